/*
 * Holds a single string value.
 */
package unnamed;

public final class OneKeyShareInfo {
    public String value;
}
