/*
 * Maps an integer music type to a fixed display label and to an empty-list hint.
 */
package unnamed;

public final class MusicCategoryNames {
    /**
     * Types 1 to 4 each have their own label; any other type returns null.
     */
    public static String getCategoryName(int musicType) {
        if (1 == musicType) {
            return "网络音乐";
        }
        if (4 == musicType) {
            return "搜索";
        }
        if (3 == musicType) {
            return "本地音乐";
        }
        if (2 == musicType) {
            return "已下载";
        }
        return null;

    }

    /**
     * Type 3 chooses its hint by isSearch, type 4 ignores isSearch, and any other type returns
     * null.
     */
    public static String getEmptyHint(int musicType, boolean isSearch) {
        if (3 == musicType && isSearch) {
            return "本地搜索为空";
        }
        if (3 == musicType && !isSearch) {
            return "本地";
        }
        if (4 == musicType) {
            return "搜索音乐为空";
        }
        return null;
    }
}
