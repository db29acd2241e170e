/*
 * Keeps members on disk as one subdirectory per member ID under a base directory. Each
 * subdirectory holds a member.txt record plus named .DAT objects such as photos. A meta.inf
 * properties file at the base both marks the directory as a store and holds store-wide attributes.
 * create makes the base and the marker, then delegates to open, whose constructor refuses any
 * directory without the marker. getAll rebuilds members by scanning subdirectories, put rewrites
 * one record and remove deletes a member's directory.
 */
package PLG;

import com.auristech.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class MemberStore
{
    public static MemberStore create (String dir) throws IOException, StoreException
    {
        _log.entry(new Object[] {dir});
        File base = new File(dir);
        // mkdirs and createNewFile leave an existing directory and an existing meta.inf untouched,
        // so calling create on an existing store just opens it with its attributes intact.
        base.mkdirs();
        new File(base, META).createNewFile();
        MemberStore ms = open(dir);
        _log.exit(ms);
        return ms;
    }
    public static MemberStore open (String dir) throws StoreException
    {
        _log.entry(new Object[] {dir});
        MemberStore ms = new MemberStore(dir);
        _log.exit(ms);
        return ms;
    }

    public String getAttribute (String name)
    {
        return _metadata.getProperty(name);
    }
    public void   setAttribute (String name, String value)
    {
        // The whole property set is rewritten to meta.inf on each change. A write failure is only
        // logged, so the value in memory can differ from the file.
        _metadata.setProperty(name, value);
        try {
            FileOutputStream out = new FileOutputStream(_meta);
            _metadata.store(out, null);
            out.close();
        } catch (Exception e) {
            _log.caught(e);
        }
    }
    public Member get (String id) throws IOException
    {
        _log.entry(new Object[] {id});
        // An id with no directory or no record makes the FileInputStream throw
        // FileNotFoundException; this method never returns null.
        File row = new File(_base, id);
        File inf = new File(row, INF);
        FileInputStream in = new FileInputStream(inf);
        Member m;
        try {
            m = new Member(in);
        } finally {
            in.close();
        }
        _log.exit(m);
        return m;
    }
    // Returns null when the member has no such object.
    public InputStream getInputStream (String id, String name) throws FileNotFoundException
    {
        _log.entry(new Object[] {id, name});
        File row = new File(_base, id);
        // Objects live as <name>.DAT inside the member directory, so name photo for id 42 maps to
        // 42/photo.DAT.
        File obj = new File(row, name + ".DAT");
        InputStream in = null;
        if (obj.exists()) {
            in = new FileInputStream(obj);
        }
        _log.exit(in);
        return in;
    }
    public OutputStream getOutputStream (String id, String name) throws FileNotFoundException
    {
        _log.entry(new Object[] {id, name});
        File row = new File(_base, id);
        File obj = new File(row, name + ".DAT");
        // The member directory must already exist, which put ensures. The stream overwrites any
        // existing object, and the caller must close it.
        OutputStream out = new FileOutputStream(obj);
        _log.exit(out);
        return out;
    }
    public Hashtable getAll () throws IOException
    {
        _log.entry();
        Hashtable h = new Hashtable();

        // Only entries passing Filter are treated as members. Results are keyed by the ID read
        // from each record, not by the directory name.
        File[] dirs = _base.listFiles(new Filter());
        for (int i = 0; i < dirs.length; i++) {
            Member m = get(dirs[i].getName());
            h.put(m.getID(), m);
        }
        _log.exit(h);
        return h;
    }
    public void put (Member m) throws IOException
    {
        _log.entry(new Object[] {m});
        String id = m.getID();

        File row = new File(_base, id);
        // The member directory is created on the first put. mkdir makes a single level, so the
        // base directory must already exist.
        if (! row.exists()) {
            row.mkdir();
        }
        File inf = new File(row, INF);
        FileOutputStream out = new FileOutputStream(inf);
        try {
            m.write(out);
            out.flush();
        } finally {
            out.close();
        }
        _log.exit();
    }
    public void remove (String id)
    {
        _log.entry(new Object[] {id});

        File row = new File(_base, id);

        // Files go first because File.delete removes a directory only when it is empty.
        File[] files = row.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        files = null;

        row.delete();

        _log.exit();
    }
    protected MemberStore (String dir) throws StoreException
    {
        _log.entry(new Object[] {dir});
        _base = new File(dir);
        _meta = new File(_base, META);
        // Without meta.inf the directory is not accepted as a store, which is why create writes
        // the marker before opening.
        if (! _meta.exists()) {
            String msg = dir + " is not a member store";
            StoreException e = new StoreException(msg);
            _log.throwing(e);
            throw e;
        }
        try {
            _metadata = new Properties();
            FileInputStream in = new FileInputStream(_meta);
            _metadata.load(in);
            in.close();
        } catch (Exception e) {
            _log.caught(e);
            String msg = "can't read metadata";
            _log.severe(msg);
            StoreException storeError = new StoreException(msg);
            _log.throwing(storeError);
            throw storeError;
        }
        _log.exit();
    }

    private File _base, _meta;
    private Properties _metadata;
    private static Logger _log = Logger.getLogger();
    private static final String META = "meta.inf";
    private static final String INF = "member.txt";
}
