/*
 * Reads and writes a member's photo as the photo object in a MemberStore, and tracks when it last
 * changed through the member's photo_update attribute. writePhoto stores the image, then stamps
 * the current time on the member record and saves it with put. getLastUpdate turns that attribute
 * back into a Date, hasPhoto only checks that the object exists, and readPhoto decodes it or
 * returns null.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;

public class PhotoManager
{
  public PhotoManager (MemberStore store)
  {
    _log.entry( new Object[] {store});
    _store = store;
    _date_format = new SimpleDateFormat("yyyyMMdd");
    _log.exit();
  }
  public Date getLastUpdate (String id) throws IOException, ParseException
  {
    _log.entry( new Object[] {id});
    Member m = _store.get(id);
    if (m == null) {
        NoSuchElementException e = new NoSuchElementException();
        _log.throwing(e);
        throw e;
    }
    String ds = m.getAttribute(DATE);
    if (ds == null) {
      _log.exit(null);
      return null;
    }
    // The attribute holds the Date.toString text stored by writePhoto; a member never given a
    // photo has none and gets null above.
    Date d = new Date(ds);
    _log.exit(d);
    return d;
  }
  public boolean hasPhoto (String id) throws IOException
  {
    _log.entry(new Object[] {id});
    InputStream in = _store.getInputStream(id, PHOTO);
    boolean p = in != null;
    // The stream is opened only to test for existence and is closed at once.
    if (in != null) in.close();

    _log.exit(new Boolean(p));
    return p;
  }
  public BufferedImage readPhoto (String id) throws IOException
  {
    _log.entry( new Object[] {id});
    InputStream in = _store.getInputStream(id, PHOTO);
    if (in == null) {
      _log.exit(null);
      return null;
    }
    BufferedImage img = ImageUtil.readImage(in);
    in.close();
    _log.exit(img);
    return img;
  }
  public void writePhoto (String id, BufferedImage img) throws IOException
  {
    _log.entry( new Object[] {id, img});

    // The record is loaded first, so an unknown id fails here before any photo is written.
    Member m = _store.get(id);
    Date d = new Date();
    synchronized (_date_format) {
        _date_format.format(d);
    }
    OutputStream out = _store.getOutputStream(id, PHOTO);
    try {
      ImageUtil.writeImage(out, img);
      out.flush();
    } finally {
      out.close();
    }
    // This runs only after the photo stream has closed without error, so a failed write leaves the
    // old timestamp.
    m.setAttribute(DATE, d.toString());
    _store.put(m);
    _log.exit();
  }
  private MemberStore  _store;
  private DateFormat    _date_format;

  private static Logger _log = Logger.getLogger();
  private static final String PHOTO = "photo";
  private static final String DATE = "photo_update";
}
