package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Link schemes a page may hand to other apps (dialer, mail, store ...).
 */
public final class SchemeWhitelist {
    public static final Set<String> schemes = new HashSet<>(Arrays.asList("tel", "sms", "smsto", "mailto", "market", "geo", "intent"));

    private SchemeWhitelist() {
    }
}
