/*
 * Marks an element's closing tag, carrying its names and the position copied at creation.
 */
package app.xml;

import org.xml.sax.Locator;

public class EndEvent extends Event {
    public EndEvent(String namespaceUri, String localName, String qName, Locator locator) {
        super(namespaceUri, localName, qName, locator);
    }
    
    @Override
    public String toString() {
        // The position is the snapshot that the Event constructor copied into a LocatorImpl, not
        // the parser's current location.
        return "  EndEvent(" + getQName() + ")  [" + locator.getLineNumber() + "," + locator.getColumnNumber() + "]";
    }
}
