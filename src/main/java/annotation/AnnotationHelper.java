package annotation;

import android.content.Context;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Codec of one reader note: an XML element whose attributes are the note's fields (NoteID, Type,
 * Color, Zoom, PicPath, ...) and whose text (a CDATA block of Point elements followed by a Notes
 * element) is its content. Missing fields read as "".
 */
public class AnnotationHelper {

    private Element root;

    public AnnotationHelper() {
    }

    public AnnotationHelper(Context context) {
    }

    /** Loads a note from its XML; unreadable XML leaves an empty note. */
    public void parse(String xml) {
        try {
            root = DocumentHelper.parseText(xml).getRootElement();
            // The reader stores a note as <Comments><Comment .../></Comments>: its fields are the Comment's.
            if (root.element("Comment") != null) root = root.element("Comment");
        } catch (DocumentException | RuntimeException e) {
            root = DocumentHelper.createElement("Annotation");
        }
    }

    public void load(String xml) {
        parse(xml);
    }

    public void loadXml(String xml) {
        parse(xml);
    }

    public void parseXml(String xml) {
        parse(xml);
    }

    public void setContext(String xml) {
        parse(xml);
    }

    private Element root() {
        if (root == null) {
            root = DocumentHelper.createElement("Annotation");
        }
        return root;
    }

    public String getValue(String name) {
        String v = root().attributeValue(name);
        return v == null ? "" : v;
    }

    public String getAttribute(String name) {
        return getValue(name);
    }

    public String getField(String name) {
        return getValue(name);
    }

    public void setValue(String name, String value) {
        root().addAttribute(name, value);
    }

    public void setAttribute(String name, String value) {
        setValue(name, value);
    }

    public void putValue(String name, String value) {
        setValue(name, value);
    }

    public void removeAttribute(String name) {
        Attribute a = root().attribute(name);
        if (a != null) {
            root.remove(a);
        }
    }

    /** The note's content: the Point elements and the Notes element, as text. */
    public String getContent() {
        return root().getText();
    }

    /**
     * A whole note (an element carrying a NoteID) replaces the loaded one; anything else becomes
     * the content of the loaded note.
     */
    public void setContent(String content) {
        try {
            Document doc = DocumentHelper.parseText(content);
            if (doc.getRootElement().attribute("NoteID") != null) {
                root = doc.getRootElement();
                return;
            }
        } catch (DocumentException | RuntimeException ignored) {
            // not a whole note: it is content
        }
        root().clearContent();
        root.addCDATA(content);
    }

    public void setPointsAndNotes(String content) {
        root().clearContent();
        root.addCDATA(content);
    }

    /** Drops the content and keeps the fields. */
    public void reset() {
        root().clearContent();
    }

    public String toXml() {
        return root().asXML();
    }

    public String toXmlString() {
        return toXml();
    }

    public String serialize() {
        return toXml();
    }

    /** The note's content, as getContent. */
    public String getXml() {
        return getContent();
    }

    public String toContent() {
        return toXml();
    }
}
