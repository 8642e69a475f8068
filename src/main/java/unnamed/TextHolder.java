/*
 * Mutable holder for a single string, set at construction.
 */
package unnamed;

public final class TextHolder {
    public String text;
    public TextHolder(String text) {
        this.text = text;
    }
}
