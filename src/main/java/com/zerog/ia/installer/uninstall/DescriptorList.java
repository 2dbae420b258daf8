package com.zerog.ia.installer.uninstall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import com.zerog.ia.installer.exceptions.InvalidLogException;
import com.zerog.registry.UUID;

import unnamed.DebugLog;
import unnamed.UninstallRegistryHook;
import unnamed.ZeroGXMLElement;
import unnamed.ZeroGXMLParser;

/**
 * What the install of a product recorded, kept in the registry file the install leaves beside
 * the uninstaller (UninstallRegistryHook.REGISTRY_NAME):
 *
 * <pre>
 * &lt;registry&gt;
 *   &lt;product id="product_id" location="userInstallDir"&gt;
 *     &lt;entry type="class of the uninstall service"&gt;number path&lt;/entry&gt; ...
 * </pre>
 *
 * The install adds an entry for each file and folder it makes, numbered in order, and writes the
 * file at the end of its install phase; the uninstaller reads the product's entries and, when it
 * is done, writes back those whose paths are still there.
 */
public class DescriptorList {

	private final UUID productId;
	private final String location;
	private final Vector entries = new Vector();
	private final File file;

	public DescriptorList(UUID productId, String location) {
		this.productId = productId;
		this.location = location;
		file = UninstallRegistryHook.getRegistryFile();
		if (file != null && file.isFile()) {
			read();
		}
	}

	private void read() {
		try (InputStream in = new FileInputStream(file)) {
			ZeroGXMLElement root = new ZeroGXMLParser(in, true).parse();
			Vector products = root == null ? new Vector() : root.getChildList();
			for (int i = 0; i < products.size(); i++) {
				ZeroGXMLElement product = (ZeroGXMLElement)products.elementAt(i);
				if (productId != null && !productId.toString().equals(product.getAttribute("id"))) {
					continue;
				}
				Vector list = product.getChildList();
				for (int j = 0; j < list.size(); j++) {
					ZeroGXMLElement entry = (ZeroGXMLElement)list.elementAt(j);
					entries.addElement(new String[] {entry.getAttribute("type"), entry.getStringValue()});
				}
			}
		} catch (Exception e) {
			DebugLog.warn("Unable to read the install registry " + file + ": " + e);
		}
	}

	/**
	 * Records that the install made the path, to be removed by the service of class type.
	 */
	public void addEntry(String type, String path) {
		entries.addElement(new String[] {type, (entries.size() + 1) + " " + path});
	}

	/**
	 * The entries, each a type and an uninstall string, in the order they were recorded.
	 */
	public Vector getUninstallEntries() {
		return entries;
	}

	/**
	 * The features recorded: none, the install has no choice of features.
	 */
	public Vector getFeatureDescriptors() {
		return new Vector();
	}

	/**
	 * The features the uninstall keeps: none, it removes the whole product.
	 */
	public Vector getRetainedFeatures() {
		return new Vector();
	}

	public boolean isFullUninstall() {
		return getRetainedFeatures().isEmpty();
	}

	public void write(File to) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(to), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<registry>\n\t<product id=\"" + escape(String.valueOf(productId))
					+ "\" location=\"" + escape(location) + "\">\n");
			for (int i = 0; i < entries.size(); i++) {
				String[] entry = (String[])entries.elementAt(i);
				out.write("\t\t<entry type=\"" + escape(entry[0]) + "\">" + escape(entry[1]) + "</entry>\n");
			}
			out.write("\t</product>\n</registry>\n");
		} finally {
			out.close();
		}
	}

	/**
	 * Writes back the entries whose paths are still there after the uninstall.
	 */
	public void updateGlobalRegistry() throws InvalidLogException {
		if (file == null) {
			return;
		}
		for (int i = entries.size() - 1; i >= 0; i--) {
			String s = ((String[])entries.elementAt(i))[1];
			if (!new File(s.substring(s.indexOf(' ') + 1)).exists()) {
				entries.removeElementAt(i);
			}
		}
		try {
			write(file);
		} catch (IOException e) {
			throw new InvalidLogException("Unable to write the install registry " + file + ": " + e.getMessage());
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
