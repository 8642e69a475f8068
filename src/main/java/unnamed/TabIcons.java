/*
 * Maps a tab type and selected flag to that tab's icon drawable.
 */
package unnamed;

public final class TabIcons {
    /**
     * Types 0 to 3 give the theme, clip edit, effect and BGM icons, each in a selected or normal
     * variant; e.g. (2, true) yields editor_icon_effect_tab_slc, and any other type yields 0.
     */
    public static int getTabIcon(int tabType, boolean selected) {
        return tabType != 0 ? tabType != 1 ? tabType != 2 ? tabType != 3 ? 0 : selected ? R.drawable.editor_icon_bgm_tab_slc : R.drawable.editor_icon_bgm_tab_normal : selected ? R.drawable.editor_icon_effect_tab_slc : R.drawable.editor_icon_effect_tab_normal : selected ? R.drawable.editor_icon_clipedit_tab_slc : R.drawable.editor_icon_clipedit_tab_normal : selected ? R.drawable.editor_icon_theme_tab_slc : R.drawable.editor_icon_theme_tab_normal;
    }
}
