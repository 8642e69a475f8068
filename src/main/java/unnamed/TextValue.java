/*
 * Mutable wrapper around a single string.
 */
package unnamed;

public final class TextValue {
    public String text;

    public TextValue(String str) {
        this.text = str;
    }
}
