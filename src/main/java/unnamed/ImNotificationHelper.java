package unnamed;

/**
 * The number of chat messages the chat notification announces; 0 once the chats were seen.
 */
public final class ImNotificationHelper {
    private static int unreadCount;

    private ImNotificationHelper() {
    }

    public static synchronized void setUnreadCount(int count) {
        unreadCount = count;
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }
}
