/*
 * Holds one member's fields as string properties under fixed keys. A Member is built from
 * individual field values, from a properties stream that write produces, or by JiBX from XML
 * elements with the ID in a mis-id attribute. Every setter goes through setAttribute, which
 * ignores null, so absent values never erase stored ones. The nested comparator orders members by
 * last name, first name, then numeric ID.
 */
package PLG;

import com.auristech.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Properties;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Member implements IUnmarshallable, IMarshallable {
  private Properties _attrs;

  /**
   * Every field is stored through setAttribute, which leaves out a null value.
   */
  public Member( String rec_no, String id, String last_name, String first_name,
	    String address1, String address2, String address3, String address4,
	    String zip, String bdate, String phone )
	{
		_log.entry(new Object[]{rec_no,id,last_name,first_name,
			address1,address2,address3,address4,
			zip,bdate,phone});

		_attrs = new Properties();
		setAttribute(RECNO,rec_no);
		setAttribute(ID,id);
		setAttribute(LNAME,last_name);
		setAttribute(FNAME,first_name);
		setAttribute(ADDR1,address1);
		setAttribute(ADDR2,address2);
		setAttribute(ADDR3,address3);
		setAttribute(ADDR4,address4);
		setAttribute(ZIP,zip);
		setAttribute(BDATE,bdate);
		setAttribute(PHONE,phone);

		_log.exit();
	}

  /**
   * Properties.load reads key=value lines, so a stream written by write restores the same
   * attributes.
   */
  public Member( InputStream in ) throws IOException
	{
		_log.entry(new Object[]{in});
		_attrs = new Properties();
		_attrs.load(in);
		_log.exit();
	}

  public String getAddress1()
	{
		return getAttribute(ADDR1);
	}
  
  public String getAddress2()
	{
		return getAttribute(ADDR2);
	}
  
  public String getAddress3()
	{
		return getAttribute(ADDR3);
	}
  
  public String getAddress4()
	{
		return getAttribute(ADDR4);
	}
  
  public String getBirthdate()
	{
		return getAttribute(BDATE);
	}
  
  public String getID()
	{
		return getAttribute(ID);
	}
  
  public String getFirstName()
	{
		return getAttribute(FNAME);
	}
  
  public String getLastName()
	{
		return getAttribute(LNAME);
	}
  
  public String getPhone()
	{
		return getAttribute(PHONE);
	}
  
  public String getRecordNumber()
	{
		return getAttribute(RECNO);
	}

  public String getZipCode()
	{
		return getAttribute(ZIP);
	}
  
  /**
   * Copies every field except ID, so the member keeps its own identity while the other fields take
   * the incoming values; a field that the incoming member lacks keeps its value.
   */
  public void updateFromMIS( Member m )
	{
		_log.entry(new Object[]{m});
		setAttribute(RECNO,m.getAttribute(RECNO));
		setAttribute(LNAME,m.getAttribute(LNAME));
		setAttribute(FNAME,m.getAttribute(FNAME));
		setAttribute(ADDR1,m.getAttribute(ADDR1));
		setAttribute(ADDR2,m.getAttribute(ADDR2));
		setAttribute(ADDR3,m.getAttribute(ADDR3));
		setAttribute(ADDR4,m.getAttribute(ADDR4));
		setAttribute(ZIP,m.getAttribute(ZIP));
		setAttribute(BDATE,m.getAttribute(BDATE));
		setAttribute(PHONE,m.getAttribute(PHONE));
		_log.exit();
	}
		
	/**
	 * Properties.store writes every attribute as key=value lines, passing no header comment of its
	 * own.
	 */
	public void write( OutputStream out ) throws IOException {
		_attrs.store(out,null);
	}

	public String getAttribute( String name ) { return(_attrs.getProperty(name)); }
	/**
	 * A null value leaves the attribute as it is, so a record that lacks a field doesn't clear it.
	 */
	public void setAttribute( String name, String value )
	{
		if ( value != null ) _attrs.setProperty(name,value);
	}

	/**
	 * Gives "Last, First (ID)", the same form as MemberComparator.displayString; a missing field
	 * appears as the word null.
	 */
	public String toString()
	{
		return(new StringBuffer().append(getLastName()).append(", ").append(
				getFirstName()).append(" (").append(getID()).append(")")).
			toString();
	}

	public static Comparator getLastFirstComparator() { return(new LastFirstComparator()); }
	static class LastFirstComparator implements Comparator
	{
		/**
		 * IDs are compared as integers, not strings: for two members both named Smith, John with
		 * IDs 12 and 9, the result is positive, whereas a string comparison would put "12" first.
		 * An ID that is not a decimal number makes new Integer throw NumberFormatException.
		 */
		public int compare( Object o1, Object o2 )
		{
			Member m1;
			Member m2;
			m1 = (Member)o1;
			m2 = (Member)o2;
			
			int e;
			e = m1.getLastName().compareTo(m2.getLastName());
			if ( e != 0 ) return(e);
			e = m1.getFirstName().compareTo(m2.getFirstName());
			if ( e != 0 ) return(e);
			Integer id1;
			Integer id2;
			id1 = new Integer(m1.getID());
			id2 = new Integer(m2.getID());
			return(id1.compareTo(id2));
		}
		public boolean equals( Object other )
		{
			// The comparator holds no state, so any two instances are equal.
			return(other instanceof LastFirstComparator);
		}
	}

	private static Logger _log;
	static { _log = Logger.getLogger();}

	/**
	 * These key strings name the entries in the properties written by write and read by the stream
	 * constructor; changing one means previously stored members no longer supply that field.
	 */
	private static final String RECNO;
	private static final String ID;
	private static final String LNAME;
	private static final String FNAME;
	private static final String ADDR1;
	private static final String ADDR2;
	private static final String ADDR3;
	private static final String ADDR4;
	private static final String ZIP;
	private static final String BDATE;
	private static final String PHONE;
	static {
		RECNO = "recordnumber";
		ID = "id";
		LNAME = "lastname";
		FNAME = "firstname";
		ADDR1 = "address1";
		ADDR2 = "address2";
		ADDR3 = "address3";
		ADDR4 = "address4";
		ZIP = "zip";
		BDATE = "birthdate";
		PHONE = "phone";
	}


    /**
     * Setter for property ID
     */
    void setID(final String id) {
        setAttribute(ID, id);
    }

    /**
     * Setter for property lastName
     */
    void setLastName(final String lastName) {
        setAttribute(LNAME, lastName);
    }

    /**
     * Setter for property firstName
     */
    void setFirstName(final String firstName) {
        setAttribute(FNAME, firstName);
    }

    /**
     * Setter for property phoneNumber
     */
    void setPhone(final String phoneNumber) {
        setAttribute(PHONE, phoneNumber);
    }

    /**
     * Setter for property address1
     */
    void setAddress1(final String address1) {
        setAttribute(ADDR1, address1);
    }

    /**
     * Setter for property address2
     */
    void setAddress2(final String address2) {
        setAttribute(ADDR2, address2);
    }

/*
 * Now, below here, is the stuff used by JiBX to parse data from the XML file.
 */

    Member() {
        // Starts with empty properties so the JiBX setters below have a map to write into.
        _attrs = new Properties();
    }

    public static Member JiBX_binding_newinstance_1_0(final UnmarshallingContext ucontext)
            throws JiBXException {
        return new Member();
    }

    /**
     * Reads the mis-id attribute into the ID; the push and pop keep this member as the context's
     * current object for the duration of the read.
     */
    public final void JiBX_binding_unmarshalAttr_1_0(final UnmarshallingContext ucontext)
            throws JiBXException {
        ucontext.pushObject(this);
        setID(ucontext.attributeText(null, "mis-id"));
        ucontext.popObject();
    }

    public final void JiBX_binding_unmarshal_1_0(final UnmarshallingContext ucontext)
            throws JiBXException {
        ucontext.pushObject(this);
        // Reads the five elements in this order, the same order in which JiBX_binding_marshal_1_0
        // writes them.
        setLastName(ucontext.parseElementText(null, "last-name"));
        setFirstName(ucontext.parseElementText(null, "first-name"));
        setPhone(ucontext.parseElementText(null, "phone-number"));
        setAddress1(ucontext.parseElementText(null, "address1"));
        setAddress2(ucontext.parseElementText(null, "address2"));
        ucontext.popObject();
    }

    public void unmarshal(final IUnmarshallingContext ctx)
            throws JiBXException {
        // Hands the work to the unmarshaller registered at index 0, the same index JiBX_getIndex
        // returns.
        ctx.getUnmarshaller(0).unmarshal(this, ctx);
    }

    public final void JiBX_binding_marshalAttr_1_0(final MarshallingContext mcontext)
            throws JiBXException {
        mcontext.pushObject(this);
        mcontext.attribute(0, "mis-id", getID());
        mcontext.popObject();
    }

    public final void JiBX_binding_marshal_1_0(final MarshallingContext mcontext)
            throws JiBXException {
        mcontext.pushObject(this);
        // Only ID, names, phone and the first two address lines go to XML; the record number,
        // address3, address4, zip and birthdate are not written.
        mcontext.element(0, "last-name", getLastName())
                .element(0, "first-name", getFirstName())
                .element(0, "phone-number", getPhone())
                .element(0, "address1", getAddress1())
                .element(0, "address2", getAddress2());
        mcontext.popObject();
    }

    public void marshal(final IMarshallingContext ctx)
            throws JiBXException {
        ctx.getMarshaller(0, "PLG.Member").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 0;
    }

    static public final String JiBX_bindingList = "|PLG.JiBX_bindingFactory|"
    ;


// end JiBX stuff

}
