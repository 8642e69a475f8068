/*
 * Shows a looping banner pager with dot indicators for one banner module and reports banner
 * exposures. setBannerData stores the module and configures the pager. Each page selection reports
 * the current banner, but only while the pager is fully on screen. adjustBannerHeight switches the
 * pager to page style 40, which reportCurrentBanner checks before also logging an ordered event.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;

public final class BannerItemView extends RelativeLayout {
    private MixedPageModuleInfo<LoopViewPager.BannerItem> moduleInfo;
    public LoopViewPager viewPager;
    private LinearLayout dotLayout;

    public BannerItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_banner, this);
        viewPager = (LoopViewPager) findViewById(R.id.creation_viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.creation_pager_dot_layout);
    }

    /**
     * Looks up the banner by the pager's real item index into dataList. The report goes out only
     * when ViewExposureTracker allows that banner's title, and the title is marked afterwards.
     */
    public void reportCurrentBanner() {

        if (this.moduleInfo == null) {
            return;
        }
        int currentItem = this.viewPager.getRealCurrentItem();
        LoopViewPager.BannerItem bannerInfo = this.moduleInfo.dataList.get(currentItem);
        if (ViewExposureTracker.getInstance().shouldReport(bannerInfo.title)) {
            Analytics.reportBannerExposure(bannerInfo.title, currentItem, true);
            ViewExposureTracker.getInstance().markReported(bannerInfo.title);
            if (this.viewPager.pageStyle == 40) {
                ClickEventLogger.buildOrderedEvent(currentItem, bannerInfo.title, bannerInfo.id, true);
            }
        }
    }

    public void adjustBannerHeight(float bannerRatio) {
        // The height is the screen width minus 30 dp, divided by the ratio. For example, at 1080
        // px wide with 30 dp as 90 px and a ratio of 2.0, the height is (1080 - 90) / 2 = 495 px.
        int itemHeight = (int) ((((float) ScreenInfo.getInstance().width) - ((float) DimenUtils.dp2px(30))) / bannerRatio);
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        bannerParams.height = itemHeight;
        this.viewPager.pageStyle = 40;
        ((RelativeLayout.LayoutParams) dotLayout.getLayoutParams()).bottomMargin = DensityUtil.dipToPixelsInt(10);
    }

    public void setBannerData(MixedPageModuleInfo<LoopViewPager.BannerItem> bannerModuleInfo) {
        moduleInfo = bannerModuleInfo;

        // With a single banner, the third setDataList argument is false and no dot indicator is
        // attached.
        final int showCount = bannerModuleInfo.dataList.size();

        viewPager.setAutoLoopRate(bannerModuleInfo.duration);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setDataList(bannerModuleInfo.dataList, SearchTabChecker.isSearchTabActive(getContext()), showCount > 1);
        if (showCount > 1) {
            viewPager.setDotIndicator(R.drawable.v5_viewpager_dot_focus, R.drawable.v5_viewpager_dot, dotLayout);
        }
        viewPager.setmOnMyPageChangeListener(new LoopViewPager.OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Rect rect = new Rect(0, 0, ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
                // Reports only when the whole pager lies within the screen rectangle, so a page
                // change while the pager is partly scrolled off sends nothing.
                if (ViewUtil.getVisibleRatio(viewPager, rect) >= 1.0f) {
                    reportCurrentBanner();
                }
            }
        });

    }

}
