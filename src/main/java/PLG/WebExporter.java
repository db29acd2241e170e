/*
 * Writes resized JPEG photos for the web, only for members whose photo changed since the previous
 * export. export reads the last export time from a store attribute. It keeps members with photos
 * updated at or after that time, or every member with a photo when no time is stored. It writes
 * each photo as last-first-ID.jpg, then records the current time for the next run.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public class WebExporter
{
    private static String encode (String s)
    {
        // Every character outside A-Z and a-z becomes an underscore, so O'Neil becomes O_Neil.
        return s.replaceAll("[^A-Za-z]", "_");
    }
    private static void writeMember (Member m, PhotoManager pm, File dir) throws IOException
    {
            File file = new File(dir, encode(m.getLastName()) + "-" + encode(m.getFirstName()) + "-" + m.getID() + ".jpg");
            BufferedImage img = pm.readPhoto(m.getID());
            if (img == null) {
                return;
            }

            // fit within 180x135, keeping the aspect ratio
            int w = 180;
            // Width is fixed at 180 unless the scaled height passes 135. For example, 400x300
            // gives 180x135, and 300x400 gives 101x135.
            int h = img.getHeight() * w / img.getWidth();
            if (h > 135) {
              h = 135;
              w = img.getWidth() * h / img.getHeight();
            }
            img = ImageUtil.resizeImage(img, w, h);
            FileOutputStream iout = new FileOutputStream(file);
            ImageUtil.writeImage(iout, img);
            iout.close();
    }
    public static void export (MemberStore ms, PhotoManager pm, File dir) throws IOException, ParseException
    {
        _log.entry( new Object[] {ms, pm, dir});

        // The time is taken before scanning, so the stored mark is not later than any photo
        // written during the run.
        Date today = new Date();
        Date last;
        try {
            // A missing or unparsable attribute ends up in the catch and leaves last null, which
            // exports every member that has a photo.
            last = new Date(ms.getAttribute(LAST));
        } catch (Throwable t) {
            last = null;
        }
        Hashtable table = ms.getAll();

        // keep only members with photos updated since the last export
        for (Iterator i = table.values().iterator(); i.hasNext(); ) {
            Member m = (Member) i.next();
            if (! pm.hasPhoto(m.getID())) {
                i.remove();
                continue;
            }

            if (last == null) continue;
            Date update = pm.getLastUpdate(m.getID());
            // Once a previous export exists, members with a photo but no recorded update time are
            // skipped.
            if (update == null) {
                i.remove();
            } else if (update.before(last)) {
                i.remove();
            }
        }
        TreeSet sorted = new TreeSet(Member.getLastFirstComparator());
        sorted.addAll(table.values());

        for (Iterator i = sorted.iterator(); i.hasNext(); ) {
            Member m = (Member) i.next();
            writeMember(m, pm, dir);
        }
        // The mark is saved only after every file was written, so an exception earlier keeps the
        // old mark.
        ms.setAttribute(LAST, today.toString());
    }
    private static Logger _log = Logger.getLogger();
    private static final String LAST = "last-web-export";
}
