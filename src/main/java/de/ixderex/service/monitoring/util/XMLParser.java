package de.ixderex.service.monitoring.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser {

    /**
     * @param node
     *            die Node die geparst werden soll
     * @param val
     *            der Name des Elements
     * @return liefert null, wenn kein Wert oder Element gefunden wurde
     */
    public static String getElement(Node node, String val) {
        // Searches only direct children, by exact name, and the first match wins. A matching
        // element with no child node throws NullPointerException, which is swallowed, and the
        // search continues.
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            try {
                if (n.getNodeName().equals(val)) {
                    return n.getFirstChild().getNodeValue();
                }
            } catch (NullPointerException npe) {
            }
        }
        return null;
    }

    public static boolean getBooleanElement(Node node, String val) {
        // Any value other than "true" (ignoring case), including a missing element, gives false.
        return Boolean.valueOf(getElement(node, val)).booleanValue();
    }

    /**
     * A missing or non-numeric value gives 0, the same as an actual 0.
     */
    public static int getIntElement(Node node, String val) {
        try {
            return Integer.parseInt(getElement(node, val));
        } catch (NumberFormatException nfe) {
        } catch (NullPointerException npe) {
        }
        return 0;
    }

}
