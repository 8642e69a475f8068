/*
 * Maps each VIP-gated editor feature to a fixed integer code, and looks a constant up again from
 * its code.
 */
package unnamed;

/**
 * Editor features that need VIP, by the code stored with projects and sent in reports.
 */
public enum VipType {
    VIP_UNKNOWN(0),
    VIP_ALL(1),
    VIP_THEME(2),
    VIP_FILTER(3),
    VIP_STICKER(4),
    VIP_MAGIC_SOUND(5),
    VIP_BACKGROUND(6),
    VIP_ANIM_SUBTITLE(7),
    VIP_NORMAL_SUBTITLE(8),
    VIP_MOSAIC(9),
    VIP_MUSIC_EXTRACT(10),
    VIP_DURATION_LIMIT(11),
    VIP_KEY_FRAME(12),
    VIP_VIDEO_PARAM(13),
    VIP_CUSTOMIZE_WM(14),
    VIP_FX(15),
    VIP_TRANSITION(16),
    VIP_FONT(17),
    VIP_TEXT_ANIM(18),
    VIP_WATERMARK(19),
    VIP_RECORD_MAGIC_SOUND(20),
    VIP_720HD(21),
    VIP_1080HD(22),
    VIP_2K(23),
    VIP_4K(24);

    public final int code;
    /**
     * It always equals code, because both fields are set from the constructor's single argument.
     */
    public final int value;

    VipType(int code) {
        this.code = code;
        this.value = code;
    }

    /** Unknown codes give VIP_UNKNOWN. */
    public static VipType fromCode(int code) {
        // Linear scan over all 25 constants. A code with no match, such as 25 or -1, gives
        // VIP_UNKNOWN, the same constant that code 0 gives.
        for (VipType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return VIP_UNKNOWN;
    }
}
