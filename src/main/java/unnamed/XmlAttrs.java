package unnamed;

import org.w3c.dom.Element;

/** Reads a value of an XML element, written either as an attribute or as a child element of that name. */
public final class XmlAttrs {

    private XmlAttrs() {
    }

    /** The attribute's value; else the text of the first child element with the name; else null. */
    public static String getAttribute(Element element, String name) {
        String value = XmlNodes.attrOrNull(element, name);
        return value != null ? value : XmlNodes.getChildText(element, name);
    }
}
