/*
 * Hosts a two-tab editor panel in which tab 0 shows the ratio list and tab 1 shows the background
 * grid, both stacked inside one FrameLayout. bindView must run first: it finds the content layout,
 * shows the ratio sub-panel and builds the tab strip. Title clicks and showGrid both go through
 * showTab, which creates each child panel on first use and toggles visibility, so only one child
 * is shown at a time. refreshGrid and reset re-sync the grid from clip data only once it holds
 * items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.List;

public final class RatioMainPanel extends InflatedPanelBase {
    private FrameLayout contentLayout;
    private TimelineController timelineController;

    /**
     * Set from outside before the grid is first created; project and bgHost are handed to the grid
     * panel only at that moment.
     */
    RatioSubPanel subPanel;
    MagicBgPanel gridPanel;
    MagicIndicator indicator;
    BgDataController bgHost;
    ProjectHandle project;

    /**
     * Index 0 shows the ratio list, and index 1 shows the grid. The first call creates the grid
     * panel even for index 0, so both children exist afterwards. It needs contentLayout from
     * bindView.
     */
    final void showTab(int idx) {
        setSubPanelVisible(idx == 0);
        final boolean gridVisible = (idx == 1);
        if (gridPanel == null) {
            // Both children are added with MATCH_PARENT to the same FrameLayout, so they overlap
            // and visibility alone decides which one the user sees.
            gridPanel = new MagicBgPanel(project, itemView.getContext(), contentLayout, timelineController);
            gridPanel.setCallback(bgHost);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(gridPanel.itemView, lp);
        }
        gridPanel.setVisible(gridVisible);
    }

    /**
     * Creates the ratio sub-panel lazily and adds it to contentLayout, so contentLayout must
     * already be set.
     */
    private void setSubPanelVisible(boolean visible) {
        if (subPanel == null) {
            subPanel = new RatioSubPanel(itemView.getContext(), contentLayout);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(subPanel.itemView, lp);
        }
        subPanel.setVisible(visible);
    }

    @Override
    public final void bindView(View v) {
        final long t0 = System.currentTimeMillis();
        contentLayout = v.findViewById(R.id.contentLayout);
        // Runs after contentLayout is assigned because it adds the sub-panel to it; the ratio tab
        // is the one shown at start.
        setSubPanelVisible(true);

        indicator = itemView.findViewById(R.id.tabLayout);
        final int tabCount = 2;

        final CommonNavigator navigator = new CommonNavigator(itemView.getContext());
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        // The padding centres the pair of tabs. For example, a 1080 px screen gives itemWidth 540,
        // and at density 3 the 120 dp becomes 360 px, so 180 px of padding goes on each side.
        int screenWidth = ScreenInfo.getInstance().width;
        int itemWidth = screenWidth / 2;
        int offset = itemWidth - DimenUtils.dpToPx(120);
        navigator.setLeftPadding(offset);
        navigator.setRightPadding(offset);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabCount;
            }

            @Override
            public SimplePagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setText(itemView.getResources().getString(index == 0 ? R.string.xiaoying_str_edit_clip_page_scale_title : R.string.xiaoying_str_edit_clip_page_background_title));
                clipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                clipPagerTitleView.setNormalColor(itemView.getResources().getColor(R.color.color_525252));
                clipPagerTitleView.setSelectedColor(itemView.getResources().getColor(R.color.color_e6e6e6));
                clipPagerTitleView.setTextSize(14);

                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab that is already selected does nothing, so the panels
                        // are not re-shown.
                        if (navigator.getCurrentIndex() == index) {
                            return;
                        }
                        showTab(index);
                        // Moves the indicator to the clicked tab with a scroll offset of 0, so the
                        // line sits fully under the tab.
                        indicator.onPageSelected(index);
                        indicator.onPageScrolled(index, 0.0f);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setRoundRadius(DimenUtils.dpToPx(context, 1f));
                indicator.setLineWidth(DimenUtils.dpToPx(context, 6f));
                indicator.setLineHeight(DimenUtils.dpToPx(context, 2f));
                indicator.setYOffset(DimenUtils.dpToPx(context, 8));
                indicator.setColors(itemView.getResources().getColor(R.color.color_e6e6e6));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        // Logs how many milliseconds bindView took, measured from t0.
        DebugLogger.log("inflateLayout cost : " + (System.currentTimeMillis() - t0));
    }

    RatioMainPanel(Context context, TimelineController handle) {
        // The panel is inflated with no parent, so the caller has to attach itemView.
        super(context, R.layout.editorx_view_ratio_main, null);
        this.timelineController = handle;
    }

    /**
     * Opens the grid tab and updates the indicator to match. The code is then stored on the grid
     * panel, which showTab has just created if it was missing.
     */
    final void showGrid(String code) {
        showTab(1);
        indicator.onPageSelected(1);
        indicator.onPageScrolled(1, 0f);
        if (gridPanel != null) {
            gridPanel.pendingCode = code;
        }
    }

    /** Playback moved to another clip: the grid takes that clip's background again. */
    final void reset() {
        refreshGrid();
    }

    /**
     * Does nothing before the grid exists, or while its source list is null or empty; otherwise it
     * reloads the grid's state from the clip data.
     */
    final void refreshGrid() {
        if (gridPanel == null) {
            return;
        }
        // Only re-sync when the grid already holds items
        List<TemplateItem> list = gridPanel.sourceLayout.sourceModels;
        boolean empty = (list == null || list.isEmpty());
        if (empty) {
            return;
        }
        gridPanel.syncFromClipData();
    }
}
