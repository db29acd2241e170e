/*
 * Turns a member export file into a Vector of Member objects. parse reads the whole file into a
 * string and hands it to a CSV parser. It takes the first record as the header and maps each later
 * record into a column-name table, from which it pulls record number, ID, name, address, birth
 * date and phone. parse_old instead reads a caret-delimited format by fixed column positions. Both
 * split the name field at a comma into last and first name.
 */
package PLG;

import com.auristech.csvlib.Parser;
import com.auristech.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Vector;

public class ParseMembers
{
    public Vector parse (File f) throws IOException, ParseException
    {
            _log.entry( new Object[] {f});
            Vector members = new Vector();
            Parser p = getParser(f);
            Hashtable row;
            String[] header = p.next();
            while ((row = getNext(p, header)) != null) {
                String full_name = (String) row.get("Preferred Name");
                // The split is at a comma with any surrounding spaces, so "Smith , Ann" gives
                // [Smith, Ann]. A name without a comma leaves one token, and reading the first
                // name throws ArrayIndexOutOfBoundsException.
                String[] ntoks = full_name.split(" *, *");
                String rec_no = (String) row.get("MRN");

                String last_name = ntoks[0];
                String first_name = ntoks[1];
                String id = (String) row.get("Indiv ID");
                String addr1 = (String) row.get("Street 1");
                String city = (String) row.get("City");
                String state = (String) row.get("State/Prov");
                String postal = (String) row.get("Postal");
                // This format has no separate address lines. City, state and postal code form the
                // second line, for example "Springfield, ST  12345" with two spaces before the
                // code, and lines three and four stay empty.
                String addr2 = city + ", " + state + "  " + postal;
                String addr3 = "";
                String addr4 = "";
                String zip = postal;
                String bdate = (String) row.get("Birth");
                String phone = (String) row.get("Phone 1");

                Member m = new Member(rec_no, id, last_name, first_name, addr1, addr2, addr3, addr4, zip, bdate, phone);
                members.add(m);
            }
            _log.exit(members);
            return members;
    }
    public Vector parse_old (File f) throws IOException
    {
            _log.entry( new Object[] {f});
            Vector members = new Vector();
            BufferedReader in = new BufferedReader(new FileReader(f));
            String line = in.readLine();
            while (line != null) {
                // Fields are separated by ^ with optional spaces around it. Index 23 is read, so
                // each line needs at least 24 fields.
                String[] toks = line.split(" *\\^ *");
                String full_name = toks[3];
                String[] ntoks = full_name.split(" *, *");
                String rec_no = toks[0];

                String last_name = ntoks[0];
                String first_name = ntoks[1];
                String id = toks[5];
                String addr1 = toks[6];
                String addr2 = toks[7];
                String addr3 = toks[8];
                String addr4 = toks[9];
                String zip = toks[10];
                String bdate = toks[12];
                String phone = toks[23];

                Member m = new Member(rec_no, id, last_name, first_name, addr1, addr2, addr3, addr4, zip, bdate, phone);
                members.add(m);

                line = in.readLine();
            }
            in.close();
            _log.exit(members);
            return members;
    }
  protected static Parser getParser (File file) throws IOException
  {
    FileInputStream in = new FileInputStream(file);
    byte buff[] = new byte[in.available()];
    in.read(buff);
    in.close();
    // The bytes are decoded with the platform default charset.
    String data = new String(buff);

    return new Parser(data);
  }
  protected static Hashtable getNext (Parser p, String[] header) throws ParseException
  {
    String[] row = p.next();
    // A null record from the parser marks the end of input, which ends the loop in parse.
    if (row == null) return null;

    Hashtable map = new Hashtable();
    // Each header name maps to the value at the same position. A record shorter than the header
    // throws ArrayIndexOutOfBoundsException, and values beyond the header's length are dropped.
    for (int i = 0; i < header.length; i++) {
      map.put(header[i], row[i]);
    }
    return map;
  }
  public static void main (String[] args) throws Exception
  {
    ParseMembers parser = new ParseMembers();

    parser.parse(new File("C:/temp/memout.dat"));
  }
  private static Logger     _log = Logger.getLogger();
}
