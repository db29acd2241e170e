/*
 * Reads and writes a list of members for the XML binding. Unmarshalling keeps adding members while
 * the next element is one, and marshalling writes each item and refuses anything that is not a
 * Member.
 */
package PLG;

import java.util.ArrayList;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public abstract class JiBX_MungeAdapter
{
    public static ArrayList JiBX_binding_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        return new ArrayList();
    }

    public static void JiBX_binding_unmarshal_1_0(ArrayList list, UnmarshallingContext ctx)
        throws JiBXException
    {
        // read members while present and add them to the collection
        ctx.pushObject(list);
        // Unmarshaller index 0 is the member handler in the binding factory's class list.
        while (ctx.getUnmarshaller(0).isPresent(ctx)) {
            list.add(ctx.getUnmarshaller(0).unmarshal(null, ctx));
        }
        // Pops the list pushed above, which keeps the context stack balanced.
        ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(ArrayList list, MarshallingContext ctx)
        throws JiBXException
    {
        // write each collection item as a member
        ctx.pushObject(list);
        // The index starts at -1 because the loop pre-increments it.
        int index = -1;
        int size = list.size();
        while (++index < size) {
            Object obj = list.get(index);
            if (obj instanceof Member) {
                ctx.getMarshaller(0, "PLG.Member").marshal(obj, ctx);
            }
            else {
                // A null item is reported as NULL.
                String msg = "Collection item of type " + (obj == null ? "NULL" :
                    obj.getClass().getName()) + " has no binding defined";
                throw new JiBXException(msg);
            }
        }
        ctx.popObject();
    }
}
