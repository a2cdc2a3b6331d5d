package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reading and writing of DOM elements: attributes, child elements and their texts. */
public class XmlNodes {

    /** The attribute's value, or null when the element has no such attribute. */
    public static String attrOrNull(Element el, String name) {
        return el.hasAttribute(name) ? el.getAttribute(name) : null;
    }

    /** The attribute's value, or "" when the element has no such attribute. */
    public static String attrOrEmpty(Element el, String name) {
        return el.getAttribute(name);
    }

    /** The first child element of the parent with the tag, or null. */
    public static Element findChild(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The text of the parent's first child element with the tag, or null when it has none. */
    public static String getChildText(Element parent, String tag) {
        Element child = findChild(parent, tag);
        return child != null ? child.getTextContent() : null;
    }

    /** The trimmed text of the child element with the tag, or null. */
    public static String getString(Element parent, String tag) {
        String text = getChildText(parent, tag);
        return text != null ? text.trim() : null;
    }

    /** The child element's text as a whole number; 0 when it is missing or no number. */
    public static int getInt(Element parent, String tag) {
        return NumberParser.parseInt(getString(parent, tag), 0);
    }

    /** The child element's text as a number, or the default when it is missing or no number. */
    public static double getDouble(Element parent, String tag, double defaultValue) {
        return NumberParser.parse(getString(parent, tag), defaultValue).doubleValue();
    }

    /** A new element with the tag and text, appended to the parent. */
    public static Element createChild(Element parent, String tag, String text) {
        Element child = parent.getOwnerDocument().createElement(tag);
        child.setTextContent(text);
        parent.appendChild(child);
        return child;
    }

    /** The elements of the node list, in a list that may be changed. */
    public static List<Element> toList(NodeList nodes) {
        List<Element> list = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }
}
