/*
 * Parses member CSV text with ParseMembers and applies it to a store with Update. The tests check
 * how fields map, that a member is merged with its stored copy, that members missing from the file
 * are removed, and that a missing column keeps the stored value. They also cover the older
 * caret-separated format and a row with too few fields.
 */
package PLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportMLSTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	/**
	 * The header ends in CRLF while some rows end in LF alone, so both line endings must parse
	 * within one file.
	 */
	private static final String HEADER =
		"Preferred Name,MRN,Indiv ID,Street 1,City,State/Prov,Postal,Birth,Phone 1\r\n";

	private File csv(String text) throws Exception
	{
		File f = _tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@Test
	public void importAddsThenMergesAndRemovesMembers() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.newFolder());
		// The name and the first street address are quoted because they contain commas; "Smith,
		// John" is then split into last and first name.
		Vector first = new ParseMembers().parse(csv(HEADER
			+ "\"Smith, John\",000-1111-2222,101,\"12 Oak St, Apt 3\",Springfield,IL,62701,1 Jan 1970,555-0101\r\n"
			+ "\"Jones, Mary\",000-3333-4444,102,4 Elm Rd,Springfield,IL,62702,2 Feb 1980,555-0102\r\n"));
		Update.update(ms, first);

		Member smith = ms.get("101");
		assertEquals("Smith", smith.getLastName());
		assertEquals("John", smith.getFirstName());
		assertEquals("12 Oak St, Apt 3", smith.getAddress1());
		// City, State/Prov and Postal are joined into the second address line, with two spaces
		// before the postal code.
		assertEquals("Springfield, IL  62701", smith.getAddress2());
		// The MRN column becomes the record number, while Indiv ID (101) is the key used by get.
		assertEquals("000-1111-2222", smith.getRecordNumber());
		assertEquals(2, ms.getAll().size());

		PhotoManager pm = new PhotoManager(ms);
		pm.writePhoto("101", Fixtures.image(30, 40));
		// This file lists only Smith, so the update removes Jones (102) and changes Smith's
		// address and phone.
		Update.update(ms, new ParseMembers().parse(csv(HEADER
			+ "\"Smith, John\",000-1111-2222,101,9 New Rd,Springfield,IL,62701,1 Jan 1970,555-0199\n")));

		Hashtable all = ms.getAll();
		assertEquals(1, all.size());
		assertEquals("555-0199", ms.get("101").getPhone());
		assertEquals("9 New Rd", ms.get("101").getAddress1());
		// The photo and its date, written for 101 before this update, survive the merge.
		assertTrue(pm.hasPhoto("101"));
		assertNotNull(pm.getLastUpdate("101"));
	}

	@Test
	public void aFileWithoutAColumnKeepsThatFieldOfStoredMembers() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.newFolder(), Fixtures.member("101", "Smith", "John"));
		Update.update(ms, new ParseMembers().parse(csv(
			"Preferred Name,MRN,Indiv ID,Street 1,City,State/Prov,Postal,Phone 1\n"
			+ "\"Smith, John\",000-1111-2222,101,9 New Rd,Springfield,IL,62701,555-0199\n")));

		Member smith = ms.get("101");
		assertEquals("9 New Rd", smith.getAddress1());
		assertEquals("555-0199", smith.getPhone());
		// There is no Birth column in this file, so the stored birth date stays while the address
		// and phone change.
		assertEquals("1 Jan 1970", smith.getBirthdate());
	}

	@Test
	public void parseOldReadsCaretLines() throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (String id : new String[] {"7", "8"}) {
			// Twenty-four fields are joined by " ^ ". Field 0 is the record number, 3 the name, 5
			// the id, 6 the street, 7 the town, 10 the postal code, 12 the birth date and 23 the
			// phone. The other fields are filler "x".
			String[] f = new String[24];
			java.util.Arrays.fill(f, "x");
			f[0] = "rec" + id; f[3] = "Doe , Jane" + id; f[5] = id; f[6] = "1 A St";
			f[7] = "Town"; f[10] = "12345"; f[12] = "1 Jan 1970"; f[23] = "555-000" + id;
			text.append(String.join(" ^ ", f)).append('\n');
		}
		Vector members = new ParseMembers().parse_old(csv(text.toString()));
		assertEquals(2, members.size());
		Member m = (Member) members.get(1);
		// "Doe , Jane8" comes out as last name Doe and first name Jane8, without the space before
		// the comma.
		assertEquals("Doe, Jane8 (8)", m.toString());
		assertEquals("rec8", m.getRecordNumber());
		assertEquals("Town", m.getAddress2());
		assertEquals("12345", m.getZipCode());
		assertEquals("555-0008", m.getPhone());
	}

	@Test
	public void rowShorterThanHeaderIsAnError() throws Exception
	{
		File f = csv(HEADER + "\"Smith, John\",000-1111-2222,101\n");
		// This row has three fields where the header has nine.
		assertThrows(Exception.class, () -> new ParseMembers().parse(f));
	}
}
