// Stand-in for the host framework's MMConfig: the switches of an XML document, one child element
// of the root a key.
package com.vimedia.core.kinetic.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class MMConfig {
    private final Map<String, String> values = new HashMap<>();

    /** Null when the text is not XML. */
    public static MMConfig createFromXml(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            MMConfig config = new MMConfig();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    config.values.put(child.getNodeName(), child.getTextContent().trim());
                }
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public String getValue(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }
}
