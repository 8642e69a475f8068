package unnamed;

/**
 * Plain pair of R.string. Nothing here checks either value for null.
 */
public final class ExportTextPair {
    public String key;
    public String value;

    public ExportTextPair(String keyText, String valueText) {
        this.key = keyText;
        this.value = valueText;
    }
}
