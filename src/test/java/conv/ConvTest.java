/*
 * Builds an old store and a new store, gives every old member a photo and an old photo_update
 * date, runs Conv.main on the two folders, and checks which new members received a photo and date.
 * Only A gets one: its dashed record number has the same digits as old member 1's once the old
 * number's leading zeros go. B gets none, even though its number equals old member 2's exactly,
 * and C matches no old member.
 */
package conv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PLG.Fixtures;
import PLG.Member;
import PLG.MemberStore;
import PLG.PhotoManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	private static final String OLD_DATE = "Mon Jan 01 10:00:00 UTC 2001";

	private static Member member(String recno, String id)
	{
		Member m = Fixtures.member(id, "Last" + id, "First");
		// This replaces the record number that Fixtures.member sets ("rec" plus the id) with the
		// one each case needs.
		m.setAttribute("recordnumber", recno);
		return m;
	}

	@Test
	public void copiesPhotoAndDateToTheMemberWithTheMatchingRecordNumber() throws Exception
	{
		File old_dir = _tmp.newFolder(), new_dir = _tmp.newFolder();
		MemberStore old_store = Fixtures.store(old_dir, member("00012345678901", "1"),
			member("1234567890", "2"), member("99999999999", "3"));
		PhotoManager old_pm = new PhotoManager(old_store);
		for (String id : new String[] {"1", "2", "3"}) {
			old_pm.writePhoto(id, Fixtures.image(30, 40));
			Member m = old_store.get(id);
			m.setAttribute("photo_update", OLD_DATE);
			// put stores the member again so that its photo_update attribute is saved.
			old_store.put(m);
		}
		MemberStore new_store = Fixtures.store(new_dir, member("123-4567-8901", "A"),
			member("1234567890", "B"), member("888-8888-8888", "C"));

		Conv.main(new String[] {old_dir.getPath(), new_dir.getPath()});

		PhotoManager new_pm = new PhotoManager(new_store);
		assertTrue(new_pm.hasPhoto("A"));
		// The date string is carried over unchanged along with the photo.
		assertEquals(OLD_DATE, new_store.get("A").getAttribute("photo_update"));
		assertFalse(new_pm.hasPhoto("B"));
		assertFalse(new_pm.hasPhoto("C"));
	}
}
