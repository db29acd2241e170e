package PLG;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.TreeSet;

import org.apache.fop.apps.CommandLineOptions;
import org.apache.fop.apps.FOPException;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Generate marshals the sorted members to directory.xml, renders directory.pdf with FOP using
 * test1.fo, and opens the result.
 */
public class Generate
{
  private Shell _parent;
  
  public Generate(Shell parent)
  {
    _parent=parent;
  }
  
  public void run(MemberStore ms,PhotoManager pm)
    throws IOException,JiBXException,FOPException
  {
    Hashtable table=ms.getAll();
    TreeSet sorted=new TreeSet(Member.getLastFirstComparator());
    sorted.addAll(table.values());

    // Build directory object from sorted members
    PLG.obj.Directory d=new PLG.obj.Directory(sorted);
  
    // Marshal it to an XML file
    IBindingFactory fact=BindingDirectory.getFactory(d.getClass());
    IMarshallingContext ctx=fact.createMarshallingContext();
    // FOP reads directory.xml, so marshalling must complete first. All file names resolve against
    // the working directory.
    FileWriter xml_out=new FileWriter("directory.xml");
    ctx.marshalDocument(d,null,null,xml_out);
    xml_out.close();
      
    // Run fop to generate PDF; its errors reach the caller instead of ending the program
    new CommandLineOptions(new String[] { "-xml", "directory.xml", "-xsl", "test1.fo", "-pdf",
      "directory.pdf" }).getStarter().run();

    // Launch a viewer to show it
    Program.launch("directory.pdf");
  }
}
