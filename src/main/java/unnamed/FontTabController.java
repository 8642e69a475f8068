/*
 * Runs the four-tab text style panel: style, color, stroke and shadow. The constructor finds the
 * tabs and panels under rootView, gives all four tabs one click listener, and shows each tab's
 * icon or its text label depending on the app's region flag. A click maps the tab view to an index
 * from 0 to 3. selectTab then highlights only that tab, shows its panel (font list, color panel,
 * stroke panel or adjust-more panel), hides the other three, sends the tab label to TrackingUtils
 * and records the index.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;

public final class FontTabController {
    TabSelectionListener listener;
    RelativeLayout styleTab;
    RelativeLayout colorTab;
    RelativeLayout strokeTab;
    RelativeLayout shadowTab;

    private View rootView;
    private RecyclerView fontRecycler;
    private LinearLayout colorPanel;
    private LinearLayout strokePanel;
    private LinearLayout adjustMorePanel;
    /**
     * Index of the shown tab, from 0 (style) to 3 (shadow). It starts at 0, so a click on the
     * style tab before any other tab is ignored.
     */
    private int selectedTab = 0;
    /**
     * One listener serves all four tabs. It matches the clicked view by identity and ignores any
     * other view.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v == styleTab) {
                selectTab(0);
            } else if (v == colorTab) {
                selectTab(1);
            } else if (v == strokeTab) {
                selectTab(2);
            } else if (v == shadowTab) {
                selectTab(3);
            }
        }
    };

    public FontTabController(View rootView) {
        this.rootView = rootView;
        styleTab = rootView.findViewById(R.id.tab_font_style);
        colorTab = rootView.findViewById(R.id.tab_font_color);
        strokeTab = rootView.findViewById(R.id.tab_font_stroke);
        shadowTab = rootView.findViewById(R.id.tab_font_shadow);

        styleTab.setOnClickListener(tabClickListener);
        colorTab.setOnClickListener(tabClickListener);
        strokeTab.setOnClickListener(tabClickListener);
        shadowTab.setOnClickListener(tabClickListener);

        colorPanel = rootView.findViewById(R.id.layout_font_tab_color);
        fontRecycler = rootView.findViewById(R.id.recycler_view_font_text);
        strokePanel = rootView.findViewById(R.id.rl_stroke_layout);
        adjustMorePanel = rootView.findViewById(R.id.ll_adjust_more);

        View styleImg = rootView.findViewById(R.id.tab_font_style_image);
        View styleTv = rootView.findViewById(R.id.tab_font_style_tv);
        View colorImg = rootView.findViewById(R.id.tab_font_color_image);
        View colorTv = rootView.findViewById(R.id.tab_font_color_tv);
        View strokeImg = rootView.findViewById(R.id.tab_font_stroke_image);
        View strokeTv = rootView.findViewById(R.id.tab_font_stroke_tv);
        View shadowImg = rootView.findViewById(R.id.tab_font_shadow_image);
        View shadowTv = rootView.findViewById(R.id.tab_font_shadow_tv);

        // The region flag chooses the label form. When it is false, each tab shows its image; when
        // it is true, each tab shows its text view. Exactly one view of each pair is visible.
        boolean inChina = AppStateModel.getInstance().isInChina();
        styleImg.setVisibility(inChina ? View.GONE : View.VISIBLE);
        colorImg.setVisibility(inChina ? View.GONE : View.VISIBLE);
        strokeImg.setVisibility(inChina ? View.GONE : View.VISIBLE);
        shadowImg.setVisibility(inChina ? View.GONE : View.VISIBLE);
        styleTv.setVisibility(inChina ? View.VISIBLE : View.GONE);
        colorTv.setVisibility(inChina ? View.VISIBLE : View.GONE);
        strokeTv.setVisibility(inChina ? View.VISIBLE : View.GONE);
        shadowTv.setVisibility(inChina ? View.VISIBLE : View.GONE);
    }

    private void selectTab(int index) {
        // Selecting the tab that is already current returns before any highlight, visibility or
        // tracking work is done.
        if (index == selectedTab) {
            return;
        }
        String tabName;
        // Each case sets all four highlights and all four panel visibilities, so the result never
        // depends on the previous tab. The shadow tab (3) shows the adjust-more panel.
        switch (index) {
            case 0:
                tabName = "字体";
                setTabHighlighted(true, styleTab);
                setTabHighlighted(false, colorTab);
                setTabHighlighted(false, strokeTab);
                setTabHighlighted(false, shadowTab);
                fontRecycler.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                strokePanel.setVisibility(View.GONE);
                adjustMorePanel.setVisibility(View.GONE);
                break;
            case 1:
                tabName = "颜色";
                setTabHighlighted(false, styleTab);
                setTabHighlighted(true, colorTab);
                setTabHighlighted(false, strokeTab);
                setTabHighlighted(false, shadowTab);
                fontRecycler.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                strokePanel.setVisibility(View.GONE);
                adjustMorePanel.setVisibility(View.GONE);
                break;
            case 2:
                tabName = "描边";
                setTabHighlighted(false, styleTab);
                setTabHighlighted(false, colorTab);
                setTabHighlighted(true, strokeTab);
                setTabHighlighted(false, shadowTab);
                fontRecycler.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                strokePanel.setVisibility(View.VISIBLE);
                adjustMorePanel.setVisibility(View.GONE);
                break;
            case 3:
                tabName = "阴影";
                setTabHighlighted(false, styleTab);
                setTabHighlighted(false, colorTab);
                setTabHighlighted(false, strokeTab);
                setTabHighlighted(true, shadowTab);
                fontRecycler.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                strokePanel.setVisibility(View.GONE);
                adjustMorePanel.setVisibility(View.VISIBLE);
                break;
            // The click listener only passes 0 to 3, so this case is not reached from it. If it
            // were, an empty label would be tracked, the index stored, and the views left as they
            // were.
            default:
                tabName = "";
                break;
        }
        // Tracking runs on every switch that is accepted, before selectedTab takes the new index.
        TrackingUtils.trackClickTab(rootView.getContext(), tabName);
        selectedTab = index;
    }

    /**
     * The highlight is a background color resource: color_1affffff when selected, transparent
     * otherwise. A null tab is skipped.
     */
    private void setTabHighlighted(boolean highlighted, RelativeLayout tab) {
        if (tab != null) {
            Resources resources = rootView.getContext().getResources();
            tab.setBackgroundColor(resources.getColor(
                    highlighted ? R.color.color_1affffff : R.color.transparent));
        }
    }

    /**
     * Declares no methods; the package-level listener field holds this type.
     */
    public interface TabSelectionListener {
    }
}
