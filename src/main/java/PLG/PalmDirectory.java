/*
 * Exports the member store as a printable HTML photo directory. Members are sorted by last then
 * first name and written to dir.html in tables of up to six rows, two members per row. Each member
 * gets a thumbnail, name, phone, two address lines and an empty Notes label. For each member with
 * a stored photo, a rescaled JPEG named after the member ID is written next to the page. One
 * iterator is passed down through writePage, writeRow and writeMember, so each call consumes
 * members where the previous one stopped.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public class PalmDirectory
{
  static protected void writeMember (Member m, PhotoManager pm, PrintWriter out, File dir) throws IOException
  {
    out.print("<td><img src='");
        out.print(m.getID());
        out.println(".jpg' height='130'></td>");

        out.print("<td valign='top'>");
        out.print(m.getLastName());
        out.print(", ");
        out.print(m.getFirstName());
        out.print("<br>");
        out.print(m.getPhone());
        out.print("<br>");
        out.print(m.getAddress1());
        out.print("<br>");
        out.print(m.getAddress2());
        out.println("<br>Notes:</td>");

        // The text cell and img tag are already written, so a member without a photo keeps its
        // cell and only the image file is skipped.
        BufferedImage img = pm.readPhoto(m.getID());
        if (img == null) {
            return;
        }
        // scale to a height of 270, keeping the aspect ratio
        int w = img.getWidth();
        int h = img.getHeight();
        // Width is scaled with integer arithmetic before dividing, so a 400x300 photo becomes
        // 360x270.
        img = ImageUtil.resizeImage(img, w * 270 / h, 270);
        FileOutputStream iout
          = new FileOutputStream(new File(dir, m.getID() + ".jpg"));
        ImageUtil.writeImage(iout, img);
        iout.close();
  }
  static protected void writeRow (Iterator i, PhotoManager pm, PrintWriter out, File dir) throws IOException
  {
     out.println("<tbody><tr>");

     // The caller must ensure the iterator has an element. The second cell is optional, so an odd
     // member count ends with a one-member row.
     Member m = (Member) i.next();
     writeMember(m, pm, out, dir);

     if (i.hasNext()) {
            m = (Member) i.next();
         writeMember(m, pm, out, dir);
     }
     out.println("</tr></tbody>");
  }
  static protected void writePage (Iterator i, PhotoManager pm, PrintWriter out, File dir) throws IOException
  {
out.println("<h2>Maple Grove Photo List</h2>");
out.println("<table rules='groups' width='100%' cellspacing=0 cellpadding=2 border=1 summary='Test Table'>");
out.println("<colgroup span=2></colgroup><colgroup span=2></colgroup>");

    int n = 0;
    // Six two-member rows give at most twelve members per page before the trailing break lines.
    while ((n < 6) && (i.hasNext())) {
         writeRow(i, pm, out, dir);
        n++;
      }

out.println("</table>");
out.println("<br>");
out.println("<br>");
out.println("<br>");
out.println("<br>");
out.println("<br>");
  }
  static public void exportHTMLDirectory (MemberStore ms, PhotoManager pm, File dir) throws IOException
  {
      _log.entry(new Object[] {ms, pm, dir});
      FileWriter file_out = new FileWriter(new File(dir, "dir.html"));
      PrintWriter out = new PrintWriter(file_out);

      Hashtable table = ms.getAll();
      // Members that the comparator ranks equal collapse into a single TreeSet entry.
      TreeSet sorted = new TreeSet(Member.getLastFirstComparator());
      sorted.addAll(table.values());

out.println("<html>");
out.println("<head>");
out.println("<style>");
out.println("td { font-family: Arial; font-size: 9pt }");
out.println("h2 { font-family: Arial }");
out.println("</style>");
out.println("<title>Ward Photo List</title>");
out.println("</head>");
out.println("<body>");

      Iterator i = sorted.iterator();
      while (i.hasNext()) {
        writePage(i, pm, out, dir);
      }

out.println("</body>");
out.println("</html>");

       out.flush();
       file_out.flush();
       // Closing the PrintWriter also closes the FileWriter under it.
       out.close();
  }
  public static void main (String[] args) throws Exception
  {

    MemberStore   ms = MemberStore.open("c:/java/dat");
    PhotoManager pm = new PhotoManager(ms);

    File dir = new File("d:/trial");
    exportHTMLDirectory(ms, pm, dir);
  }
  private static Logger _log = Logger.getLogger();
}
