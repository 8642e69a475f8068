/*
 * Loads the template category list and shows one TemplateGalleryCategoryFragment per category in a
 * pager, with a TemplateTitleBar whose tabs switch pages. onCreate reads the isDownload argument,
 * onCreateView inflates the layout, and onViewCreated wires the pager, adapter, loader, empty view
 * and title bar before it issues the first request. The loader answers through onSuccess or
 * onError3, which update the empty view state; onSuccess also rebuilds the pages and tabs. The
 * empty view's retry calls requestCategoryList again. The title bar joins titleContainer only when
 * the fragment becomes visible.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bradalio.gallery.widget.GalleryEmptyView;
import com.bradalio.widgetlib.magicindicator.MagicIndicator;
import com.bradalio.widgetlib.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public final class CropPage extends BaseGalleryEmptyViewFragment implements GalleryEmptyView.RetryCallback,
        TemplateGalleryController.Companion.CategoryListCallback {

    /**
     * Holds the factory; the byte constructor only delegates to the private one.
     */
    public static final Companion companion = new Companion((byte) 0);

    private HashMap viewCache;
    /**
     * Host view for the title bar, assigned from outside this class; onHiddenChanged adds the bar
     * to it.
     */
    public ViewGroup titleContainer;
    public TemplateTitleBar templateTitleBar;
    private NoScrollViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private TemplateGalleryController categoryLoader;
    /**
     * Read from the arguments in onCreate and copied into each category page's arguments.
     */
    private boolean isDownload;


    /**
     * One page per category, rebuilt on each successful load and handed to the pager adapter.
     */
    private final ArrayList<TemplateGalleryCategoryFragment> pages = new ArrayList();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * The "isDownload" key must match the one read in onCreate.
         */
        public static CropPage newInstance(boolean isDownload) {
            CropPage cropPage = new CropPage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDownload", isDownload);
            cropPage.setArguments(bundle);
            return cropPage;
        }
    }

    /**
     * Sets the empty view to state 1 before requesting; nothing is requested until onViewCreated
     * has created categoryLoader, even though fetchCategoryList is called statically.
     */
    private final void requestCategoryList() {
        GalleryEmptyView galleryEmptyView = this.emptyView;
        if (galleryEmptyView != null) {
            galleryEmptyView.setState(1);
        }
        GalleryConfigHolder instance = GalleryConfigHolder.getInstance();
        GalleryOptions galleryConfig = instance.options;
        TemplateGalleryController templateCategoryLoader = this.categoryLoader;
        if (templateCategoryLoader != null) {
            // Description and label come from the shared gallery options and are passed unchanged
            // to the request.
            String galleryDescription = galleryConfig.description;
            String galleryLabel = galleryConfig.label;
            TemplateGalleryController.Companion.CategoryListCallback categoryCallback = this;
            TemplateGalleryController.fetchCategoryList(galleryDescription, galleryLabel, categoryCallback);
        }
    }

    @Override
    public final void onError3(String errorMessage) {
        DebugLogger.log("TemplateGalleryFragment : onCategoryListError msg = " + errorMessage);
        GalleryEmptyView galleryEmptyView = this.emptyView;
        if (galleryEmptyView != null) {
            galleryEmptyView.setState(3);
        }
    }

    @Override
    public final void onSuccess(TemplateCategoryList templateCategoryList) {
        // A null or empty list sets state 2 and returns before the pages are cleared, so the
        // previous pages and tabs stay.
        if (templateCategoryList.categories == null || templateCategoryList.categories.size() == 0) {
            DebugLogger.log("TemplateGalleryFragment : onCategoryListSuccess list null");
            GalleryEmptyView galleryEmptyView = this.emptyView;
            if (galleryEmptyView != null) {
                galleryEmptyView.setState(2);
            }
            return;
        }
        this.pages.clear();
        ArrayList<TemplateCategory> arrayList = templateCategoryList.categories;
        for (TemplateCategory templateCategory : arrayList) {
            String categoryId = templateCategory.id;
            boolean downloadMode = this.isDownload;
            TemplateGalleryCategoryFragment templateItemFragment = new TemplateGalleryCategoryFragment();
            Bundle bundle = new Bundle();
            // Each page gets its category id and the download flag under fixed keys.
            bundle.putString("id", categoryId);
            bundle.putBoolean("isDownload", downloadMode);
            templateItemFragment.setArguments(bundle);
            this.pages.add(templateItemFragment);
        }
        CategoryPagerAdapter templatePagerAdapter = this.pagerAdapter;
        if (templatePagerAdapter != null) {
            ArrayList<TemplateGalleryCategoryFragment> pageList = this.pages;
            // The adapter now holds this fragment's own pages list, so the next clear in this
            // method also empties the adapter's list.
            templatePagerAdapter.fragments = pageList;
            templatePagerAdapter.notifyDataSetChanged();
        }
        GalleryEmptyView loadedEmptyView = this.emptyView;
        if (loadedEmptyView != null) {
            loadedEmptyView.setState(0);
        }
        TemplateTitleBar titleBar = this.templateTitleBar;
        ArrayList<TemplateCategory> tabCategories = templateCategoryList.categories;
        // Tabs are built from the same category list, in the same order as the pages.
        CommonNavigator commonNavigator = new CommonNavigator(titleBar.getContext());
        if (tabCategories.size() != 0) {
            commonNavigator.setAdapter(new TemplateTitleBar.TemplateTabAdapter(titleBar, tabCategories));
            MagicIndicator magicIndicator = titleBar.magicIndicator;
            magicIndicator.setNavigator(commonNavigator);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.emptyView = (GalleryEmptyView) view.findViewById(R.id.gallery_template_item_empty);
        View findViewById = view.findViewById(R.id.gallery_template_view_pager);
        this.viewPager = (NoScrollViewPager) findViewById;
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            noScrollViewPager.setNoScroll(true);
        }
        NoScrollViewPager animPager = this.viewPager;
        if (animPager != null) {
            animPager.setScrollAnim(false);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        pagerAdapter = new CategoryPagerAdapter(childFragmentManager, new ArrayList<TemplateGalleryCategoryFragment>());
        NoScrollViewPager adapterPager = this.viewPager;
        // The adapter starts with an empty list until onSuccess supplies the pages.
        adapterPager.setAdapter(pagerAdapter);
        categoryLoader = new TemplateGalleryController();
        GalleryEmptyView galleryEmptyView = this.emptyView;
        if (galleryEmptyView != null) {
            GalleryEmptyView.RetryCallback retryCallback = this;
            // Registers this fragment, so a retry on the empty view calls onRetry.
            galleryEmptyView.setMCallback(retryCallback);
        }
        Context context = getContext();
        // Created here but not added to any layout; onHiddenChanged places it.
        TemplateTitleBar titleBar = new TemplateTitleBar(context);
        MagicIndicator magicIndicator = titleBar.getMagicIndicator();
        NoScrollViewPager boundPager = this.viewPager;
        // Binds the indicator to the pager; tab changes reach the pager through TabChangeListener.
        ViewPagerHelper.bind(magicIndicator, (ViewPager) boundPager);
        TabChangeCallback tabChangeCallback = new TabChangeListener(this);
        titleBar.setChangeTabCallback(tabChangeCallback);
        this.templateTitleBar = titleBar;
        requestCategoryList();
    }

    /**
     * Static accessor that TabChangeListener uses to reach the pager.
     */
    public static final NoScrollViewPager getViewPager(CropPage cropPage) {
        return cropPage.viewPager;
    }

    @Override
    public final void onRetry() {
        requestCategoryList();
    }

    @Override
    public final void clearCachedViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Expects the arguments that newInstance sets.
        Boolean valueOf = arguments != null ? Boolean.valueOf(arguments.getBoolean("isDownload")) : null;
        this.isDownload = valueOf.booleanValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.gallery_template_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache each time the view is destroyed.
        clearCachedViews();
    }

    @Override
    public final void onHiddenChanged(boolean nowHidden) {
        super.onHiddenChanged(nowHidden);
        // Acts only when the fragment becomes visible, and needs templateTitleBar, which
        // onViewCreated creates.
        if (!nowHidden) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                TemplateTitleBar titleBar = this.templateTitleBar;
                ViewParent parent = titleBar.getParent();
                if (!(parent instanceof ViewGroup)) {
                    parent = null;
                }
                // A view can have only one parent, so the bar is removed from any earlier parent
                // first; otherwise addView would throw IllegalStateException.
                ViewGroup oldParent = (ViewGroup) parent;
                if (oldParent != null) {
                    oldParent.removeView(titleBar);
                }
                viewGroup.addView(titleBar);
            }
        }
    }
}
