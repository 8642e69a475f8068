/*
 * Shows template categories as a row of tabs above a swipeable pager, with one page per category.
 * showCategories stores the category list and group code, builds the tab navigator and the pager
 * adapter from that list, then moves to the first category whose group code matches. Each page is
 * a RecyclerView made in instantiateItem and handed to a TemplateGridListController. The page is
 * then filled from TemplateManager.loadTemplateList using that category's group code, and tapping
 * an item opens the detail screen through TemplateXRouter. Tabs and pages stay in step: pager
 * events are forwarded to the indicator, and tab clicks set the pager's current item.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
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

import unnamed.CommonNavigator;
import unnamed.CommonNavigatorAdapter;
import unnamed.CommonPagerTitleView;
import unnamed.DimenUtils;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.LinePagerIndicator;

public class TemplateCategoryController implements TemplateListView {

    /**
     * Both adapters read this field at call time for their counts and their per-index lookups, so
     * the list stored by showCategories is exactly what the tabs and pages show.
     */
    private List<TemplateDisplayCate> categories = new ArrayList<>();

    private XYViewPager viewPager;

    private MagicIndicator indicator;

    /**
     * Only used by showCategories to choose the page shown first.
     */
    private String groupCode;

    /**
     * Looks up every view it needs in rootView, gives both title views the same string, and
     * reveals the tab strip and pager while hiding the title gap view.
     */
    public TemplateCategoryController(View rootView) {
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.xiaoying_str_ve_theme_title);
        TextView tvTitle2 = rootView.findViewById(R.id.tvTitle2);
        tvTitle2.setText(R.string.xiaoying_str_ve_theme_title);
        ImageView backBtn = rootView.findViewById(R.id.btnBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished, so with any other context the back tap
                // does nothing.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
        indicator = rootView.findViewById(R.id.tabCate);
        viewPager = rootView.findViewById(R.id.viewPager);

        rootView.findViewById(R.id.viewTitleGap).setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * The flat item list is not used by this view; items reach each page through that page's own
     * list controller.
     */
    @Override
    public void setItems(List<TemplateDisplayItem> items) {

    }

    @Override
    public void showCategories(List<TemplateDisplayCate> cates, String groupCode) {
        this.categories = cates;
        this.groupCode = groupCode;
        // The tabs and the pages are built from the list just stored, before any page is selected.
        initIndicator();
        initViewPager();

        // A null or empty group code leaves the pager on page 0. Otherwise the match ignores case
        // and stops at the first hit, so "abc" selects a category whose tempGroupCode is "ABC" at
        // index 2, and the pager moves to page 2.
        if (!TextUtils.isEmpty(groupCode)) {
            for (TemplateDisplayCate cate : this.categories) {
                if (cate.tempGroupCode.equalsIgnoreCase(groupCode)) {
                    int pos = this.categories.indexOf(cate);
                    viewPager.setCurrentItem(pos);
                    break;
                }
            }
        }
    }

    /**
     * Sets up the navigator with skim-over and smooth scrolling, a scroll pivot of 0.25, and no
     * touch following. Adjust mode is off, so tabs keep their own widths in a scrolling strip,
     * with 15dp of padding on the left and 8dp on the right.
     */
    private void initIndicator() {

        CommonNavigator cNavigatorIndicator = new CommonNavigator(indicator.getContext());
        cNavigatorIndicator.setSkimOver(true);
        cNavigatorIndicator.setScrollPivotX(0.25f);
        cNavigatorIndicator.setAdjustMode(false);
        cNavigatorIndicator.setSmoothScroll(true);
        cNavigatorIndicator.setFollowTouch(false);
        cNavigatorIndicator.setLeftPadding(DimenUtils.dpToPx(15));
        cNavigatorIndicator.setRightPadding(DimenUtils.dpToPx(8));

        cNavigatorIndicator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(0x00000000);

                return null;
            }

            @Override
            public int getCount() {
                // Reads categories live, so the tab count always equals the number of pages the
                // pager adapter reports.
                return categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return createTitleView(context, index);
            }
        });

        indicator.setNavigator(cNavigatorIndicator);

    }

    /**
     * Each tab inflates the category item layout and shows that category's title. The tab toggles
     * the title text's selected state from onSelected and onDeselected, so the layout's selected
     * styling marks the current tab.
     */
    private IPagerTitleView createTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.templatex_view_cate_item, null);
        final RoundedTextView titleText = itemView.findViewById(R.id.tvTitle);
        titleText.setText(categories.get(index).title);

        titleView.setContentView(itemView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setSelected(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setSelected(false);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured index ties each tab to its own page.
                viewPager.setCurrentItem(index);
            }
        });

        return titleView;
    }


    /**
     * Provides one page per category and uses the page view itself as the key object, which both
     * isViewFromObject and destroyItem depend on.
     */
    class CategoryPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A fresh RecyclerView and list controller are created every time a page is
            // instantiated, so a page that was destroyed and comes back into range loads its
            // templates again.
            RecyclerView pView = new RecyclerView(container.getContext());
            TemplateGridListController listController = new TemplateGridListController(pView, TemplateType.THEME);

            loadCategoryItems(listController, position);

            container.addView(pView);
            return pView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void loadCategoryItems(final TemplateGridListController controller, int pos) {
            // The query is by the category's group code. onError logs the failure and tells the
            // user, and the page is left without items.
            TemplateManager.loadTemplateList(categories.get(pos).tempGroupCode, new TemplateLoadCallback<List<QETemplateInfo>>() {
                @Override
                public void onSuccess(TemplateLoadCallback.TemplateLoadError pRet, List<QETemplateInfo> templates) {
                    // The display items are built in the same order as templates, so an adapter
                    // position maps straight back to the QETemplateInfo that the click handler
                    // reads with templates.get(position).
                    List<TemplateDisplayItem> items = new ArrayList<>();
                    for (QETemplateInfo templateInfo : templates) {
                        TemplateDisplayItem item = TemplateModelCreator.createDisplayItem(TemplateType.THEME, templateInfo);
                        items.add(item);
                    }

                    controller.setItems(items);
                    controller.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                            // The detail launch needs an Activity, both to read its intent and to
                            // start the next screen, so taps from any other context are ignored.
                            if (!(view.getContext() instanceof Activity)) {
                                return;
                            }
                            Activity parent = (Activity) view.getContext();
                            QETemplateInfo templateInfo = templates.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MODEL_CODE", TemplateType.THEME);
                            bundle.putString("TEMPLATE_CODE", templateInfo.templateCode);
                            bundle.putString("TEMPLATE_GROUP_CODE", templateInfo.groupCode);
                            // The START_EDIT flag is copied from the hosting Activity's intent and
                            // defaults to false.
                            bundle.putBoolean("START_EDIT", parent.getIntent().getBooleanExtra("START_EDIT", false));
                            bundle.putString("TEMPLATE_FROM", "categorypage_click");

                            TemplateXRouter.launchDetail((Activity) view.getContext(), bundle);
                        }
                    });
                }

                @Override
                public void onError(int pCode, String pMsg) {
                    Log.e("TemplateCategory", "loadTemplateList failed: " + pCode + " " + pMsg);
                    // The callback has no view of its own, so the toast uses the indicator's
                    // context.
                    Toast.makeText(indicator.getContext(), R.string.xiaoying_str_com_load_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Forwards the pager's scroll, selection and scroll-state events to the indicator so the tab
     * strip follows swipes. The listener is added before the adapter is set.
     */
    private void initViewPager() {

        CategoryPagerAdapter adapter = new CategoryPagerAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        viewPager.setAdapter(adapter);
    }
}
