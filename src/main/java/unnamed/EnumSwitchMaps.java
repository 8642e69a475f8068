/*
 * Builds three int tables when the class loads, turning ScaleMode, TouchTarget and ClipMode values
 * into small positive numbers: 1 to 5, 1 to 7 and 1 to 5. Any slot that is never assigned stays 0.
 * Each assignment sits in its own try block, so a NoSuchFieldError for a missing constant leaves
 * only that slot at 0 and the rest of initialization goes on.
 */
package unnamed;

final class EnumSwitchMaps {
    /**
     * Indexed by a ScaleMode int constant minus one, so the slot for THREE - 1 holds 3. Its length
     * is the number of ScaleMode values, so it holds only as long as those constants count up from
     * 1.
     */
    static final int[] scaleModeMap;
    /**
     * Indexed by TouchTarget ordinal; Sort gives 1, the three Music targets 2 to 4 and the three
     * Sticker targets 5 to 7.
     */
    static final int[] touchTargetMap;
    /**
     * Indexed by ClipMode ordinal; Sticker gives 1 and Clip gives 5, and any ClipMode value not
     * listed below reads as 0.
     */
    static final int[] clipModeMap;

    static {
        scaleModeMap = new int[ScaleMode.values().length];
        try {
            scaleModeMap[ScaleMode.ONE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            scaleModeMap[ScaleMode.TWO - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            scaleModeMap[ScaleMode.THREE - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            scaleModeMap[ScaleMode.FOUR - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            scaleModeMap[ScaleMode.FIVE - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        touchTargetMap = new int[TouchTarget.values().length];
        try {
            touchTargetMap[TouchTarget.Sort.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.MusicLeft.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.MusicRight.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.MusicCenter.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.StickerLeft.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.StickerRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchTargetMap[TouchTarget.StickerCenter.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        clipModeMap = new int[ClipMode.values().length];
        try {
            clipModeMap[ClipMode.Sticker.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            clipModeMap[ClipMode.Music.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            clipModeMap[ClipMode.Music_Record.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            clipModeMap[ClipMode.Clip_Cover.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            clipModeMap[ClipMode.Clip.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
