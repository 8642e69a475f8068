/*
 * Sticker effect editor that reports effect type 50 instead of 20.
 */
package unnamed;

public class ExtendedEffectEditor extends StickerEffectEditor {
    @Override
    public final int getEffectType() {
        return 50;
    }
}
