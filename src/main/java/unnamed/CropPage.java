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

/**
 * Shows one TemplateItemFragment per loaded template category in a pager that cannot be swiped.
 * The tab bar lives outside this fragment's layout and is moved into titleContainer when the
 * fragment is shown.
 */
public final class CropPage extends BaseGalleryEmptyViewFragment implements GalleryEmptyView.RetryCallback,
        TemplateGalleryController.Companion.CategoryListCallback {

    public static final Companion companion = new Companion((byte) 0);

    private HashMap viewCache;
    public ViewGroup titleContainer;
    public TemplateTitleBar templateTitleBar;
    private NoScrollViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private TemplateGalleryController categoryLoader;
    private boolean isDownload;


    private final ArrayList<TemplateGalleryCategoryFragment> pages = new ArrayList();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * The "isDownload" flag is read back in onCreate and passed on to every page built in
         * onSuccess.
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
     * Sets empty-view state 1 before fetching. The loader exists only after onViewCreated, so an
     * earlier call only changes the state. Results arrive in onSuccess or onError.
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
            String str = galleryConfig.description;
            String str2 = galleryConfig.label;
            TemplateGalleryController.Companion.CategoryListCallback categoryCallback = this;
            TemplateGalleryController.fetchCategoryList(str, str2, categoryCallback);
        }
    }

    @Override
    public final void onError3(String str) {
        DebugLogger.log("TemplateGalleryFragment : onCategoryListError msg = " + str);
        GalleryEmptyView galleryEmptyView = this.emptyView;
        if (galleryEmptyView != null) {
            // On failure the empty view shows state 3. Its retry callback calls onRetry, which
            // requests the list again.
            galleryEmptyView.setState(3);
        }
    }

    @Override
    public final void onSuccess(TemplateCategoryList templateCategoryList) {
        // A null or empty list shows state 2 and keeps the existing pages and tabs.
        if (templateCategoryList.categories == null || templateCategoryList.categories.size() == 0) {
            DebugLogger.log("TemplateGalleryFragment : onCategoryListSuccess list null");
            GalleryEmptyView galleryEmptyView = this.emptyView;
            if (galleryEmptyView != null) {
                galleryEmptyView.setState(2);
            }
            return;
        }
        // Cleared first so a second success, for example after a retry, rebuilds the pages instead
        // of appending duplicates.
        this.pages.clear();
        ArrayList<TemplateCategory> arrayList = templateCategoryList.categories;
        for (TemplateCategory templateCategory : arrayList) {
            String str = templateCategory.id;
            boolean z = this.isDownload;
            // Each page gets its category id and the fragment's isDownload flag in its arguments.
            TemplateGalleryCategoryFragment templateItemFragment = new TemplateGalleryCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", str);
            bundle.putBoolean("isDownload", z);
            templateItemFragment.setArguments(bundle);
            this.pages.add(templateItemFragment);
        }
        CategoryPagerAdapter templatePagerAdapter = this.pagerAdapter;
        if (templatePagerAdapter != null) {
            ArrayList<TemplateGalleryCategoryFragment> arrayList2 = this.pages;
            // The adapter receives the same list instance as pages, so a later clear() on pages
            // also empties the adapter's data.
            templatePagerAdapter.fragments = arrayList2;
            templatePagerAdapter.notifyDataSetChanged();
        }
        GalleryEmptyView galleryEmptyView2 = this.emptyView;
        if (galleryEmptyView2 != null) {
            galleryEmptyView2.setState(0);
        }
        // templateTitleBar is assigned in onViewCreated before the first request is sent.
        TemplateTitleBar templateTitleBar2 = this.templateTitleBar;
        ArrayList<TemplateCategory> arrayList3 = templateCategoryList.categories;
        // A new navigator is built on each success, so it replaces the previous tab set.
        CommonNavigator commonNavigator = new CommonNavigator(templateTitleBar2.getContext());
        // The list cannot be empty here, because that case returned above.
        if (arrayList3.size() != 0) {
            commonNavigator.setAdapter(new TemplateTitleBar.TemplateTabAdapter(templateTitleBar2, arrayList3));
            MagicIndicator magicIndicator = templateTitleBar2.magicIndicator;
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
            // Swiping is off, so pages change only through tab clicks (TabChangeListener).
            noScrollViewPager.setNoScroll(true);
        }
        NoScrollViewPager noScrollViewPager2 = this.viewPager;
        if (noScrollViewPager2 != null) {
            noScrollViewPager2.setScrollAnim(false);
        }
        // The child fragment manager makes the pages owned by this fragment.
        FragmentManager childFragmentManager = getChildFragmentManager();
        pagerAdapter = new CategoryPagerAdapter(childFragmentManager, new ArrayList<TemplateGalleryCategoryFragment>());
        NoScrollViewPager noScrollViewPager3 = this.viewPager;
        noScrollViewPager3.setAdapter(pagerAdapter);
        categoryLoader = new TemplateGalleryController();
        GalleryEmptyView galleryEmptyView = this.emptyView;
        if (galleryEmptyView != null) {
            GalleryEmptyView.RetryCallback retryCallback = this;
            galleryEmptyView.setMCallback(retryCallback);
        }
        Context context = getContext();
        // The title bar is not inflated into this fragment's view. It must be bound to the pager
        // before requestCategoryList, because onSuccess reads it.
        TemplateTitleBar templateTitleBar2 = new TemplateTitleBar(context);
        MagicIndicator magicIndicator = templateTitleBar2.getMagicIndicator();
        NoScrollViewPager noScrollViewPager4 = this.viewPager;
        ViewPagerHelper.bind(magicIndicator, (ViewPager) noScrollViewPager4);
        TabChangeCallback tabChangeCallback = new TabChangeListener(this);
        templateTitleBar2.setChangeTabCallback(tabChangeCallback);
        this.templateTitleBar = templateTitleBar2;
        requestCategoryList();
    }

    /**
     * Static accessor that TabChangeListener uses to reach the private pager.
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
        clearCachedViews();
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Only on becoming visible, and only if titleContainer was assigned from outside. The bar
        // is detached from its current parent first, because addView throws for a child that
        // already has a parent.
        if (!z) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                TemplateTitleBar templateTitleBar2 = this.templateTitleBar;
                ViewParent parent = templateTitleBar2.getParent();
                if (!(parent instanceof ViewGroup)) {
                    parent = null;
                }
                ViewGroup viewGroup2 = (ViewGroup) parent;
                if (viewGroup2 != null) {
                    viewGroup2.removeView(templateTitleBar2);
                }
                viewGroup.addView(templateTitleBar2);
            }
        }
    }
}
