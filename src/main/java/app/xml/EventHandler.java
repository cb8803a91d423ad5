package app.xml;

/**
 * Handles {@link Event} instances
 */
public interface EventHandler {

    /**
     * Takes the base type, so one handler receives start, body and end events alike.
     */
    void handle(Event event);
}
