package conv;

import PLG.Member;
import PLG.MemberStore;
import PLG.PhotoManager;

import com.auristech.logging.Logger;

import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Iterator;

// copy member photos from a system 1 store to a system 2 store

public class Conv {

	private static final Logger _log = Logger.getLogger();

	/**
	 * Args are the old store then the new store. Members whose record number is under 11
	 * characters, or with no match in the new store, are logged and skipped.
	 */
	public static void main(String[] args) throws Exception {
		_log.entry(args);

		MemberStore store_old = MemberStore.open(args[0]);
		MemberStore store_new = MemberStore.open(args[1]);

		PhotoManager pm1 = new PhotoManager(store_old);
		PhotoManager pm2 = new PhotoManager(store_new);


		Collection c1 = store_old.getAll().values();
		Collection c2 = store_new.getAll().values();

		for (Iterator i = c1.iterator(); i.hasNext(); ) {
			Member m1 = (Member)i.next();
			if (!pm1.hasPhoto(m1.getID())) {
				_log.info(m1.getID() + " has no photo");
				continue;
			}
			_log.info(m1.getID() + " has photo");
			String rn1 = m1.getRecordNumber();
			// Guards the substring below, which would throw for a record number shorter than 11.
			if (rn1.length() < 11) {
				_log.info("rec# " + rn1 + " too short");
				continue;
			}
			// take only the last 11 digits: this should result in a
			// system2 length id
			rn1 = rn1.substring(rn1.length()-11);
			_log.info("rec# " + rn1);
			// is there a corresponding sys2 member with this id?
			Member m2 = find(c2, rn1);
			// Lookup is a linear scan of every new member, so the whole copy is quadratic in store
			// size.
			if (m2 == null) {
				_log.info("not found");
				continue;
			}
			// copy the photo
			BufferedImage img = pm1.readPhoto(m1.getID());
			pm2.writePhoto(m2.getID(), img);
			// copy the update date
			m2.setAttribute("photo_update",
					m1.getAttribute("photo_update")
					);
			store_new.put(m2);
			_log.info("photo updated");
		}
	}

	
	/**
	 * Dashes are stripped from each stored record number before an exact compare; the first match
	 * wins, null when none match.
	 */
	protected static Member find(Collection new_members, String recno) {
		for (Iterator j = new_members.iterator(); j.hasNext(); ) {
			Member m2 = (Member)j.next();
			String rn2 = m2.getRecordNumber();
			rn2 = rn2.replaceAll("-", "");
			if (recno.equals(rn2))
				return m2;
		}

		return null;
	}

}
