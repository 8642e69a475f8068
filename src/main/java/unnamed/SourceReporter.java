package unnamed;

import java.util.HashMap;

/**
 * Static helper that puts the given source into a parameter map under "from".
 */
public final class SourceReporter {

    /**
     * Any source is accepted, including null, since HashMap allows null values.
     */
    public static void reportSource(String source) {
        new HashMap<String, String>().put("from", source);
    }

}
