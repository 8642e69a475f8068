/*
 * A tab strip that inflates one item per string resource, colours the selected label, can show a
 * cursor icon, and reports taps by index. setTabs must run before selectTab or setTabText, because
 * it creates the view arrays they index. A tap only notifies the listener, which must call
 * selectTab to move the highlight. A separate end-aligned pair of Drafts and Published labels
 * stays hidden until setManagerShow; setDraftMangerState chooses which one shows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TabBarLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout tabContainer;

    private TextView[] tabTextViews;
    private ImageView[] tabIconViews;

    private int tabCount;
    private int selectedIndex;
    /**
     * String resource ids, each used as a format string with one argument by setTabs and
     * setTabText.
     */
    private int[] tabLabelIds;

    private int normalTextColor;
    /**
     * Read only inside selectTab, so setShowCursor must be called before selecting for the icon to
     * appear.
     */
    private boolean cursorShown;
    private LinearLayout managerLayout;
    private TextView draftTab;
    private TextView publishTab;
    private OnTabItemClickListener tabClickListener;

    public interface OnTabItemClickListener {
        void onTabClick(int index);
    }

    public TabBarLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        normalTextColor = Color.parseColor("#747E8B");
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        managerLayout = new LinearLayout(context);
        draftTab = new TextView(context);
        draftTab.setText("Drafts");
        publishTab = new TextView(context);
        publishTab.setText("Published");
        managerLayout.addView(draftTab);
        managerLayout.addView(publishTab);
        managerLayout.setVisibility(GONE);
        LayoutParams managerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        managerParams.addRule(ALIGN_PARENT_END);
        addView(managerLayout, managerParams);
    }

    /**
     * Formats the tab's label resource with str. An index outside the tabs, or a call before
     * setTabs, is caught and only logged.
     */
    public final void setTabText(int index, String str) {
        try {
            tabTextViews[index].setText(context.getString(tabLabelIds[index], str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setTabs(int[] tabLabelIds, int defaultIndex) {
        tabCount = tabLabelIds.length;
        this.tabLabelIds = tabLabelIds;
        tabTextViews = new TextView[tabCount];
        tabIconViews = new ImageView[tabCount];

        LayoutInflater inflater = LayoutInflater.from(context);
        tabContainer.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            View itemView = inflater.inflate(R.layout.comm_view_tab_item, null);
            String label = context.getString(tabLabelIds[i], "");
            tabIconViews[i] = itemView.findViewById(R.id.imgview_tab_cursor);
            tabTextViews[i] = itemView.findViewById(R.id.tabTextView);
            tabTextViews[i].setTextColor(normalTextColor);
            tabTextViews[i].setText(label);
            // Each item's view id is its index, which onClick passes back to the listener.
            itemView.setId(i);
            itemView.setOnClickListener(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            // Every item has width 0 and the same weight, so the row splits evenly; with 4 tabs
            // each takes a quarter before margins.
            layoutParams.weight = 1.0f / tabCount;
            int margin = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
            // A 12 dp end margin goes between neighbours, so the last item has none; only the
            // first item also gets a start margin.
            if (i < tabCount - 1) {
                layoutParams.setMarginEnd(margin);
            }

            if (i == 0) {
                layoutParams.setMarginStart(margin);
            }

            tabContainer.addView(itemView, layoutParams);
        }
        // selectTab first resets the old selectedIndex if it is still in range, then highlights
        // defaultIndex. The next line stores the same value selectTab already stored.
        selectTab(defaultIndex);
        selectedIndex = defaultIndex;
        requestLayout();
    }

    @Override
    public final void onClick(View view) {
        int index = view.getId();
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    /**
     * Resets the previous tab to the normal grey and hides its icon, then colours the new tab. An
     * index outside the tabs throws.
     */
    public final void selectTab(int index) {
        if (selectedIndex >= 0 && selectedIndex < tabTextViews.length) {
            tabTextViews[selectedIndex].setTextColor(Color.parseColor("#747E8B"));
            tabIconViews[selectedIndex].setVisibility(INVISIBLE);
        }

        if (cursorShown) {
            tabIconViews[index].setVisibility(VISIBLE);
        }
        tabTextViews[index].setTextColor(Color.parseColor("#FF3156"));
        selectedIndex = index;
    }

    /**
     * Shows exactly one of the two labels: Drafts in local mode, Published otherwise.
     */
    public final void setDraftMangerState(boolean isLocalMode) {
        draftTab.setVisibility(isLocalMode ? VISIBLE : GONE);
        publishTab.setVisibility(isLocalMode ? GONE : VISIBLE);
    }

    public final void setManagerShow(boolean isShow) {
        managerLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public final void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.tabClickListener = listener;
    }

    public final void setShowCursor(boolean isShowCursor) {
        this.cursorShown = isShowCursor;
    }
}
