/*
 * A Map subtype with a nested abstract Builder bound to it; neither adds members.
 */
package unnamed;

import java.util.Map;

public interface TypedMap<K, V> extends Map<K, V> {

    public static abstract class Builder<T extends TypedMap<K, V>, K, V> {
    }
}
