package unnamed;

import java.io.Serializable;

/**
 * Serializable pair of key and value R.string. Neither field is checked for null.
 */
public final class NameValuePair2  implements Serializable {
    public String key;
    public String value;

    public NameValuePair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
