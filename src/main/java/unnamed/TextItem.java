package unnamed;

/**
 * Label and value pair; level starts at 1 unless set later.
 */
public final class TextItem {
    public String label;
    public int level = 1;
    public String value;

    public TextItem(String str, String str2) {
        this.label = str;
        this.value = str2;
    }
}
