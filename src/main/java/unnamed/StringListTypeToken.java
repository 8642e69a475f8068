/*
 * Gson type token for List<String>, used to parse stored keyword lists.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class StringListTypeToken extends TypeToken<List<String>> {
    final SchoolVideoCache cache;

    StringListTypeToken(SchoolVideoCache cache)
    {
        this.cache = cache;
    }
}
