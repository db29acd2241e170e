/*
 * Runs Generate on a small store, then checks the directory.xml and directory.pdf it writes, and
 * reads the XML back through the JiBX binding for PLG.obj.Directory. Both files are written to the
 * working directory rather than the temporary folder, so they remain after the test. The second
 * test relies on this by putting a folder at the PDF's path.
 */
package PLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	@Test
	public void exportsDirectoryAsXmlAndPdfAndReadsTheXmlBack() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.getRoot(),
			Fixtures.member("12", "Brown", "Amy"), Fixtures.member("11", "Adams", "Zed"));
		new Generate(null).run(ms, new PhotoManager(ms));

		// The path is relative, so it resolves against the JVM's working directory, where Generate
		// wrote the file.
		String xml = Fixtures.read(new File("directory.xml"));
		assertTrue(xml, xml.contains("Adams") && xml.contains("Brown"));
		try (PDDocument pdf = Loader.loadPDF(new File("directory.pdf"))) {
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text, text.contains("Adams, Zed") && text.contains("Brown, Amy"));
		}

		IBindingFactory factory = BindingDirectory.getFactory(PLG.obj.Directory.class);
		PLG.obj.Directory d = (PLG.obj.Directory) factory.createUnmarshallingContext()
			.unmarshalDocument(new FileReader("directory.xml"), null);
		ArrayList members = d.getMembers();
		assertEquals(2, members.size());
		// The members were stored as 12 and then 11, but they are read back as Adams (11) and then
		// Brown (12).
		assertEquals("Adams, Zed (11)", members.get(0).toString());
		assertEquals("Brown, Amy (12)", members.get(1).toString());
		// Unmarshalled entries are Member objects with their address fields filled, here "12 Main
		// St" from Fixtures.member("12", ...).
		assertEquals("12 Main St", ((Member) members.get(1)).getAddress1());
	}

	@Test
	public void aPdfThatCannotBeWrittenIsAnErrorForTheCaller() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.getRoot(), Fixtures.member("11", "Adams", "Zed"));
		// A folder in its place, as when a viewer still holds the last one
		File pdf = new File("directory.pdf");
		// Deleting first lets mkdir succeed even when an earlier run left a real PDF at this path.
		pdf.delete();
		pdf.mkdir();
		try {
			assertThrows(Exception.class, () -> new Generate(null).run(ms, new PhotoManager(ms)));
		} finally {
			// The folder is empty, so delete removes it and later runs can write the PDF again.
			pdf.delete();
		}
	}
}
