/*
 * Holds one mutable on/off flag, set at construction.
 */
package unnamed;

public final class StickerBoardSwitchData {
    public boolean enabled;

    public StickerBoardSwitchData(boolean enabled) {
        this.enabled = enabled;
    }
}
