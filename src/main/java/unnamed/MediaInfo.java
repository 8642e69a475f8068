/*
 * Holds a key, value, timestamp and flag as public fields; the two-argument constructor sets only
 * key and value.
 */
package unnamed;

public final class MediaInfo {
    public String value;
    public long timestamp;
    public String key;
    public boolean flag;

    public MediaInfo(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public MediaInfo() {
    }
}
