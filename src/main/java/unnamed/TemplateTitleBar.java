/*
 * Title bar whose layout holds a MagicIndicator. TemplateTabAdapter builds one tab per
 * TemplateCategory, labelled with its name. A tap sends the tab's index to the bar's tab-change
 * callback, so the caller switches pages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bradalio.widgetlib.magicindicator.MagicIndicator;
import com.bradalio.widgetlib.magicindicator.SimplePagerTitleView;

import java.util.List;

/**
 * Title bar of the template materials category: one tab per material category.
 */
public final class TemplateTitleBar extends EeyefulTitleBarBase {
    /**
     * Set by initViews, so it is null until that has run with the inflated layout.
     */
    public MagicIndicator magicIndicator;

    public TemplateTitleBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_local_title_bar_layout;
    }

    @Override
    public void initViews(View view) {
        magicIndicator = view.findViewById(R.id.magicIndicator);
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    /** Tabs named after the categories; a tap tells the bar's tab callback. */
    public static final class TemplateTabAdapter extends CommonNavigatorAdapter {
        /**
         * The bar is kept so each tap reads its current callback.
         */
        private final TemplateTitleBar titleBar;
        private final List<TemplateCategory> categories;

        public TemplateTabAdapter(TemplateTitleBar titleBar, List<TemplateCategory> categories) {
            this.titleBar = titleBar;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // One tab per entry; the list is read as given, so an empty list gives no tabs.
            return categories.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Inflated with no parent, so the view comes back unattached for the indicator to
            // place.
            SimplePagerTitleView titleView = (SimplePagerTitleView) LayoutInflater.from(context).inflate(R.layout.gallery_pager_title_layout, null, false);
            // The index must be below getCount(), or get throws.
            titleView.setText(categories.get(index).name);
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.veds_color_fill_white_2));
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.veds_color_fill_white_1));
            titleView.setSelectedBgRes(R.drawable.gallery_shape_text_bg);
            // Each listener captures its own final index, so tab 2 reports 2 whatever is selected
            // later.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on every tap, so a callback set after the tabs were built still gets
                    // taps, and a missing one makes taps do nothing.
                    if (titleBar.getChangeTabCallback() != null) {
                        titleBar.getChangeTabCallback().onTabChanged(index);
                    }
                }
            });
            return titleView;
        }
    }
}
