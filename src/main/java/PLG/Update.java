/*
 * Command-line sync that makes a member store match a freshly parsed member export. IDs new to the
 * store are added. Members already present are merged with updateFromMIS and rewritten. Stored
 * members missing from the export are deleted.
 */
package PLG;

import com.auristech.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Update
{
    public static void main (String[] argv) throws Exception
    {
            _log.entry(argv);
            // Exactly two arguments are expected, the store directory and the export file;
            // otherwise usage is printed.
            if (argv.length != 2) {
                System.err.println("java Update datadir memout.dat");
                return;
            }
            String data_dir = argv[0];
            String memout = argv[1];

            MemberStore ms = MemberStore.open(data_dir);
            ParseMembers parser= new ParseMembers();
            Vector mis = parser.parse(new File(memout));
            update(ms, mis);
            _log.exit();
    }
    public static void update (MemberStore ms, Vector all_members) throws IOException
    {
            // A snapshot of the store; entries are removed from it as they are matched.
            Hashtable store = ms.getAll();

            for (Iterator i = all_members.iterator(); i.hasNext(); ) {
                Member m1 = (Member) i.next();
                Member m2 = (Member) store.get(m1.getID());
                if (m2 == null) {
                    ms.put(m1);
                    _log.info("ADD " + m1);
                } else {
                    m2.updateFromMIS(m1);
                    ms.put(m2);
                    // Dropping matched entries leaves only unmatched stored members for the
                    // removal pass. If the export lists an ID twice, the second copy finds no
                    // entry and is put as new, overwriting the merged record.
                    store.remove(m1.getID());
                    _log.info("UPDATE " + m2);
                }
            }
            // whatever is left in the store was not in the new list
            for (Iterator i = store.values().iterator(); i.hasNext(); ) {
                Member m = (Member) i.next();
                ms.remove(m.getID());
                _log.info("REMOVE " + m);
            }
    }

    private static Logger     _log = Logger.getLogger();
}
