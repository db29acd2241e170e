/*
 * Covers MemberStore's open, create, put, get, getAll and remove, attributes that a store reopened
 * from the same folder reads back, and PhotoManager's photo and date for a member.
 */
package PLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemberStoreTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	/**
	 * open is given a folder that create never prepared, and it must refuse it with
	 * StoreException.
	 */
	@Test(expected = StoreException.class)
	public void openRefusesAFolderWithoutMetaInf() throws Exception
	{
		MemberStore.open(_tmp.newFolder().getPath());
	}

	@Test
	public void putGetGetAllRemoveAndAttributesThatOutliveTheStore() throws Exception
	{
		File dir = _tmp.newFolder();
		MemberStore ms = Fixtures.store(dir, Fixtures.member("1", "Adams", "Zed"),
			Fixtures.member("2", "Brown", "Amy"));
		assertEquals("Brown", ms.get("2").getLastName());
		// Fixtures.member builds the phone as "555-01" plus the id, so member 1 has 555-011.
		assertEquals("555-011", ms.get("1").getPhone());
		assertEquals(2, ms.getAll().size());

		ms.remove("1");
		assertEquals(1, ms.getAll().size());
		// Removing a member also deletes the file named by its id in the store folder.
		assertFalse(new File(dir, "1").exists());

		ms.setAttribute("last-web-export", "then");
		assertEquals("then", MemberStore.open(dir.getPath()).getAttribute("last-web-export"));
		// Calling create on a folder that already holds a store keeps its remaining member rather
		// than emptying it.
		assertEquals(1, MemberStore.create(dir.getPath()).getAll().size());
	}

	@Test
	public void photoManagerStoresThePhotoAndItsDate() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.getRoot(), Fixtures.member("1", "Adams", "Zed"));
		PhotoManager pm = new PhotoManager(ms);
		assertFalse(pm.hasPhoto("1"));
		// With no photo written yet, readPhoto and getLastUpdate both give null rather than
		// throwing.
		assertNull(pm.readPhoto("1"));
		assertNull(pm.getLastUpdate("1"));

		// Going back one second allows for a date kept only to whole seconds.
		long before = System.currentTimeMillis() - 1000;
		pm.writePhoto("1", Fixtures.image(40, 30));
		assertTrue(pm.hasPhoto("1"));
		assertEquals(40, pm.readPhoto("1").getWidth());
		assertTrue(pm.getLastUpdate("1").getTime() >= before);
		// Writing the photo leaves the member's own fields intact.
		assertEquals("Adams", ms.get("1").getLastName());
	}
}
