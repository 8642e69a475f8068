/*
 * Builds the two-tab header (trim and cut) above a single ClipTrimPanel, and switches that panel
 * between normal and cut-out mode. bindView creates the navigator and the panel. selectTab changes
 * the mode and reports the panel through PanelReadyCallback, and it runs once for tab 0 during
 * construction. There is no pager, so tab clicks move the indicator by hand.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;

import java.util.HashMap;

/**
 * Hosts the trim/cut tab panels (trim-video and cut-out modes).
 */
public final class TrimTabsView extends InflatedPanelBase {
    /**
     * Its current index is used to ignore clicks on the tab that is already selected.
     */
    CommonNavigator navigator;
    /**
     * The only content panel; both tabs reuse it.
     */
    public ClipTrimPanel trimPanel;
    /**
     * Receives the panel after each successful tab change. It is separate from setCallback2, which
     * targets the panel.
     */
    private PanelReadyCallback callback2;

    interface PanelReadyCallback {
        void onPanelReady(TrimPanel panel);
    }

    TrimTabsView(Context context, PanelReadyCallback callback) {
        super(context, R.layout.editorx_clip_video_trim_root, null);
        this.callback2 = callback;
        // Needs trimPanel, which bindView creates, and the callback stored just above; selecting
        // tab 0 reports the panel at once.
        selectTab(0);
    }

    /**
     * Forwards panel action callbacks to the trim panel rather than storing them here.
     */
    @Override
    public void setCallback2(PanelActionCallback callback) {
        this.trimPanel.setCallback2(callback);
    }

    @Override
    public void bindView(View view) {
        // Setting a click listener makes the root clickable, so taps on it do not fall through to
        // views beneath.
        itemView.findViewById(R.id.speed_root_view).setOnClickListener(TrimTabsClickBlocker.INSTANCE);
        FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.contentLayout);
        final MagicIndicator indicator = (MagicIndicator) this.itemView.findViewById(R.id.tabLayout);

        this.navigator = new CommonNavigator(this.itemView.getContext());
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);

        // Side padding is half the screen width minus 120 dp. Example: a 1080 px wide screen at 3x
        // density gives 540 − 360 = 180 px on each side.
        int padding = ScreenInfo.getScreenSize().width / 2 - DimenUtils.dp2px(120);
        this.navigator.setLeftPadding(padding);
        this.navigator.setRightPadding(padding);

        this.navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two tabs: position 0 is trim, and position 1 is cut.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(TrimTabsView.this.itemView.getResources().getString(position == 0 ?
                        R.string.xiaoying_str_ve_basic_trim_title : R.string.xiaoying_str_ve_basic_cut_title));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setNormalColor(TrimTabsView.this.itemView.getResources().getColor(R.color.color_525252));
                titleView.setSelectedColor(TrimTabsView.this.itemView.getResources().getColor(R.color.color_e6e6e6));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the current tab, or a mode change the panel refuses, leaves
                        // the indicator as it is.
                        if (navigator.getCurrentIndex() != position && selectTab(position)) {
                            // Without a pager, the indicator is told directly about the page
                            // change and a settled scroll.
                            indicator.onPageSelected(position);
                            indicator.onPageScrolled(position, 0);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(2);
                lineIndicator.setRoundRadius(DimenUtils.dipToPxFloat(context, 1));
                lineIndicator.setLineWidth(DimenUtils.dipToPxFloat(context, 6));
                lineIndicator.setLineHeight(DimenUtils.dipToPxFloat(context, 2));
                lineIndicator.setYOffset(DimenUtils.dipToPx(context, 8));
                lineIndicator.setColors(TrimTabsView.this.itemView.getResources().getColor(R.color.color_e6e6e6));
                return lineIndicator;
            }
        });

        indicator.setNavigator(this.navigator);
        // Created here in bindView; selectTab and setCallback2 dereference it, so neither can run
        // before binding.
        this.trimPanel = new ClipTrimPanel(itemView.getContext(), contentLayout);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(this.trimPanel.itemView
                , params);
    }

    /**
     * Index 1 means cut-out mode, and any other index means normal trim. Returns false, leaving
     * visibility and the callback untouched, when the panel refuses the mode change. Otherwise it
     * shows the panel, reports it and returns true.
     */
    boolean selectTab(int index) {
        final boolean isCutOutMode = index == 1;
        if (!this.trimPanel.setCutOutMode(isCutOutMode)) {
            return false;
        }
        if (isCutOutMode) {
            new HashMap<String, String>();
        }
        this.trimPanel.setVisible(true);
        // PanelReadyHandler then pauses the preview and points the sync at this panel.
        callback2.onPanelReady(trimPanel);
        return true;
    }

}
