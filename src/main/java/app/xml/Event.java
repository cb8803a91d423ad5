package app.xml;

import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Represents an event in a document.
 */
public class Event {
    public final String namespaceUri;
    public final String localName;
    public final String qName;
    public final Locator locator;

    public Event(String namespaceUri, String localName, String qName, Locator locator) {
        this.namespaceUri = namespaceUri;
        this.localName = localName;
        this.qName = qName;
        // Copies the position into a LocatorImpl, so the event keeps its line and column after the
        // parser moves on. A null locator throws here.
        this.locator = new LocatorImpl(locator);
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * @return the current location of this event
     */
    public Locator getLocator() {
        return locator;
    }

    /**
     * @return the qualified name of this event
     */
    public String getQName() {
        return qName;
    }
}
