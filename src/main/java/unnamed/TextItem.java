/*
 * Pairs a label with a value; level starts at 1 unless changed.
 */
package unnamed;

public final class TextItem {
    public String label;
    public int level = 1;
    public String value;

    public TextItem(String labelText, String valueText) {
        this.label = labelText;
        this.value = valueText;
    }
}
