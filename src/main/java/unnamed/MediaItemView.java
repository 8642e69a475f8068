/*
 * Shows a media module as a title, an optional icon and a description above a 16:9 pager of its
 * items. setDataInfo binds the module and shows the first item's description. pageChangeListener
 * then swaps in the selected item's description and reports exposure for the module title, gated
 * by ViewExposureTracker's shouldReport and markReported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class MediaItemView extends RelativeLayout {
    private MixedPageModuleInfo<LoopViewPager.BannerItem> moduleInfo;
    public RelativeLayout contentLayout;
    public LoopViewPager viewPager;
    private DynamicLoadingImageView iconView;
    private TextView titleView;
    private TextView descView;

    public MediaItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_item_customized_media, this);
        iconView = (DynamicLoadingImageView) findViewById(R.id.img_icon);
        titleView = (TextView) findViewById(R.id.textview_title);
        descView = (TextView) findViewById(R.id.textview_desc);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Gives the content area a 16:9 height based on the screen width. For example, 1080 px
        // gives 1080 * 9 / 16 = 607 px after integer division.
        contentParams.height = ScreenInfo.getInstance().width * 9 / 16;

    }

    public void reportItemExposure(int position) {
        if (moduleInfo == null)
            return;

        if (ViewExposureTracker.getInstance().shouldReport(moduleInfo.title)) {
            Analytics.reportMediaEvent(true, moduleInfo.title);
            // The ordered event carries the page position and the module id turned into a string.
            ClickEventLogger.buildOrderedClickEvent(position, moduleInfo.title, "" + moduleInfo.id, true);
            ViewExposureTracker.getInstance().markReported(moduleInfo.title);
        }
    }

    public void setDataInfo(MixedPageModuleInfo<LoopViewPager.BannerItem> mediaInfo) {
        moduleInfo = mediaInfo;
        int iconResId = MixedPageModuleInfo.getIconResId(mediaInfo.flag, mediaInfo.iconType);
        // -1 means there is no icon for this flag and type, so the previous icon is left as it
        // was.
        if (iconResId != -1) {
            GlideImageLoader.loadResource(iconResId, iconView);
        }
        titleView.setText(mediaInfo.title);


        List<LoopViewPager.BannerItem> mediaList = mediaInfo.dataList;

        LoopViewPager.BannerItem mediaData = mediaList.get(0);

        // At bind time only the first item's description is used, and an empty one hides the
        // description view.
        if (TextUtils.isEmpty(mediaData.description)) {
            descView.setVisibility(GONE);
        } else {
            descView.setText(mediaData.description);
            descView.setVisibility(VISIBLE);
        }

        final int showCount = mediaInfo.dataList.size();
        // The last argument is true only when there is more than one item.
        viewPager.setDataList(mediaInfo.dataList, SearchTabChecker.isSearchTabActive(getContext()), showCount > 1);
        viewPager.setPageTitle(mediaInfo.title);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAutoLoopRate(mediaInfo.duration);
    }

    public LoopViewPager.OnMyPageChangeListener pageChangeListener = new LoopViewPager.OnMyPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Positions outside dataList are ignored. A valid position replaces the description
            // text and reports exposure for that position.
            if (position >= 0 && position < moduleInfo.dataList.size()) {
                LoopViewPager.BannerItem mediaInfo = moduleInfo.dataList.get(position);
                descView.setText(mediaInfo.description);
                reportItemExposure(position);
            }
        }
    };
}
