package PLG.obj;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Reads and writes Directory as a 'directory' element in no namespace.
 */
public class JiBX_bindingDirectory_access implements IUnmarshaller,
	IMarshaller
{
	// Marshalling entry point
	
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
	{
		Directory ptarg = (Directory)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		
		// element start and namespace definitions
		ctx.startTagAttributes(0, "directory");
		// Attributes must be written before closeStartContent ends the start tag; child content
		// follows it.
		ptarg.JiBX_binding_marshalAttr_1_0(ctx); // attributes
		ctx.closeStartContent();
		
		// content for Directory
		ptarg.JiBX_binding_marshal_1_0(ctx);
		
		// element end
		ctx.endTag(0, "directory");
	}

	public final boolean isExtension(int index)
	{
		return false;
	}
	
	// Unmarshalling entry point
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
	{
		Directory ptarg = (Directory)obj;
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		
		// Initialize target object and process attributes
		if (ptarg == null) {
			ptarg = Directory.JiBX_binding_newinstance_1_0(ctx);
		}
		// The attribute is read while positioned on the start tag. Parsing then moves past it to
		// the children, and finally past the end tag.
		ctx.parseToStartTag(null, "directory");
		ptarg.JiBX_binding_unmarshalAttr_1_0(ctx);
		ctx.parsePastStartTag(null, "directory");
		
		// Process nested elements
		ptarg.JiBX_binding_unmarshal_1_0(ctx);
		ctx.parsePastEndTag(null, "directory");
		
		// Return completed unmarshalling
		return ptarg;
	}
	
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
	{
		// Check for the start tag
		return ictx.isAt(null, "directory");
	}
}
