/*
 * Membership test against a private static HashSet, which starts empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class StringSetChecker {
    private static Set<String> keywords = new HashSet<>();

    public static boolean contains(String keyword) {
        return keywords.contains(keyword);
    }
}
