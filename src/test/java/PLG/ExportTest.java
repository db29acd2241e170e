/*
 * Runs the board, web and HTML-directory exports over three members into temporary folders, and
 * checks which names appear in the output, which image files are written and at what size. Adams
 * and O'Neil get a 600x800 photo and Brown gets none. The board and web exports run twice through
 * exportTwice, with Adams's photo rewritten between the runs, so the second folder shows which
 * photos count as newer than the last export. The HTML-list test also reads /proc/self/fd, so it
 * needs Linux, to check that nothing in the output folder is left open.
 */
package PLG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Board, web and HTML list exports, on a store where Adams and O'Neil have photos and Brown has
 * none.
 */
public class ExportTest
{
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards; the store and every
	 * output folder are created inside it.
	 */
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	private MemberStore _ms;
	private PhotoManager _pm;

	@Before
	public void setUp() throws Exception
	{
		// Fixtures.member gives each member the phone "555-01" plus its id, so Brown's phone is
		// 555-012, which the HTML-list test looks for.
		_ms = Fixtures.store(_tmp.newFolder(), Fixtures.member("1", "Adams", "Zed"),
			Fixtures.member("2", "Brown", "Amy"), Fixtures.member("3", "O'Neil", "Mary Ann"));
		_pm = new PhotoManager(_ms);
		// Only ids 1 and 3 get a photo, so each export has to cope with a member (Brown, 2) who
		// has none.
		_pm.writePhoto("1", Fixtures.image(600, 800));
		_pm.writePhoto("3", Fixtures.image(600, 800));
	}

	private static void assertSize(File file, int width, int height) throws Exception
	{
		BufferedImage img = ImageIO.read(file);
		assertEquals(width, img.getWidth());
		assertEquals(height, img.getHeight());
	}

	/**
	 * Whether this process still holds a file in dir open.
	 */
	private static boolean holdsOpen(File dir) throws Exception
	{
		java.nio.file.Path path = dir.getCanonicalFile().toPath();
		// Each entry here is a symbolic link to whatever that descriptor has open. Comparing the
		// target with the canonical path still matches when the temporary folder is reached
		// through a link.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).startsWith(path))
					return true;
			} catch (IOException e) {
				// the listing's own descriptor, closed by now
			}
		}
		return false;
	}

	private interface Export
	{
		void to(File dir) throws Exception;
	}

	/**
	 * Exports into out1 past the second in which the photos were stamped, rewrites Adams's photo,
	 * then exports into out2.
	 */
	private void exportTwice(Export export, File out1, File out2) throws Exception
	{
		// The pause puts the first export in a later second than the photos' stamps, so a
		// comparison at whole-second resolution still sees those photos as older than the export.
		Thread.sleep(1100);
		export.to(out1);
		// Written after the first export, this photo is the only one newer than it, so out2 should
		// hold Adams alone.
		_pm.writePhoto("1", Fixtures.image(600, 800));
		export.to(out2);
	}

	@Test
	public void boardListsOnlyMembersWithPhotosThenOnlyNewerPhotos() throws Exception
	{
		File out1 = _tmp.newFolder(), out2 = _tmp.newFolder();
		exportTwice(dir -> Board.exportHTMLDirectory(_ms, _pm, dir), out1, out2);
		String html = Fixtures.read(new File(out1, "board.html"));
		assertTrue(html.contains("Zed Adams") && html.contains("Mary Ann O'Neil"));
		assertFalse(html.contains("Brown"));
		// The 600x800 photo is scaled to a height of 450, and its width becomes 600*450/800 =
		// 337.5, kept as 337.
		assertSize(new File(out1, "1.jpg"), 337, 450);
		assertFalse(new File(out1, "2.jpg").exists());

		html = Fixtures.read(new File(out2, "board.html"));
		assertTrue(html.contains("Zed Adams"));
		// O'Neil's photo is older than the first export, so the second board leaves her out
		// altogether, not just her image.
		assertFalse(html.contains("O'Neil"));
	}

	@Test
	public void webWritesNamedPhotosWithinTheBoxThenOnlyNewerPhotos() throws Exception
	{
		File out1 = _tmp.newFolder(), out2 = _tmp.newFolder();
		exportTwice(dir -> WebExporter.export(_ms, _pm, dir), out1, out2);
		String[] names = out1.list();
		Arrays.sort(names);
		// Names are last-first-id, with the apostrophe and the space turned into underscores:
		// "O'Neil" becomes O_Neil and "Mary Ann" becomes Mary_Ann.
		assertArrayEquals(new String[] {"Adams-Zed-1.jpg", "O_Neil-Mary_Ann-3.jpg"}, names);
		// Height 135 gives a width of 600*135/800 = 101.25, kept as 101.
		assertSize(new File(out1, "O_Neil-Mary_Ann-3.jpg"), 101, 135);
		assertArrayEquals(new String[] {"Adams-Zed-1.jpg"}, out2.list());
	}

	@Test
	public void htmlListsHoldEveryMemberAndPhotosOfThoseThatHaveThem() throws Exception
	{
		File out1 = _tmp.newFolder(), out2 = _tmp.newFolder();
		Directory.exportHTMLDirectory(_ms, _pm, out1);
		PalmDirectory.exportHTMLDirectory(_ms, _pm, out2);
		for (File out : new File[] {out1, out2}) {
			String html = Fixtures.read(new File(out, "dir.html"));
			// "555-012" is Brown's phone, so even the member without a photo is listed with her
			// details.
			assertTrue(html.contains("Adams, Zed") && html.contains("Brown, Amy")
				&& html.contains("O'Neil, Mary Ann") && html.contains("555-012"));
			// Height 270 gives a width of 600*270/800 = 202.5, kept as 202.
			assertSize(new File(out, "3.jpg"), 202, 270);
			assertFalse(new File(out, "2.jpg").exists());
			// The exporter must have closed every image and HTML stream it opened under this
			// folder.
			assertFalse(holdsOpen(out));
		}
	}
}
