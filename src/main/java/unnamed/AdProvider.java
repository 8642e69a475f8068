/*
 * Ad network constants, each holding a string key equal to its constant's name.
 */
package unnamed;

public enum AdProvider {
    admob("admob"),
    unity("unity"),
    applovin("applovin"),
    irs("irs"),
    fan("fan");

    public final String key;

    AdProvider(String key) {
        this.key = key;
    }
}
