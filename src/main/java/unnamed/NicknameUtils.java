package unnamed;

/**
 * Nicknames as shown and stored: line breaks become spaces and the ends are trimmed.
 */
public final class NicknameUtils {
    private NicknameUtils() {
    }

    public static String format(String nickname) {
        return nickname.replaceAll("[\\r\\n]+", " ").trim();
    }
}
