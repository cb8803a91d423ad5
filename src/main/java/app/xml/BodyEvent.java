/*
 * Holds the character content between tags as one growing string, with the position copied when
 * the event was created.
 */
package app.xml;

import org.xml.sax.Locator;

public class BodyEvent extends Event {
    public String text;

    public BodyEvent(String text, Locator locator) {
        super(null, null, null, locator);
        this.text = text;
    }

    public void appendText(String text) {
        // Repeated calls concatenate chunks, so text split across several parser callbacks ends up
        // in one event.
        this.text += text;
    }

    public String getText() {
        // Trimming happens on read, not on append; for example "  hi " is returned as "hi", and
        // null stays null.
        return text != null ? text.trim() : text;
    }

    @Override
    public String toString() {
        return "BodyEvent(" + getText() + ")" + locator.getLineNumber() + "," + locator.getColumnNumber();
        
    }
}
