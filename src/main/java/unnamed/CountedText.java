/*
 * Pairs a text string with an integer count, both public and mutable.
 */
package unnamed;

public final class CountedText {
    public int count;
    public String text;

    public CountedText(String str, int i) {
        this.count = i;
        this.text = str;
    }
}
