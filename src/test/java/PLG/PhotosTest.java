/*
 * Drives the Photos window without showing it. The test walks the component tree to find the
 * member list and the image chooser, selects a member and approves a JPEG, then checks that the
 * file became that member's photo. A second test checks how MemberListModel's modes filter members
 * by whether they have a photo.
 */
package PLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auristech.swing.ImageChooser;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhotosTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	/**
	 * Searches depth first and returns the first match. When text is given, only buttons with that
	 * label match; the cast is to AbstractButton, so text must be null when searching for any
	 * other type.
	 */
	private static <T> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void approvedFileBecomesTheSelectedMembersPhoto() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.newFolder(), Fixtures.member("1", "Adams", "Zed"),
			Fixtures.member("2", "Brown", "Amy"));
		PhotoManager pm = new PhotoManager(ms);
		Photos photos = new Photos(ms, pm);

		MemberListComponent list = find(photos.getContentPane(), MemberListComponent.class, null);
		// In its starting mode the list showed neither member in the second test, so the show-all
		// button is pressed before anything is selected.
		find(list, AbstractButton.class, "Show all members").doClick();
		// Index 1 is Brown: the assertions that follow find the photo under id 2 and not under id
		// 1.
		find(list, JList.class, null).setSelectedIndex(1);
		ImageChooser chooser = find(photos.getContentPane(), ImageChooser.class, null);
		chooser.setSelectedFile(Fixtures.jpeg(_tmp.newFile("face.jpg"), 30, 40));
		// The chooser passes only an approval on to its listeners, and Photos then stores the
		// chosen file as the selected member's photo.
		chooser.approveSelection();

		assertTrue(pm.hasPhoto("2"));
		// The chosen file is 30x40, so a height of 40 shows that the stored photo came from it.
		assertEquals(40, pm.readPhoto("2").getHeight());
		assertFalse(pm.hasPhoto("1"));

		// Clearing the selection is no error, and leaves no member selected.
		find(list, JList.class, null).clearSelection();
		assertNull(list.getSelectedMember());
		photos.dispose();
	}

	@Test
	public void withoutPhotosModeLeavesOutMembersThatHaveOne() throws Exception
	{
		MemberStore ms = Fixtures.store(_tmp.newFolder(), Fixtures.member("1", "Adams", "Zed"),
			Fixtures.member("2", "Brown", "Amy"));
		new PhotoManager(ms).writePhoto("1", Fixtures.image(30, 40));
		MemberListModel model = new MemberListModel(ms);
		// The default mode lists neither member, even though Brown has no photo.
		assertEquals(0, model.getSize());
		model.setMode(MemberListModel.SHOW_WITHOUT_PHOTOS);
		assertEquals(1, model.getSize());
		// Elements are display strings of the form "Last, First (id)".
		assertEquals("Brown, Amy (2)", model.getElementAt(0));
		model.setMode(MemberListModel.SHOW_ALL);
		assertEquals(2, model.getSize());
	}
}
