/*
 * Ties each lockable editing feature to a BackgroundType, a text key and a VIP code taken from
 * VipType. fromVipCode and findVipCodeByName are reverse lookups, by code and by key. Each tests
 * the constants by hand in a fixed order and returns the first match, or null when nothing
 * matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public enum TemplateType2
{
    effects(BackgroundType.TEMPLATE_EFFECTS, "effects", VipType.VIP_FX.code),

    filter(BackgroundType.TEMPLATE_FILTER, "effects_filter", VipType.VIP_FILTER.code),

    sticker(BackgroundType.TEMPLATE_STICKER, "effects_sticker", VipType.VIP_STICKER.code),

    subtitle(BackgroundType.TEMPLATE_SUBTITLE, "effects_subtitle", VipType.VIP_NORMAL_SUBTITLE.code),

    theme(BackgroundType.TEMPLATE_THEME, "effects_theme", VipType.VIP_THEME.code),

    adjustment(BackgroundType.VIDEO_PARAM_ADJUST, "adjustment", VipType.VIP_VIDEO_PARAM.code),

    customBg(BackgroundType.CUSTOMIZED_BACKGROUND, "custom_bg", VipType.VIP_BACKGROUND.code),

    animatedText(BackgroundType.ANIM_TITLE, "animated_text", VipType.VIP_ANIM_SUBTITLE.code),

    mosaic(BackgroundType.MOSAIC, "Mosaic", VipType.VIP_MOSAIC.code),

    voiceChanger(BackgroundType.MAGIC_SOUND, "VoiceChanger", VipType.VIP_MAGIC_SOUND.code),

    recordVoiceChanger(BackgroundType.MAGIC_RECORD_SOUND, "RecordVoiceChanger", VipType.VIP_RECORD_MAGIC_SOUND.code),

    customWatermark(BackgroundType.USER_WATER_MARK, "customize_watermark", VipType.VIP_CUSTOMIZE_WM.code),

    watermark(BackgroundType.WATER_MARK, "watermark", VipType.VIP_WATERMARK.code),

    keyFrame(BackgroundType.KEY_FRAME, "Key_frame", VipType.VIP_KEY_FRAME.code),

    audioExtraction(BackgroundType.AUDIO_EXTRA, "audio_extraction", VipType.VIP_MUSIC_EXTRACT.code),

    font(BackgroundType.TEMPLATE_FONT, "font", VipType.VIP_FONT.code),

    /**
     * This key contains spaces; like every key, it must match exactly, including case.
     */
    durationLimit(BackgroundType.DURATION_LIMIT, "export duration limit", VipType.VIP_DURATION_LIMIT.code),

    transition(BackgroundType.TEMPLATE_TRANSITION, "transition", VipType.VIP_TRANSITION.code),

    /**
     * This constant reuses the transition VIP code. findVipCodeByName("textAnim") therefore
     * returns the same code as "transition", and fromVipCode maps that code to transition.
     */
    textAnim(BackgroundType.TEXT_ANIM, "textAnim", VipType.VIP_TRANSITION.code),

    /**
     * Neither lookup ever yields this constant or its key: fromVipCode returns null for unmatched
     * codes, and findVipCodeByName never compares against "unknown".
     */
    unknown(BackgroundType.UNKNOWN, "unknown", VipType.VIP_UNKNOWN.code);


    /**
     * The Companion class holds no state or methods; its byte argument only selects the public
     * constructor, which forwards to the private one.
     */
    public static final Companion Companion = new Companion((byte) 0);

    public BackgroundType backgroundType;

    /**
     * The field is not final, so assigning to it changes what findVipCodeByName matches for every
     * user of the constant.
     */
    public String key;

    /**
     * findVipCodeByName returns this field, but fromVipCode compares its argument with VipType
     * codes directly, so the two lookups agree only while each constant keeps its VipType code.
     */
    int vipCode;

    /**
     * The first code in the chain that matches wins, and transition is tested before
     * durationLimit. textAnim is returned only when the code equals VIP_TEXT_ANIM's and no earlier
     * test matched.
     */
    public static final TemplateType2 fromVipCode(int code) {
        return (code == VipType.VIP_FX.code) ? effects :
                (code == VipType.VIP_FILTER.code) ? filter :
                        (code == VipType.VIP_STICKER.code) ? sticker :
                                (code == VipType.VIP_NORMAL_SUBTITLE.code) ? subtitle :
                                        (code == VipType.VIP_THEME.code) ? theme :
                                                (code == VipType.VIP_VIDEO_PARAM.code) ? adjustment :
                                                        (code == VipType.VIP_BACKGROUND.code) ? customBg :
                                                                (code == VipType.VIP_ANIM_SUBTITLE.code) ? animatedText :
                                                                        (code == VipType.VIP_MOSAIC.code) ? mosaic :
                                                                                (code == VipType.VIP_MAGIC_SOUND.code) ? voiceChanger :
                                                                                        (code == VipType.VIP_RECORD_MAGIC_SOUND.code) ? recordVoiceChanger :
                                                                                                (code == VipType.VIP_CUSTOMIZE_WM.code) ? customWatermark :
                                                                                                        (code == VipType.VIP_WATERMARK.code) ? watermark :
                                                                                                                (code == VipType.VIP_KEY_FRAME.code) ? keyFrame :
                                                                                                                        (code == VipType.VIP_MUSIC_EXTRACT.code) ? audioExtraction :
                                                                                                                                (code == VipType.VIP_FONT.code) ? font :
                                                                                                                                        (code == VipType.VIP_TRANSITION.code) ? transition :
                                                                                                                                                (code == VipType.VIP_DURATION_LIMIT.code) ? durationLimit :
                                                                                                                                                        (code != VipType.VIP_TEXT_ANIM.code) ? null : textAnim;
    }

    public static final Integer findVipCodeByName(String from) {
        // A null argument is rejected with an exception before any comparison.
        Intrinsics.checkNotNullParameter(from, "from");
        // areEqual is a null-aware equals, so matching is exact and case-sensitive: "Mosaic" gives
        // mosaic's vipCode, while "mosaic" finds nothing.
        TemplateType2 templateType = effects;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = filter;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = sticker;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = subtitle;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = theme;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = adjustment;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = customBg;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = animatedText;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = mosaic;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = voiceChanger;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = recordVoiceChanger;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = customWatermark;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = watermark;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = keyFrame;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = audioExtraction;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = font;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = transition;
        if (Intrinsics.areEqual(from, templateType.key))
            return Integer.valueOf(templateType.vipCode);
        templateType = durationLimit;
        // durationLimit is the last key tested here, followed by textAnim; any other text,
        // including "unknown", yields null.
        return Intrinsics.areEqual(from, templateType.key) ?
                Integer.valueOf(templateType.vipCode) : (!Intrinsics.areEqual(from, textAnim.key) ?
                null : Integer.valueOf(textAnim.vipCode));
    }

    TemplateType2(BackgroundType backgroundType, String key, int vipCode) {
        this.backgroundType = backgroundType;
        this.key = key;
        this.vipCode = vipCode;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(byte b) {
            this();
        }
    }
}
