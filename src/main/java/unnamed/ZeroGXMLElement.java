package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of a parsed project file: its tag, attributes, text and child elements.
 */
public class ZeroGXMLElement {

	private Element element;
	private boolean ignoreWhitespace;
	private Vector childList;

	public ZeroGXMLElement(Element element, boolean ignoreWhitespace) {
		this.element = element;
		this.ignoreWhitespace = ignoreWhitespace;
	}

	public String getTagName() {
		return element.getTagName();
	}

	/**
	 * Returns null when the element has no such attribute.
	 */
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * The element's text, trimmed when whitespace is ignored.
	 */
	public String getText() {
		String text = element.getTextContent();
		return ignoreWhitespace ? text.trim() : text;
	}

	/**
	 * The element's text as written, for string values whose spaces count.
	 */
	public String getStringValue() {
		return element.getTextContent();
	}

	public Vector getChildList() {
		if (childList == null) {
			childList = new Vector();
			NodeList nodes = element.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					childList.addElement(new ZeroGXMLElement((Element)n, ignoreWhitespace));
				}
			}
		}
		return childList;
	}

	/**
	 * Returns null when the element has no child elements.
	 */
	public Enumeration getChildren() {
		return getChildList().isEmpty() ? null : getChildList().elements();
	}

	public String toString() {
		return "<" + getTagName() + (getAttribute("class") != null ? " class=\"" + getAttribute("class") + "\"" : "") + ">";
	}
}
