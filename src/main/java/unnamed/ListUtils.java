package unnamed;

import java.util.List;

public final class ListUtils {

    /**
     * Null and empty lists both count as empty.
     */
    public static boolean isNotEmpty(List<String> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * True only for two or more items; a null list gives false.
     */
    public static boolean hasMultiple(List<String> list) {
        return list != null && list.size() > 1;
    }
}
