/*
 * Maps each right or plan the app sells or grants to its goods id. The constructor stores that one
 * id in six public final fields, so any name a caller reads gives the same string. The constants
 * fall into two groups: feature rights and template packs with dotted ids, then the gold, platinum
 * and permanent plans.
 */
package unnamed;

/**
 * The goods (rights) that can be bought or granted. Each carries one goods id; callers read it
 * as id, key, code, value, productId or productCode.
 */
public enum BackgroundType {
    AD("iap.vip.remove_ad"),
    ALL("iap.vip.all"),
    PREMIUM_PACK("iap.vip.premium_pack"),
    PLATINUM_PREMIUM_PACK("iap.vip.platinum_pack"),
    DURATION_LIMIT("iap.vip.duration_limit"),
    WATER_MARK("iap.vip.watermark"),
    USER_WATER_MARK("iap.vip.custom_watermark"),
    HD("iap.vip.hd"),
    HD_720p("iap.vip.hd_720p"),
    HD_1080p("iap.vip.hd_1080p"),
    HD_2k("iap.vip.hd_2k"),
    HD_4k("iap.vip.hd_4k"),
    ALL_TEMPLATE("iap.template.all"),
    TEMPLATE_THEME("iap.template.theme"),
    TEMPLATE_FILTER("iap.template.filter"),
    TEMPLATE_SUBTITLE("iap.template.subtitle"),
    TEMPLATE_STICKER("iap.template.sticker"),
    TEMPLATE_EFFECTS("iap.template.effects"),
    TEMPLATE_FONT("iap.template.font"),
    TEMPLATE_TRANSITION("iap.template.transition"),
    TEXT_ANIM("iap.vip.text_anim"),
    ANIM_TITLE("iap.vip.anim_title"),
    MOSAIC("iap.vip.mosaic"),
    MAGIC_SOUND("iap.vip.magic_sound"),
    MAGIC_RECORD_SOUND("iap.vip.record_magic_sound"),
    KEY_FRAME("iap.vip.key_frame"),
    AUDIO_EXTRA("iap.vip.audio_extra"),
    VIDEO_TO_AUDIO("iap.vip.video_to_audio"),
    VIDEO_PARAM_ADJUST("iap.vip.video_param_adjust"),
    CUSTOMIZED_BACKGROUND("iap.vip.custom_background"),
    SPEECH_TO_TEXT("iap.vip.speech_to_text"),
    /**
     * From here on the constants are plans rather than single feature rights, and their ids have
     * no dotted prefix.
     */
    GOLD_MONTHLY("vip_month"),
    GOLD_YEARLY("vip_year"),
    PLATINUM_WEEKLY("premium_platinium_weekly_1.99"),
    PLATINUM_MONTHLY("premium_platinium_monthly"),
    PLATINUM_QUARTERLY("premium_platinum_quarterly_6.99"),
    PLATINUM_HALF_YEARLY("premium_platinum_halfyearly_15.99"),
    PLATINUM_YEARLY("premium_platinum_yearly"),
    PERMANENT_PACKAGE("premium_permanent_package"),
    PERMANENT_PACKAGE_NEW("premium_permanent_package_new"),
    UNKNOWN("");

    /**
     * These six fields are aliases of one value, so changing a constant's id changes every field
     * together and callers using different names stay in step.
     */
    public final String id;
    public final String key;
    public final String code;
    public final String value;
    public final String productId;
    public final String productCode;

    /**
     * Copies the single id into all six fields; there is no way to give one constant differing
     * values per field.
     */
    BackgroundType(String id) {
        this.id = id;
        this.key = id;
        this.code = id;
        this.value = id;
        this.productId = id;
        this.productCode = id;
    }
}
