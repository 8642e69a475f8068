/*
 * Holds integer resource identifiers in two nested tables, one for colors and one for drawables.
 * Within each table the names are listed in character-code order, and the ids rise along that
 * order. Most fields are compile-time constants; fbk_color_333333 and qv_fbk_btn_back are instead
 * assigned in static blocks.
 */
package unnamed;

public final class ResourceIds6 {
    /**
     * The names sort by character code, so uppercase letters and '_' come before lowercase
     * letters. That is why C_white comes first and colorWhite precedes color_gray_369, which
     * precedes colorccc. The ids skip numbers in places, so an id cannot be derived from its
     * neighbour's id plus one: abc_color_highlight_material is 2131099653 and the next entry is
     * 2131099656.
     */
    public static final class ColorRes {
        public static final int C_white = 2131099648;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
        public static final int abc_background_cache_hint_selector_material_light = 2131099650;
        public static final int abc_btn_colored_borderless_text_material = 2131099651;
        public static final int abc_btn_colored_text_material = 2131099652;
        public static final int abc_color_highlight_material = 2131099653;
        public static final int abc_hint_foreground_material_dark = 2131099656;
        public static final int abc_hint_foreground_material_light = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int accent_material_dark = 2131099674;
        public static final int accent_material_light = 2131099675;
        public static final int alpha30BlueColor = 2131099676;
        public static final int alpha40white = 2131099677;
        public static final int amount_input_cursor = 2131099678;
        public static final int amount_input_grid_bg = 2131099679;
        public static final int amount_input_grid_border = 2131099680;
        public static final int app_titlebar_bg_color = 2131099689;
        public static final int backgroudColor = 2131099696;
        public static final int background_floating_material_dark = 2131099697;
        public static final int background_floating_material_light = 2131099698;
        public static final int background_material_dark = 2131099699;
        public static final int background_material_light = 2131099700;
        public static final int blueColor = 2131099722;
        public static final int blue_button_text_color = 2131099723;
        public static final int brightBlue = 2131099726;
        public static final int bright_foreground_disabled_material_dark = 2131099727;
        public static final int bright_foreground_disabled_material_light = 2131099728;
        public static final int bright_foreground_inverse_material_dark = 2131099729;
        public static final int bright_foreground_inverse_material_light = 2131099730;
        public static final int bright_foreground_material_dark = 2131099731;
        public static final int bright_foreground_material_light = 2131099732;
        public static final int button_material_dark = 2131099737;
        public static final int button_material_light = 2131099738;
        public static final int colorBlack = 2131099746;
        public static final int colorBlue = 2131099747;
        public static final int colorDarkBlue = 2131099748;
        public static final int colorDeepViolet = 2131099749;
        public static final int colorEnableFalse = 2131099750;
        public static final int colorGray = 2131099751;
        public static final int colorGreen = 2131099752;
        public static final int colorLightBlue = 2131099753;
        public static final int colorLightGray = 2131099754;
        public static final int colorOrange = 2131099755;
        public static final int colorRed = 2131099758;
        public static final int colorViolet = 2131099759;
        public static final int colorWhite = 2131099760;
        public static final int color_gray_369 = 2131100091;
        public static final int colorccc = 2131100093;
        public static final int dim_foreground_disabled_material_dark = 2131100141;
        public static final int dim_foreground_disabled_material_light = 2131100142;
        public static final int dim_foreground_material_dark = 2131100143;
        public static final int dim_foreground_material_light = 2131100144;
        public static final int error_color_material_dark = 2131100154;
        public static final int error_color_material_light = 2131100155;
        /**
         * Declared without a value and set in the static block below, so it is not a compile-time
         * constant. It cannot be used as a switch case label, and reading it from another class is
         * not inlined; the read loads and initializes ColorRes first.
         */
        public static final int fbk_color_333333;
        /**
         * 2131100157 is one above the 2131100156 that the static block gives fbk_color_333333, so
         * this run of ids has no gap there.
         */
        public static final int fbk_color_666666 = 2131100157;
        public static final int fbk_color_666666_p80 = 2131100158;
        public static final int fbk_color_808080 = 2131100159;
        public static final int fbk_color_999999 = 2131100160;
        public static final int fbk_color_FF6105 = 2131100161;
        public static final int fbk_color_FF6333 = 2131100162;
        public static final int fbk_color_black_p60 = 2131100163;
        public static final int fbk_color_cccccc = 2131100164;
        public static final int fbk_color_chat_text_bg_me = 2131100165;
        public static final int fbk_color_chat_text_bg_other = 2131100166;
        public static final int fbk_color_chat_text_me = 2131100167;
        public static final int fbk_color_chat_text_other = 2131100168;
        public static final int fbk_color_e6e6e6 = 2131100170;
        public static final int fbk_color_eeeeee = 2131100171;
        public static final int fbk_color_f5f4f4 = 2131100173;
        public static final int foreground_material_dark = 2131100204;
        public static final int foreground_material_light = 2131100205;
        public static final int grey = 2131100219;
        public static final int h5_nav_backgroud_color = 2131100221;
        public static final int h5_nav_menu_divider = 2131100222;
        public static final int h5_nav_menu_normal = 2131100223;
        public static final int h5_nav_menu_pressed = 2131100224;
        public static final int h5_provider = 2131100225;
        public static final int highlighted_text_material_dark = 2131100226;
        public static final int highlighted_text_material_light = 2131100227;
        public static final int indicator_stroke = 2131100230;
        public static final int light_grey = 2131100231;
        public static final int linkcolor = 2131100232;
        public static final int list_line_color = 2131100233;
        public static final int list_select_color = 2131100234;
        public static final int list_select_color2 = 2131100235;
        public static final int list_select_color915 = 2131100236;
        public static final int loginColorEnableFalse = 2131100237;
        public static final int mainTextColor = 2131100238;
        public static final int material_blue_grey_800 = 2131100239;
        public static final int material_blue_grey_900 = 2131100240;
        public static final int material_blue_grey_950 = 2131100241;
        public static final int material_deep_teal_200 = 2131100242;
        public static final int material_deep_teal_500 = 2131100243;
        public static final int material_grey_100 = 2131100244;
        public static final int material_grey_300 = 2131100245;
        public static final int material_grey_50 = 2131100246;
        public static final int material_grey_600 = 2131100247;
        public static final int material_grey_800 = 2131100248;
        public static final int material_grey_850 = 2131100249;
        public static final int material_grey_900 = 2131100250;
        public static final int notification_action_color_filter = 2131100285;
        public static final int notification_icon_bg_color = 2131100286;
        public static final int notify_text_disabled = 2131100288;
        public static final int notify_text_enabled = 2131100289;
        public static final int popup_item_text = 2131100327;
        public static final int primary_dark_material_dark = 2131100328;
        public static final int primary_dark_material_light = 2131100329;
        public static final int primary_material_dark = 2131100330;
        public static final int primary_material_light = 2131100331;
        public static final int primary_text_default_material_dark = 2131100332;
        public static final int primary_text_default_material_light = 2131100333;
        public static final int primary_text_disabled_material_dark = 2131100334;
        public static final int primary_text_disabled_material_light = 2131100335;
        public static final int protocol_link_color = 2131100336;
        public static final int ripple_material_dark = 2131100338;
        public static final int ripple_material_light = 2131100339;
        public static final int searchTextColor = 2131100340;
        public static final int secondary_text_default_material_dark = 2131100341;
        public static final int secondary_text_default_material_light = 2131100342;
        public static final int secondary_text_disabled_material_dark = 2131100343;
        public static final int secondary_text_disabled_material_light = 2131100344;
        public static final int setting_translucent_bg = 2131100350;
        public static final int subBtnEnableFalse = 2131100352;
        public static final int switch_tab_background_color_click = 2131100354;
        public static final int switch_tab_background_color_defualt = 2131100355;
        public static final int switch_tab_buttom_line_color = 2131100356;
        public static final int switch_tab_line_color = 2131100357;
        public static final int switch_tab_text_color_click = 2131100358;
        public static final int switch_tab_text_color_default = 2131100359;
        public static final int switch_thumb_disabled_material_dark = 2131100360;
        public static final int switch_thumb_disabled_material_light = 2131100361;
        public static final int switch_thumb_material_dark = 2131100362;
        public static final int switch_thumb_material_light = 2131100363;
        public static final int switch_thumb_normal_material_dark = 2131100364;
        public static final int switch_thumb_normal_material_light = 2131100365;
        public static final int tabsColorLightBlue = 2131100366;
        public static final int textColorGray = 2131100369;
        public static final int textColorYellow = 2131100370;
        public static final int text_light_blue = 2131100371;
        public static final int text_light_gray = 2131100372;
        public static final int tooltip_background_dark = 2131100386;
        public static final int tooltip_background_light = 2131100387;
        public static final int transparent = 2131100388;
        public static final int traveUserGuideBgColor = 2131100389;
        public static final int white = 2131100451;

        static {
            // Runs during ColorRes class initialization. Constant fields already hold their values
            // by then, and only this field is filled here.
            fbk_color_333333 = 2131100156;
        }
    }

    /**
     * The drawable ids form one consecutive run from 2131689481 to 2131689496: sixteen values, one
     * per field, in name order.
     */
    public static final class DrawableRes {
        public static final int qv_faq_btn_close = 2131689481;
        public static final int qv_faq_icon_expand_off = 2131689482;
        public static final int qv_faq_icon_expand_on = 2131689483;
        public static final int qv_faq_icon_feedback = 2131689484;
        public static final int qv_fbk_bg_upload_file_hint = 2131689485;
        /**
         * Like fbk_color_333333, this is assigned in the static block, so it is not a constant
         * expression and cannot be a switch case label.
         */
        public static final int qv_fbk_btn_back;
        public static final int qv_fbk_btn_call = 2131689487;
        public static final int qv_fbk_btn_gallery = 2131689488;
        public static final int qv_fbk_icon_arrow = 2131689489;
        public static final int qv_fbk_icon_draft_empty = 2131689490;
        public static final int qv_fbk_icon_draft_selected = 2131689491;
        public static final int qv_fbk_icon_file_uploading = 2131689492;
        public static final int qv_fbk_icon_load_error = 2131689493;
        public static final int qv_fbk_icon_refresh = 2131689494;
        public static final int qv_fbk_title_bar_shadow = 2131689495;
        public static final int qv_fbk_uploading = 2131689496;

        static {
            // Fills the slot between qv_fbk_bg_upload_file_hint (2131689485) and qv_fbk_btn_call
            // (2131689487).
            qv_fbk_btn_back = 2131689486;
        }
    }
}
