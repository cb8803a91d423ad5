/*
 * Marks an element's opening tag and keeps its own copy of the attributes, since the SAX
 * Attributes object passed in may be reused by the parser. The namespace context argument is
 * accepted but not stored.
 */
package app.xml;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.AttributesImpl;

import app.xmlns.Context2;

public class StartEvent extends Event {
    public final Attributes attributes;

    public StartEvent(Context2 nsContext, String namespaceUri, String localName, String qName, Attributes attributes, Locator locator) {
        super(namespaceUri, localName, qName, locator);
        // AttributesImpl copies every attribute, so later changes to the parser's object do not
        // affect this event.
        this.attributes = new AttributesImpl(attributes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StartEvent(");
        sb.append(getQName());
        if (attributes != null) {
            // Attributes are written as localName="value", separated by single spaces, in their
            // index order; values are appended without escaping.
            for (int i = 0; i < attributes.getLength(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(attributes.getLocalName(i));
                sb.append("=\"");
                sb.append(attributes.getValue(i));
                sb.append("\"");
            }
        }
        // Line and column come from the locator snapshot that the Event constructor made.
        sb.append(")  [").append(locator.getLineNumber()).append(",").append(locator.getColumnNumber()).append("]");
        return sb.toString();
    }
}
