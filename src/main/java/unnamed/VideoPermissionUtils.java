package unnamed;

public final class VideoPermissionUtils {
    /**
     * Private sets 0x200 and clears 0x20; public does the reverse. Other bits are kept.
     */
    public static int applyPrivacyFlags(boolean isPrivate, int currentFlags) {
        if (isPrivate)
            currentFlags = (currentFlags | 0x200) & 0xFFFFFFDF;
        else
            currentFlags = currentFlags & 0xFFFFFDFF | 0x20;
        return currentFlags;
    }
}
