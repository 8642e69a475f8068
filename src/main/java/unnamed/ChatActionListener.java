package unnamed;

/**
 * Told when a user in a chat (an avatar) is tapped.
 */
public interface ChatActionListener {
    void onAction(String uid, String nickName);
}
