/*
 * Reads and writes one Member as a member element with no namespace, and hands its attributes and
 * content to methods on Member itself.
 */
package PLG;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingMember_access
    implements IUnmarshaller,
    IMarshaller
{
    public final boolean isExtension(int methnum)
    {
        return false;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        Member member = (Member)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // Attributes are written while the start tag is still open, so they must come before
        // closeStartContent; index 0 is the default namespace.
        ctx.startTagAttributes(0, "member");
        member.JiBX_binding_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        member.JiBX_binding_marshal_1_0(ctx);
        ctx.endTag(0, "member");
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        // Only checks the current element's name, without consuming it.
        return ictx.isAt(null, "member");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        // create a new instance if none was supplied
        Member member;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A supplied object is filled in place; otherwise a new Member is created through its
        // binding factory method.
        if(obj == null) {
            member = Member.JiBX_binding_newinstance_1_0(ctx);
        } else {
            member = (Member)obj;
        }
        // Attributes are read at the start tag and content after it, and parsing ends past the
        // closing tag.
        ctx.parseToStartTag(null, "member");
        member.JiBX_binding_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag(null, "member");
        member.JiBX_binding_unmarshal_1_0(ctx);
        ctx.parsePastEndTag(null, "member");
        return member;
    }
}
