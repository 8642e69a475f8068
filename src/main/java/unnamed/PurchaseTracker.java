/*
 * Process-wide static state for purchase tracking: the last event type, a category derived from
 * it, an active flag and a source string, with -1 marking type and category as unset. Within this
 * class only setEventType writes, and only to eventType and category.
 */
package unnamed;

public final class PurchaseTracker {
    public static boolean active = false;
    public static int category = -1;
    public static int eventType = -1;
    public static String source = "";

    // 记录事件类型，并映射为对应的分类
    public static void setEventType(int type) {
        eventType = type;
        // Several types share a category: 1, 2, 3, 7 and 18 to 20 all give 12, and 14 and 15 give
        // 2. Any type not listed, such as 0 or 22, gives 16.
        switch (type) {
            case 10:
                category = 3;
                return;
            case 5:
                category = 11;
                return;
            case 11:
                category = 7;
                return;
            case 1:
            case 2:
            case 3:
            case 7:
            case 18:
            case 19:
            case 20:
                category = 12;
                return;
            case 8:
                category = 6;
                return;
            case 12:
                category = 10;
                return;
            case 13:
                category = 9;
                return;
            case 15:
            case 14:
                category = 2;
                return;
            case 9:
                category = 8;
                return;
            case 17:
            case 16:
                category = 4;
                return;
            case 4:
                category = 13;
                return;
            case 6:
                category = 15;
                return;
            case 21:
                category = 1;
                return;
            default: {
                category = 16;
            }
        }
    }
}
