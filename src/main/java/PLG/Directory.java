/*
 * Builds dir.html, a listing of photo, name, phone and address for each member, plus one JPEG per
 * member resized to 270 pixels high. The members are sorted by the last-first comparator, and one
 * iterator is passed through writePage and writeRow, so each page has a heading and up to six rows
 * of two members, twelve in all.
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

public class Directory
{
  /**
   * Writes two cells, the photo shown 130 high and the text details, then the image file; when
   * there is no photo, only the image file is skipped.
   */
  protected static void writeMember(Member m,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    // Output possible image of member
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
      
    // Generate image file
    BufferedImage img=pm.readPhoto(m.getID());      
    if (img == null)
      return;
      
    int width=img.getWidth(),height=img.getHeight();      
    // For example, 600x800 becomes 202x270, with the width truncated by integer division.
    img=ImageUtil.resizeImage(img,width*270/height,270);
    FileOutputStream iout=new FileOutputStream(new File(dir,m.getID()+".jpg"));
    ImageUtil.writeImage(iout,img);
    iout.close();
  }
  
  /**
   * Requires at least one remaining member, since the left side calls next() without checking;
   * writePage checks hasNext before each call.
   */
  protected static void writeRow(Iterator i,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    out.println("<tbody><tr>");

    // Write elements on left side of directory
    Member m=(Member)i.next();
    writeMember(m,pm,out,dir);
      
    // Write elements on right side of directory
    if (i.hasNext())
    {
      m=(Member)i.next();
      writeMember(m,pm,out,dir);
    }

    out.println("</tr></tbody>");
  }  
  
  /**
   * Writes at most six rows, followed by five line breaks after the table.
   */
  protected static void writePage(Iterator i,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    out.println("<h2>Lakeside Congregation Photo List</h2>");
    out.println("<table rules='groups' width='100%' cellspacing=0 "+
      "cellpadding=2 border=1 summary='Test Table'>");
    out.println("<colgroup span=2></colgroup><colgroup span=2></colgroup>");

    for (int n=0;n < 6 && i.hasNext();n++)
      writeRow(i,pm,out,dir);
    
    out.println("</table>");
    out.println("<br>");
    out.println("<br>");
    out.println("<br>");
    out.println("<br>");
    out.println("<br>");
  }
  
  public static void exportHTMLDirectory(MemberStore ms,PhotoManager pm,
    File dir)
    throws IOException
  {
    _log.entry(new Object[]{ms,pm,dir});    

    // FileWriter without append replaces any earlier dir.html.
    FileWriter file_out=new FileWriter(new File(dir,"dir.html"));
    PrintWriter out=new PrintWriter(file_out);
    Hashtable table=ms.getAll();

    // Create sorted set from unsorted base table
    TreeSet sorted=new TreeSet(Member.getLastFirstComparator());
    // Members that the comparator treats as equal collapse into one entry.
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

    // Output members
    for (Iterator i=sorted.iterator();i.hasNext();)
      writePage(i,pm,out,dir);
      
    out.println("</body>");
    out.println("</html>");
    out.flush();
    file_out.flush();
    out.close();
  }
  
  public static void main(String[] args)
    throws Exception
  {
    // Reads from and writes to fixed locations instead of taking arguments.
    MemberStore ms=MemberStore.open("c:/java/dat");    
    PhotoManager pm=new PhotoManager(ms);
    File dir=new File("d:/trial");
    
    exportHTMLDirectory(ms,pm,dir);
  }
  
  private static Logger _log=Logger.getLogger();
}
