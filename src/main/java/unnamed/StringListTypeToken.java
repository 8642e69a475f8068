package unnamed;

import java.util.List;

/**
 * Subclassing keeps List<String> as the generic supertype, which getType reads for Gson.
 */
final class StringListTypeToken extends TypeToken2<List<String>> {
    final SchoolVideoCache cache;

    StringListTypeToken(SchoolVideoCache cache)
    {
        this.cache = cache;
    }
}
