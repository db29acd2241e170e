/*
 * Describes the XML binding to the JiBX runtime and creates marshalling and unmarshalling contexts
 * for it. The arrays are parallel by index: entry 0 maps Member to the member element and its
 * handler class, and entry 1 maps the directory class to the directory element. A single instance
 * is made on the first request and then reused.
 */
package PLG;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingFactory implements IBindingFactory
{

    //  These are the objects mapped by the binding.
    private static IBindingFactory m_inst;
    private String m_marshallers[] = {"PLG.JiBX_bindingMember_access", "PLG.obj.JiBX_bindingDirectory_access"};
    private String m_unmarshallers[] = {"PLG.JiBX_bindingMember_access", "PLG.obj.JiBX_bindingDirectory_access"};
    private String m_classes[] = {"PLG.Member", "PLG.obj.Directory"};
    /**
     * Namespace 0 is the empty default namespace and namespace 1 is the standard xml namespace,
     * with the prefixes matching by index.
     */
    private String m_uris[] = {"", "http://www.w3.org/XML/1998/namespace"};
    private String m_prefixes[] = {"", "xml"};
    private String m_globalNames[] = {"member", "directory"};
    private String m_globalUris[] = {null, null};
    /**
     * No ID names are defined for this binding.
     */
    private String m_idNames[] = null;
    private JiBX_bindingFactory()
    {
    }

    public IMarshallingContext createMarshallingContext()
    {
        return new MarshallingContext(m_classes, m_marshallers, m_uris, this);
    }

    public IUnmarshallingContext createUnmarshallingContext()
    {
        return new UnmarshallingContext(m_classes.length, m_unmarshallers, m_globalUris, m_globalNames, m_idNames, this);
    }

    public int getCompilerVersion()
    {
        return CURRENT_VERSION_NUMBER;
    }

    public String getCompilerDistribution()
    {
        return "jibx-rc0";
    }

    public String[] getNamespaces()
    {
        return m_uris;
    }

    public String[] getPrefixes()
    {
        return m_prefixes;
    }

    public String[] getMappedClasses()
    {
        return m_classes;
    }

    public String[] getElementNamespaces()
    {
        return m_globalUris;
    }

    public String[] getElementNames()
    {
        return m_globalNames;
    }

    public int getTypeIndex(String type)
    {
        // Returns -1 for a class name that is not mapped, which is any name other than the two
        // listed.
        return java.util.Arrays.asList(m_classes).indexOf(type);
    }

    public static IBindingFactory getInstance()
    {
        if(m_inst == null)
            m_inst = new JiBX_bindingFactory();
        return m_inst;
    }
}
