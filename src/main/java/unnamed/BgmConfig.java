/*
 * Process-wide holder for the background-music setting, created lazily and updated by
 * BgmConfigChangeObserver.
 */
package unnamed;

public final class BgmConfig {
    static BgmConfig instance;
    /**
     * Stays 1 until a config update parses a different value.
     */
    int bgmAddFromVideo = 1;

    BgmConfig() {
    }
}
