/*
 * Supplies a piece of text on demand through getText.
 */
package app.text;

public interface TextProvider {
    public abstract CharSequence getText();
}
