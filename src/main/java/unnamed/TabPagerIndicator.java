/*
 * Draws a row of weighted text tabs with a thin cursor under the selected one. setTabs rebuilds
 * every tab from string resources, and selectTab recolors the old and new tab. A tap on a tab only
 * reports its index to the listener, so the owner must call selectTab to move the highlight. The
 * text size set by setTabTextSizeForSp applies only to tabs built or retexted after it is called.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分页View的指示器
 */
public final class TabPagerIndicator extends RelativeLayout implements View.OnClickListener {
    private LinearLayout tabContainer;

    private RelativeLayout[] tabItemViews;

    private TextView[] tabTextViews;

    private ImageView[] tabCursorViews;

    private int tabTextSizeSp;

    /**
     * Index of the highlighted tab; selectTab reads it to clear the old highlight before drawing
     * the new one.
     */
    private int curFocusIndex;

    private int tabCount;

    private int tabSpacing;

    private int tabStyle;

    private int normalColor;

    private int selectedColor;

    private OnTabItemClickListener onTabItemClickListener;

    public interface OnTabItemClickListener {
        void onTabItemClick(int index);
    }

    /**
     * Callers pass an index from 0 to tabCount - 1; values at or past tabCount are ignored. The
     * method needs cursor views, which exist only when setTabs built more than one tab.
     */
    public final void selectTab(int index) {
        if (index >= tabCount) {
            return;
        }
        if (curFocusIndex >= 0 && curFocusIndex < tabTextViews.length) {
            tabTextViews[curFocusIndex].setTextColor(normalColor);
            tabCursorViews[curFocusIndex].setVisibility(View.INVISIBLE);
        }
        tabTextViews[index].setTextColor(selectedColor);
        tabCursorViews[index].setVisibility(View.VISIBLE);
        curFocusIndex = index;
    }

    public final void setTabPadding(int tabSpacing, int tabStyle) {
        this.tabSpacing = tabSpacing;
        this.tabStyle = tabStyle;
    }

    public final void setTabs(int[] strResIds, int defaultTab) {
        tabContainer.removeAllViews();

        tabCount = strResIds.length;

        tabTextViews = new TextView[tabCount];
        tabCursorViews = new ImageView[tabCount];
        tabItemViews = new RelativeLayout[tabCount];

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < tabCount; i++) {
            View eachTab = inflater.inflate(R.layout.comm_pager_tab_item, null);
            tabItemViews[i] = (RelativeLayout) eachTab;
            tabTextViews[i] = (TextView) tabItemViews[i].findViewById(R.id.text_viewpager_tab);

            // The string is formatted with the argument 0, so a resource with a number format
            // specifier shows 0 here.
            String content = getContext().getString(strResIds[i], 0);

            //set content to every tab
            tabTextViews[i].setText(content);
            tabTextViews[i].setTextColor(normalColor);

            if (tabTextSizeSp > 0) {
                tabTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp);
            }

            // A single tab gets no cursor, id, tag or click listener, so it cannot be tapped or
            // highlighted.
            if (tabCount > 1) {
                tabCursorViews[i] = new ImageView(getContext());
                RelativeLayout.LayoutParams selParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(getContext(), 2));
                selParams.addRule(ALIGN_PARENT_BOTTOM);
                selParams.addRule(CENTER_HORIZONTAL);

                tabCursorViews[i].setImageResource(R.drawable.comm_shape_viewpager_tab_cursor);

                tabItemViews[i].addView(tabCursorViews[i], selParams);
                tabCursorViews[i].setVisibility(View.INVISIBLE);
                tabItemViews[i].setId(1000 + i);
                // The tag holds the tab's index, which onClick reads back.
                tabItemViews[i].setTag(i);
                tabItemViews[i].setOnClickListener(this);
            }


            // Width WRAP_CONTENT with weight 1 gives each tab an equal share of the leftover
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);

            tabContainer.addView(tabItemViews[i], params);
        }

        if (tabCount > 1) {
            selectTab(defaultTab);
        }

        // curFocusIndex is set even for a single tab, where selectTab was skipped.
        curFocusIndex = defaultTab;
        requestLayout();


    }

    public final int getCurFocusIndex() {
        return curFocusIndex;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (onTabItemClickListener != null) {
            onTabItemClickListener.onTabItemClick(index);
        }
    }

    public final void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    /**
     * Replaces only the text of existing tabs, without the format argument that setTabs passes;
     * strResIds must not be longer than the array setTabs built.
     */
    public final void setTabText(int[] strResIds) {
        for (int i = 0; i < strResIds.length; i++) {
            tabTextViews[i].setText(strResIds[i]);

            if (tabTextSizeSp > 0) {
                tabTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp);
            }
        }

        invalidate();
    }

    public final void setTabTextSizeForSp(int sp) {
        this.tabTextSizeSp = sp;
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both colors are read once here, so every tab uses the same normal and selected color.
        normalColor = context.getResources().getColor(R.color.color_999999);
        selectedColor = context.getResources().getColor(R.color.color_ff5e13);
    }
}
