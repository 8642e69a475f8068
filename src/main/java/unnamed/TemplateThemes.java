package unnamed;

import com.selvanex.teldedex.templatex.TemplateType;

/**
 * Category keys and group codes of the older template screens. A category key is the store model
 * of its kind (TemplateType.getValue()), so these screens read the same store lists as the
 * template store.
 */
public final class TemplateThemes {
    public static final String THEMES_KEY = TemplateType.THEME.getValue();
    public static final String THEME_TYPE = THEMES_KEY;
    public static final String THEME_TCID = THEMES_KEY;
    public static final String TEMPLATE_THEME = THEMES_KEY;
    public static final String TCID_THEME = THEMES_KEY;
    public static final String TCID_SUBTITLE = TemplateType.SUBTITLE.getValue();
    public static final String TCID_ANIMATED_FRAME = TemplateType.FX.getValue();
    public static final String TCID_FILTER = TemplateType.EFFECT_FILTER.getValue();
    public static final String TCID_STICKER = TemplateType.STICKER.getValue();
    public static final String TCID_TRANSITION = TemplateType.TRANSITION.getValue();
    public static final String TCID_FONT = TemplateType.FONT.getValue();
    public static final String transitionGroup = TCID_TRANSITION;
    public static final String EFFECT = TCID_FILTER;

    /** The theme kind, for the screens that open a theme list. */
    public static final TemplateType THEMES = TemplateType.THEME;
    public static final TemplateType courseIssueType = TemplateType.THEME;

    /** Lists of the template cache: featured store templates, installed ones, downloaded, remote. */
    public static final String FEATURE = "feature";
    public static final String LOCAL = "local";
    public static final String DOWNLOADED = "downloaded";
    public static final String REMOTE = "remote";

    /** Group codes with their own layout or ad. */
    public static final String DEFAULT_ID = "default";
    public static final String GROUP_WITH_INTRO = "group_with_intro";
    public static final String AI_PAINT = "ai_paint";
    public static final String CARTOON = "cartoon";
    public static final String AI_ART = "ai_art";
    public static final String LATE_AD_PRIMARY = "late_ad_primary";
    public static final String LATE_AD_SECONDARY = "late_ad_secondary";

    private TemplateThemes() {
    }
}
