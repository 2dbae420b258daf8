package unnamed;

import java.util.Enumeration;

/**
 * Lookups in a parsed project file.
 */
public class ZeroGXMLElements {

	/**
	 * Returns the first child of parent with the given tag, or null.
	 */
	public static ZeroGXMLElement findChild(ZeroGXMLElement parent, String tagName) {
		for (Enumeration e = parent.getChildList().elements(); e.hasMoreElements();) {
			ZeroGXMLElement child = (ZeroGXMLElement)e.nextElement();
			if (tagName.equals(child.getTagName())) {
				return child;
			}
		}
		return null;
	}
}
