package unnamed;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an installer project file into a tree of ZeroGXMLElements, through the JDK's XML parser.
 */
public class ZeroGXMLParser {

	private InputStream in;
	private boolean ignoreWhitespace;

	public ZeroGXMLParser(InputStream in, boolean ignoreWhitespace) {
		this.in = in;
		this.ignoreWhitespace = ignoreWhitespace;
	}

	/**
	 * Returns the root element, or null when the stream holds no XML document.
	 */
	public ZeroGXMLElement parse() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setIgnoringComments(true);
		f.setCoalescing(true);
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
		Document doc;
		try {
			doc = b.parse(in);
		} catch (org.xml.sax.SAXException e) {
			return null;
		}
		return new ZeroGXMLElement(doc.getDocumentElement(), ignoreWhitespace);
	}
}
