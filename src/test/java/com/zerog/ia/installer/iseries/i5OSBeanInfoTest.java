/*
 * Loads the example project with the script reader and, for each visual child whose class has a
 * matching BeanInfo class, checks it against the project XML: the bean descriptor names that
 * class, the BeanInfo's script properties are exactly the properties written for the object, and
 * each written value equals what the object's getter returns. Objects are matched to their XML
 * elements by objectID and reference ID. It also checks that each BeanInfo lists the action
 * service class among its resources, that five children were checked, and tests RAIRSpecBeanInfo
 * on its own.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;
import com.zerog.ia.script.ScriptObject;

import unnamed.ZeroGXMLScriptReader;

public class i5OSBeanInfoTest {
    @Test
    public void theScriptPropertiesAreThoseTheReaderSetsAndTheNamedClassesLoad() throws Exception {
        File project = new File("examples/Example.iap_xml");
        Installer installer = ZeroGXMLScriptReader.loadInstallerFile(project);
        // The project is parsed a second time as plain DOM to see what the file itself holds for
        // each object.
        NodeList objects = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(project).getElementsByTagName("object");
        int seen = 0;
        for (Object o : installer.getAllVisualChildren()) {
            Class cls = o.getClass();
            Class infoClass;
            try {
                // The BeanInfo class is found by adding "BeanInfo" to the class name; children
                // without one are skipped and not counted.
                infoClass = Class.forName(cls.getName() + "BeanInfo");
            } catch (ClassNotFoundException e) {
                continue;
            }
            SimpleScriptBeanInfo info = (SimpleScriptBeanInfo) infoClass.getDeclaredConstructor().newInstance();
            assertSame(cls, info.getBeanDescriptor().getBeanClass());
            Map<String, String> written = new HashMap<>();
            for (int i = 0; i < objects.getLength(); i++) {
                Element e = (Element) objects.item(i);
                // Every object element whose objectID equals the child's reference ID adds its
                // property elements to the map.
                if (e.getAttribute("objectID").equals(((ScriptObject) o).getReferenceID())) {
                    for (Element p = firstElement(e); p != null; p = nextElement(p)) {
                        if (p.getTagName().equals("property")) {
                            Element value = firstElement(p);
                            // A property whose value is a nested object records that object's
                            // class attribute, because the getter's result is then compared by
                            // class name.
                            written.put(p.getAttribute("name"), value.getTagName().equals("object") ? value.getAttribute("class") : value.getTextContent());
                        }
                    }
                }
            }
            // Compared as sets, so order and repeats in the list of script properties do not
            // matter.
            assertEquals(cls.getName(), written.keySet(), new java.util.HashSet<>(Arrays.asList(info.getScriptProperties())));
            for (Map.Entry<String, String> property : written.entrySet()) {
                String name = property.getKey();
                // The getter name comes from the property name with its first letter capitalised:
                // productID gives getProductID.
                Object value = cls.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(o);
                // A String result is compared as it is; any other result is compared by its class
                // name.
                assertEquals(property.getValue(), value instanceof String ? value : value.getClass().getName());
            }
            // The method is static, so it is invoked with a null target.
            Vector resources = (Vector) infoClass.getMethod("getActionAndPanelClassResources").invoke(null);
            assertTrue(resources.contains(i5OSActionServiceImpl.class));
            seen++;
        }
        // Exactly five children of the example have a BeanInfo class.
        assertEquals(5, seen);
        assertEquals(Arrays.asList("productID"), Arrays.asList(new RAIRSpecBeanInfo().getScriptProperties()));
        assertEquals(6, RAIRSpecBeanInfo.getActionAndPanelClassResources().size());
    }

    private static Element firstElement(Element parent) {
        // Skips text and comment nodes, such as the whitespace between tags.
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element nextElement(Element e) {
        for (org.w3c.dom.Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
