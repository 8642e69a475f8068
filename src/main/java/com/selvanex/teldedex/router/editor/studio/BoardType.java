package com.selvanex.teldedex.router.editor.studio;

/**
 * The editor's boards. The permanent ones are the main tabs, kept for the editor's life; the
 * others slide in over them and are dropped when closed.
 */
public enum BoardType {
    UNKNOWN(false),
    CLIP(true),
    THEME(true),
    EFFECT(true),
    AUDIO(true),
    FILTER(true),
    KIT(false),
    KIT_TRIM(false),
    ADVANCE_PIP(false),
    ADVANCE_PIP_TRIM(false),
    AUDIO_MAGIC_SPEED(false),
    AUDIO_ORIGINAL_CHANGE_VOICE(false),
    AUDIO_RECORD(false),
    AUDIO_RECORD_CHANGE_VOICE(false),
    AUDIO_TRIM(false),
    CLIP_COVER_SELECT(false),
    CLIP_CROSS(false),
    CLIP_END(false),
    CLIP_ORDER_MODE(false),
    CLIP_PIC_TRIM_MODE(false),
    CLIP_RATIO(false),
    CLIP_SPEED_MODE(false),
    CLIP_VIDEO_TRIM_MODE(false),
    CLIP_WATERMARK_MODE(false),
    EFFECT_COLLAGE(false),
    EFFECT_COLLAGE_IMAGE_CUT(false),
    EFFECT_FX(false),
    EFFECT_MOSAIC(false),
    EFFECT_PIP_MIX(false),
    EFFECT_STICKER(false),
    EFFECT_STYLE_EDIT(false),
    EFFECT_SUBTITLE(false),
    THEME_SUBTITLE(false);

    private final boolean permanent;

    BoardType(boolean permanent) {
        this.permanent = permanent;
    }

    public boolean isPermanent() {
        return permanent;
    }

    /**
     * A permanent board keeps its view; a temporary one is removed once closed.
     */
    public boolean isReuse() {
        return permanent;
    }

    /**
     * Temporary boards slide in and out.
     */
    public boolean isHasAnim() {
        return !permanent && this != UNKNOWN;
    }
}
