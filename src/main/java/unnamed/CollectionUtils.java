package unnamed;

import java.util.Collection;

public final class CollectionUtils {

    /**
     * @param collection Collections.
     * @return True, if collection is null or empty, else false.
     */
    public static boolean isNullOrEmpty(final Collection<?> collection) {
        // Short-circuit keeps isEmpty from being called on a null collection.
        return collection == null || collection.isEmpty();
    }

}
