package unnamed;

/**
 * The edit that produced a saved editor state: a BGM applied or changed, a photo clip's duration,
 * a clip's magic sound.
 */
public enum BgmMode {
    BGM_APPLY,
    BGM_MODIFY,
    CLIP_PIC_TRIM,
    CLIP_MAGIC_SOUND
}
