/*
 * Drives a category page made of a scrolling tab strip above a ViewPager, with one tab and one
 * page per category. The constructor only wires the titles, the back button and the visibility of
 * header views. showCategories then supplies the list, builds the tab navigator and the pager
 * adapter, and jumps to the page whose group code matches. Each page is a RecyclerView whose font
 * templates are fetched when the pager instantiates it, and a tap on a template opens the detail
 * screen through TemplateXRouter. The tab count, page count, tab titles and page contents all read
 * mCategories by position.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.ui.R;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayCate;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateModelCreator;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import unnamed.DimenUtils;
import unnamed.IPagerIndicator;
import unnamed.LinePagerIndicator;
import unnamed.CommonNavigatorAdapter;
import unnamed.CommonNavigator;
import unnamed.IPagerTitleView;
import unnamed.CommonPagerTitleView;

public class CategoryViewController implements TemplateListView {

    /**
     * Starts empty, so both adapters report zero items until showCategories replaces it. The list
     * passed there is stored by reference.
     */
    private List<TemplateDisplayCate> mCategories;
    private MagicIndicator mIndicator;
    private XYViewPager mViewPager;
    private String groupCode;

    public CategoryViewController(View root) {
        mCategories = new ArrayList<>();

        TextView tvTitle = root.findViewById(R.id.tvTitle);
        // Both title views receive the same font title string.
        tvTitle.setText(R.string.xiaoying_str_ve_font_title);

        TextView tvTitle2 = root.findViewById(R.id.tvTitle2);
        tvTitle2.setText(R.string.xiaoying_str_ve_font_title);

        ImageView btnBack = root.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes only when the view's context is itself an Activity; any
                // other context leaves the screen open.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });

        mIndicator = root.findViewById(R.id.tabCate);
        // Shows the tab strip and pager and hides the title gap, which puts the layout into its
        // category form.
        mIndicator.setVisibility(View.VISIBLE);
        View titleGapView = root.findViewById(R.id.viewTitleGap);
        titleGapView.setVisibility(View.GONE);
        mViewPager = root.findViewById(R.id.viewPager);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the tab at position. It inflates the category item layout, sets its RoundedTextView
     * to that category's title, and turns the text view's selected state on and off from the
     * navigator's select and deselect callbacks. Tapping the tab moves the pager to the same
     * position.
     */
    private IPagerTitleView createTitleView(Context context, final int position) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Inflated without a parent, because CommonPagerTitleView takes it as its content.
        View titleImageView = LayoutInflater.from(context).inflate(R.layout.templatex_view_cate_item, null);
        final RoundedTextView titleTextView = titleImageView.findViewById(R.id.tvTitle);
        TemplateDisplayCate cate = mCategories.get(position);
        titleTextView.setText(cate.title);
        titleView.setContentView(titleImageView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            // Scroll progress is ignored; only the selected state changes what the tab shows.
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                titleTextView.setSelected(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleTextView.setSelected(false);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured tab index doubles as the page index, because tabs and pages are
                // both built from mCategories in the same order.
                mViewPager.setCurrentItem(position);
            }
        });
        return titleView;
    }

    private void initNavigator() {
        // Reads its count and titles from mCategories, so it has to be built after the list is
        // set, as showCategories does.
        CommonNavigator navigator = new CommonNavigator(mIndicator.getContext());
        navigator.setSkimOver(true);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(false);
        navigator.setSmoothScroll(true);
        navigator.setFollowTouch(false);
        navigator.setRightPadding(DimenUtils.dp(8));
        navigator.setLeftPadding(DimenUtils.dp(16));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCategories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(Color.TRANSPARENT);

                return null;
            }
        });
        mIndicator.setNavigator(navigator);
    }

    private void initViewPager() {
        // Forwards every pager scroll, state and selection event to the indicator, which lets the
        // tab strip follow swipes. Tab taps travel the other way, through setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }
        });
        mViewPager.setAdapter(new CategoryPagerAdapter());
    }

    @Override
    public void setItems(List<TemplateDisplayItem> items) {
    }

    @Override
    public void showCategories(List<TemplateDisplayCate> categories, String groupCode) {
        mCategories = categories;
        this.groupCode = groupCode;

        initNavigator();

        initViewPager();
        // Example: a groupCode of "abc" matches a category whose tempGroupCode is "ABC", because
        // the comparison ignores case. When the code is empty or null, or nothing matches, the
        // pager stays on page 0.
        if (!TextUtils.isEmpty(groupCode)) {
            for (TemplateDisplayCate cate : mCategories) {
                if (cate.tempGroupCode.equalsIgnoreCase(groupCode)) {
                    mViewPager.setCurrentItem(mCategories.indexOf(cate));
                    break;
                }
            }
        }
    }

    /**
     * Creates pages on demand. Each page owns a new RecyclerView and FontListController and
     * nothing is cached, so a page destroyed by the pager and created again triggers a fresh load.
     */
    class CategoryPagerAdapter extends PagerAdapter {

        private CategoryPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RecyclerView listView = new RecyclerView(container.getContext());
            final FontListController listController = new FontListController(listView);
            // Fetching is asynchronous. The list is added to the container at once and stays empty
            // until onSuccess fills it.
            loadTemplates(listController, position);
            container.addView(listView);
            return listView;
        }

        private void loadTemplates(final FontListController listController, int position) {
            // The group code of the page's category selects which template list is fetched. Only
            // the list argument of onSuccess is used.
            TemplateManager.loadTemplateList(mCategories.get(position).tempGroupCode,
                    new TemplateLoadCallback<List<QETemplateInfo>>() {
                        @Override
                        public void onSuccess(TemplateLoadCallback.TemplateLoadError error, List<QETemplateInfo> templateInfoList) {
                            List<TemplateDisplayItem> items = new ArrayList<>();
                            // Every template becomes a FONT display item, whatever the category;
                            // an empty result leaves the list empty.
                            for (QETemplateInfo templateInfo : templateInfoList) {
                                items.add(TemplateModelCreator.createDisplayItem(TemplateType.FONT, templateInfo));

                            }
                            listController.setItems(items);
                            // The click listener is attached only after a successful load.
                            listController.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (!(view.getContext() instanceof Activity)) {
                                        return;
                                    }
                                    Activity activity = (Activity) view.getContext();
                                    TemplateDisplayItem item = (TemplateDisplayItem) adapter.getItem(position);
                                    if (item == null) {
                                        return;
                                    }
                                    // The bundle carries the FONT type, the tapped item's template
                                    // and group codes, the START_EDIT flag copied from the current
                                    // Activity's intent (false when absent), and a source tag for
                                    // the detail screen.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("MODEL_CODE", TemplateType.FONT);
                                    bundle.putString("TEMPLATE_CODE", item.tempCode);
                                    bundle.putString("TEMPLATE_GROUP_CODE", item.tempGroupCode);
                                    bundle.putBoolean("START_EDIT", activity.getIntent().getBooleanExtra("START_EDIT", false));
                                    bundle.putString("TEMPLATE_FROM", "categorypage_click");
                                    TemplateXRouter.launchDetail(((Activity) view.getContext()), bundle);
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the RecyclerView itself as the page key, so matching is by
            // identity.
            return view == object;
        }

        @Override
        public int getCount() {
            return mCategories.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view so the pager can build it again later through instantiateItem.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }
}
