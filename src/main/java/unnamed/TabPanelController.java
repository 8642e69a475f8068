/*
 * Drives a four-tab text editing panel. All tab views share one click listener that calls showTab,
 * which swaps the highlighted icons and shows one of four content layouts. Tab numbers are 0 for
 * the animated title, 1 for subtitle, 2 for font and 3 for the adjust control. currentTab records
 * the shown tab so that selecting it again does nothing. A TabListener, once set, hears tab
 * changes and every highlight update of the align tab, and a one-time stroke and shadow tip can
 * pop up over the font tab.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class TabPanelController {
    public ViewGroup rootView;
    RelativeLayout animTitleTab;
    public RelativeLayout subtitleTab;
    public RelativeLayout fontTab;
    public RelativeLayout alignTab;
    /**
     * The constructor resets this to 1 through setPanelState(false, false), and showTab compares
     * against it to skip repeat selections.
     */
    int currentTab = 0;
    private RelativeLayout animTextLayout;
    public RelativeLayout subtitleLayout;
    public RelativeLayout fontTextLayout;
    public LinearLayout adjustControlLayout;
    private TipPopup strokeShadowTip;
    /**
     * Package-private and still null during the constructor, so the icon updates made at
     * construction notify nobody.
     */
    TabListener listener = null;

    /**
     * Tells the tabs apart by view equality and maps each to its tab number; opening the font tab
     * also hides the stroke and shadow tip first.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(subtitleTab)) {
                showTab(1);
            } else if (v.equals(fontTab)) {
                setStrokeShadowTipVisible(false);
                showTab(2);
            } else if (v.equals(alignTab)) {
                showTab(3);
            } else if (v.equals(animTitleTab)) {
                showTab(0);
            }
        }
    };

    public interface TabListener {
        void onTabChanged(int tab);
        void onAlignTabToggled(boolean isChecked);
    }

    public TabPanelController(View root, boolean hasAnimEffectPrivilege) {
        // The cast requires the root to be a RelativeLayout; any other ViewGroup throws
        // ClassCastException here.
        rootView = (RelativeLayout) root;
        animTitleTab = root.findViewById(R.id.rl_tab_animtitle);
        subtitleTab = root.findViewById(R.id.rl_tab_subtitle);
        fontTab = root.findViewById(R.id.rl_tab_font);
        alignTab = root.findViewById(R.id.rl_tab_align);
        animTextLayout = root.findViewById(R.id.rl_anim_text_layout);
        subtitleLayout = root.findViewById(R.id.rl_subtitle_layout);
        fontTextLayout = root.findViewById(R.id.rl_font_text_layout);
        adjustControlLayout = root.findViewById(R.id.layout_adjust_control);
        animTitleTab.setOnClickListener(clickListener);
        subtitleTab.setOnClickListener(clickListener);
        fontTab.setOnClickListener(clickListener);
        alignTab.setOnClickListener(clickListener);
        // With animated false, setPanelState also sets currentTab, so the panel starts on the
        // subtitle tab (1).
        setPanelState(false, false);
        // Hiding the anim tab only removes its click target; showTab(0) can still select it from
        // code.
        if (!hasAnimEffectPrivilege) {
            animTitleTab.setVisibility(View.GONE);
        }
    }

    /**
     * Child 0 is taken as the selection marker and child 1 as the tab icon, and either is skipped
     * if it is not an ImageView. The marker turns INVISIBLE rather than GONE, so it keeps its
     * space. Every call for the align tab reports to onAlignTabToggled, selected or not, so
     * showTab(2) reports false.
     */
    private void updateTabIcons(boolean selected, RelativeLayout tabLayout) {
        if (tabLayout == null) return;
        
        ImageView labelIcon = null;
        if (tabLayout.getChildAt(0) instanceof ImageView) {
            labelIcon = (ImageView) tabLayout.getChildAt(0);
        }
        
        ImageView iconIcon = null;
        if (tabLayout.getChildAt(1) instanceof ImageView) {
            iconIcon = (ImageView) tabLayout.getChildAt(1);
            iconIcon.setVisibility(View.VISIBLE);
        }
        
        if (selected) {
            if (labelIcon != null) labelIcon.setVisibility(View.VISIBLE);
        } else {
            if (labelIcon != null) labelIcon.setVisibility(View.INVISIBLE);
        }
        
        if (iconIcon != null) {
            if (tabLayout.equals(subtitleTab)) {
                int resId = selected ? R.drawable.editor_icon_effect_subtitle_text_focus : R.drawable.editor_icon_effect_subtitle_text_n;
                iconIcon.setImageResource(resId);
            } else if (tabLayout.equals(fontTab)) {
                int resId = selected ? R.drawable.editor_btn_effect_subtitle_font_focus : R.drawable.editor_btn_effect_subtitle_font_normal;
                iconIcon.setImageResource(resId);
            } else if (tabLayout.equals(alignTab)) {
                int resId = selected ? R.drawable.editor_btn_effect_subtitle_align_focus : R.drawable.editor_btn_effect_subtitle_align_normal;
                iconIcon.setImageResource(resId);
            } else if (tabLayout.equals(animTitleTab)) {
                int resId = selected ? R.drawable.editor_icon_effect_subtitle_anim_focus : R.drawable.editor_icon_effect_subtitle_anim_normal;
                iconIcon.setImageResource(resId);
            }
        }
        
        if (listener != null && tabLayout == alignTab) {
            listener.onAlignTabToggled(selected);
        }
    }

    /**
     * Showing depends on a boolean in the vms_editor preferences. It is set to true before the
     * popup is built, so later calls show nothing, and a non-Activity context leaves no popup to
     * show. Hiding acts only on a popup that is currently showing.
     */
    public final void setStrokeShadowTipVisible(boolean visible) {
        if (visible) {
            View root = rootView;
            PrefsHelper.init(root.getContext(), "vms_editor");
            boolean hasShown = PrefsHelper.getBoolean("key_has_showed_stroke_and_shadow_tip", false);
            if (!hasShown) {
                PrefsHelper.putBoolean3("key_has_showed_stroke_and_shadow_tip", true);

                if (root.getContext() instanceof Activity) {
                    strokeShadowTip = new TipPopup((Activity) root.getContext());
                }
                RelativeLayout view = fontTab;
                String tipText = root.getContext().getString(R.string.xiaoying_str_ve_stroke_and_shadow_help_tip);
                boolean showLeftArrow = ClickThrottle.isActive();
                if (strokeShadowTip != null) {
                    strokeShadowTip.showAt(view, 4, showLeftArrow);
                    strokeShadowTip.setText(tipText);
                    strokeShadowTip.show(0, 0);
                }
            }
        } else {
            if (strokeShadowTip != null && strokeShadowTip.isShowing()) {
                strokeShadowTip.hide();
            }
        }
    }

    /**
     * Selecting the current tab returns at once, with no listener call. Tabs 0 and 1 go through
     * setPanelState with animated true, which leaves currentTab to the assignment after the
     * switch. A number outside 0–3 changes no views but is still stored and reported: showTab(7)
     * sets currentTab to 7.
     */
    final void showTab(int tab) {
        if (tab == currentTab) return;
        switch (tab) {
            case 0:
                setPanelState(true, true);
                break;
            case 1:
                setPanelState(false, true);
                break;
            case 2:
                updateTabIcons(false, subtitleTab);
                updateTabIcons(false, animTitleTab);
                updateTabIcons(true, fontTab);
                updateTabIcons(false, alignTab);
                
                if (animTextLayout != null) animTextLayout.setVisibility(View.GONE);
                if (subtitleLayout != null) subtitleLayout.setVisibility(View.GONE);
                if (fontTextLayout != null) fontTextLayout.setVisibility(View.VISIBLE);
                if (adjustControlLayout != null) adjustControlLayout.setVisibility(View.GONE);
                break;
            case 3:
                updateTabIcons(false, animTitleTab);
                updateTabIcons(false, subtitleTab);
                updateTabIcons(false, fontTab);
                updateTabIcons(true, alignTab);
                
                if (animTextLayout != null) animTextLayout.setVisibility(View.GONE);
                if (subtitleLayout != null) subtitleLayout.setVisibility(View.GONE);
                if (fontTextLayout != null) fontTextLayout.setVisibility(View.GONE);
                if (adjustControlLayout != null) adjustControlLayout.setVisibility(View.VISIBLE);
                break;
        }
        currentTab = tab;
        if (listener != null) listener.onTabChanged(tab);
    }

    /**
     * Shows the anim panel when showAnim is true and the subtitle panel otherwise, and always
     * clears the font and align highlights and hides their layouts. currentTab is written only
     * when animated is false.
     */
    public final void setPanelState(boolean showAnim, boolean animated) {
        if (!animated) {
            currentTab = showAnim ? 0 : 1;
        }
        updateTabIcons(showAnim, animTitleTab);
        updateTabIcons(!showAnim, subtitleTab);
        updateTabIcons(false, fontTab);
        updateTabIcons(false, alignTab);
        
        if (animTextLayout != null) animTextLayout.setVisibility(showAnim ? View.VISIBLE : View.GONE);
        if (subtitleLayout != null) subtitleLayout.setVisibility(showAnim ? View.GONE : View.VISIBLE);
        if (fontTextLayout != null) fontTextLayout.setVisibility(View.GONE);
        if (adjustControlLayout != null) adjustControlLayout.setVisibility(View.GONE);
    }

    /**
     * After showTab returns, currentTab already equals tab, whether it switched or returned early.
     */
    public final void selectTab(int tab) {
        showTab(tab);
        currentTab = tab;
    }
}
