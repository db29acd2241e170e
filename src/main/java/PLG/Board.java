/*
 * Builds board.html and one resized JPEG per member in a target directory. exportHTMLDirectory
 * filters and sorts the members, then passes one shared iterator down through writePage, writeRow
 * and writeMember, and each of them takes members from it, so a table holds up to nine members in
 * three rows of three. The run time is saved in the member store, so a later run keeps only photos
 * updated since then.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public class Board
{
  /**
   * Store attribute that holds the previous run time as Date.toString() text.
   */
  private static final String LAST="last-board-printout";
  
  protected static void writeMember(Member m,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    // Output possible image of member
    out.print("<td><img src='");
    out.print(m.getID());
    out.println(".jpg'><br>");
    out.print(m.getFirstName());
    out.print(" ");
    out.print(m.getLastName());
    out.println("</td>");
      
    // Generate image file
    BufferedImage img=pm.readPhoto(m.getID());      
    // The table cell is already written, so a member whose photo reads back as null still gets a
    // cell but no image file.
    if (img == null)
      return;

    int width=img.getWidth(),height=img.getHeight();      
    // Scales the image to 450 pixels high and keeps its aspect ratio, using integer division: a
    // 600x800 image becomes 337x450.
    img=ImageUtil.resizeImage(img,width*450/height,450);
    FileOutputStream iout=new FileOutputStream(new File(dir,m.getID()+".jpg"));
    ImageUtil.writeImage(iout,img);
    iout.close();
  }
  
  protected static void writeRow(Iterator i,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    out.println("<tbody><tr>");

    // Stops early when the iterator runs out, which leaves a short final row.
    for (int n=0;n < 3 && i.hasNext();n++)
    {
      Member m=(Member)i.next();
      writeMember(m,pm,out,dir);
    }

    out.println("</tr></tbody>");
  }  
  
  protected static void writePage(Iterator i,PhotoManager pm,PrintWriter out,
    File dir)
    throws IOException
  {
    out.println("<p><table rules='groups' width='100%' cellspacing=0 "+
      "cellpadding=2 border=1>");

    for (int n=0;n < 3 && i.hasNext();n++)
      writeRow(i,pm,out,dir);
    
    out.println("</table></p>");
  }
  
  public static void exportHTMLDirectory(MemberStore ms,PhotoManager pm,
    File dir)
    throws IOException,ParseException
  {
    _log.entry(new Object[]{ms,pm,dir});    

    Date today=new Date();
    Date last=null;
    
    // Any failure here, such as a missing or unparsable attribute, leaves last null, and then
    // every member with a photo is kept.
    try
    {
      last=new Date(ms.getAttribute(LAST));
    }
    catch (Throwable t) {}
    
    FileWriter file_out=new FileWriter(new File(dir,"board.html"));
    PrintWriter out=new PrintWriter(file_out);
    Hashtable table=ms.getAll();

    // Remove elements from the base table
    for (Iterator i=table.values().iterator();i.hasNext();) 
    {
      Member m=(Member)i.next();
      
      if (!pm.hasPhoto(m.getID()))
      {
        i.remove();
        continue;
      }
      
      if (last == null)
        continue;
        
      Date update=pm.getLastUpdate(m.getID());
      
      if (update == null)
      {
        i.remove();
        continue;
      }
      
      // Photos updated before the previous run are dropped, as are photos with no update date when
      // a previous run time exists.
      if (update.before(last))
        i.remove();
    }
    
    // Create sorted set from unsorted base table
    TreeSet sorted=new TreeSet(Member.getLastFirstComparator());
    // The comparator decides equality, so members that compare equal keep only one entry.
    sorted.addAll(table.values());
 
    out.println("<html>");
    out.println("<head>");
    out.println("<style>");
    out.println("td { font-family: Arial; font-size: 18pt; width: 33% }");
    out.println("h2 { font-family: Arial }");
    out.println("td img { height: 3in }");
    out.println("</style>");
    out.println("<title>Board Photos</title>");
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
   
    // Saved only after the page is closed, so a run that throws earlier leaves the previous time
    // in place.
    ms.setAttribute(LAST,today.toString());
  }
  
  /**
   * Expects the store location as the first argument and the output directory as the second.
   */
  public static void main(String[] args)
    throws Exception
  {
    MemberStore ms=MemberStore.open(args[0]);    
    PhotoManager pm=new PhotoManager(ms);
    File dir=new File(args[1]);
    
    exportHTMLDirectory(ms,pm,dir);
  }
  
  private static Logger _log=Logger.getLogger();
}
