package PLG.obj;

import PLG.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Root of the XML document: a 'directory' element with a date-created attribute and a member list.
 * Binding index 1 ties it to JiBX_bindingDirectory_access.
 */
public class Directory implements IUnmarshallable, IMarshallable
{
	public Directory(Collection members)
	{
		// Copies the collection, so later changes to the argument do not change the members.
		_members = new ArrayList(members);
	}
	
	// Access methods for Structure attributes
	
	public Date getDateCreated() { return _created; }
	public ArrayList getMembers() { return _members; }
	
	// Structure value mutators, for unmarshalling
	
	void setDateCreated(Date value) { _created = value; }
	void setMembers(ArrayList value) { _members = value; }
	
	/**
	 * Used by unmarshalling. Fields keep their defaults, the current date and an empty list, until
	 * the XML sets them.
	 */
	Directory() { }
		
	public static Directory JiBX_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		return new Directory();
	}

	// Unmarshalling method for required XML ATTRIBUTE 'date-created'
	
	public final void JiBX_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		// Makes this the current object on the context stack while its attribute is read; every
		// push is paired with a pop.
		ctx.pushObject(this);
		setDateCreated(Utility.deserializeDateTime((ctx.attributeText
			(null, "date-created"))));
		ctx.popObject();
	}
	
	// Unmarshalling method for nested CHILD objects 'list'
	
	public final void JiBX_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		// The existing list is handed to the adapter; a new one is made only when it is null.
		ArrayList tobj = getMembers();
		if (tobj == null) {
			tobj = JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(ctx);
		}
		JiBX_MungeAdapter.JiBX_binding_unmarshal_1_0(tobj, ctx);
		setMembers(tobj);
		ctx.popObject();
	}
	
	// Main unmarshalling entry point
	
	public void unmarshal
		(IUnmarshallingContext ctx) throws JiBXException
	{
		// Index 1 matches JiBX_getIndex and selects this class's unmarshaller.
		ctx.getUnmarshaller(1).
			unmarshal(this, ctx);
	}
	
	// Marshalling method for required XML ATTRIBUTE 'date-created'
	
	public final void JiBX_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		ctx.attribute(0, "date-created",
			Utility.serializeDateTime(getDateCreated()));
		ctx.popObject();
	}
	
	// Marshalling method for nested CHILD objects 'list'
	public final void JiBX_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		JiBX_MungeAdapter.JiBX_binding_marshal_1_0(getMembers(), ctx);
		ctx.popObject();
	}
	
	// Main marshalling entry point
	
	public void marshal
		(IMarshallingContext ctx) throws JiBXException
	{
		// Index 1 and the class name select this class's marshaller.
		ctx.getMarshaller(1, "PLG.obj.Directory").
			marshal(this, ctx);
	}
	
	public int JiBX_getIndex() { return 1; }
	
	// Direct access fields for structure values
	
	private Date _created = new Date();
	private ArrayList _members = new ArrayList();
	
	// Binding factory reference
	
	public static final String JiBX_bindingList = "|PLG.JiBX_bindingFactory|";
}
