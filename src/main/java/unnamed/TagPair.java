/*
 * A plain string key/value pair; both fields are null until set.
 */
package unnamed;

public final class TagPair {
    public String key;
    public String value;
}
