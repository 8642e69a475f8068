package unnamed;

/**
 * Told how a teen-mode check ended: onSuccess when the user may go on (the mode was closed with
 * its password), onError when not.
 */
public interface YoungerModeListener {
    void onSuccess();

    void onError(Throwable error);
}
