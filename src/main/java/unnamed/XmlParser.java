package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML file and looks up attribute values by element path ("root/version").
 */
public final class XmlParser {
    private Document document;

    /** false when the file can't be read or isn't XML. */
    public boolean loadFile(String path) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            return true;
        } catch (Exception e) {
            document = null;
            return false;
        }
    }

    /** The attribute's value on every element at the path (the first name is the root element); null before a load. */
    public ArrayList<String> getAttributeValues(String path, String attribute) {
        if (document == null) {
            return null;
        }
        ArrayList<Element> level = new ArrayList<>();
        level.add(document.getDocumentElement());
        String[] names = path.split("/");
        if (!names[0].equals(document.getDocumentElement().getTagName())) {
            return new ArrayList<>();
        }
        for (int i = 1; i < names.length; i++) {
            ArrayList<Element> next = new ArrayList<>();
            for (Element element : level) {
                for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element && names[i].equals(((Element) child).getTagName())) {
                        next.add((Element) child);
                    }
                }
            }
            level = next;
        }
        ArrayList<String> values = new ArrayList<>();
        for (Element element : level) {
            if (element.hasAttribute(attribute)) {
                values.add(element.getAttribute(attribute));
            }
        }
        return values;
    }
}
