/*
 * Shows one banner image with its module title; tapping it runs the banner's action code through
 * the common router and reports the click. reportBannerShown sends an exposure report once per
 * title and does nothing until setBannerData has stored the module.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class SingleBannerItemView extends RelativeLayout {
    public DynamicLoadingImageView bannerImage;
    private TextView titleView;
    private MixedPageModuleInfo<LoopViewPager.BannerItem> bannerInfo;

    public SingleBannerItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_item_dynamic_banner, this);
        this.bannerImage = (DynamicLoadingImageView) findViewById(R.id.img_banner);
        this.titleView = (TextView) findViewById(R.id.textview_title);
    }

    public final void reportBannerShown() {
        if (this.bannerInfo == null) {
            return;
        }
        if (ViewExposureTracker.getInstance().shouldReport(this.bannerInfo.title)) {
            getContext();
            CommunityUsageReporter.reportBannerClick(this.bannerInfo.title, 0, true);
            ViewExposureTracker.getInstance().markReported(this.bannerInfo.title);
        }
    }

    public final void setBannerData(MixedPageModuleInfo<LoopViewPager.BannerItem> moduleInfo) {
        this.bannerInfo = moduleInfo;
        // Only the first banner item is used, so dataList must be non-empty.
        GlideImageLoader.loadImage(moduleInfo.dataList.get(0).url, this.bannerImage);
        this.titleView.setText(moduleInfo.title);
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The action fields are read at tap time; a missing event type makes the tap do
                // nothing and send no report.
                Integer todoCode = moduleInfo.dataList.get(0).eventType;
                String jsonParam = moduleInfo.dataList.get(0).eventValue;
                if (todoCode == null) {
                    return;
                }
                ICommonFuncRouter router = ARouter.getInstance().navigation(ICommonFuncRouter.class);
                TODOParamModel paramModel = new TODOParamModel();
                paramModel.mTODOCode = todoCode.intValue();
                paramModel.mJsonParam = jsonParam;
                // Tags the action with the exploreBanner_ source prefix plus the module title.
                TodoH5UrlFromParamHandler.addFromParam(paramModel, "exploreBanner_", SingleBannerItemView.this.bannerInfo.title);
                // Casts the context to Activity, so the view needs an Activity context.
                router.executeTodo((Activity) SingleBannerItemView.this.getContext(), paramModel, null);
                SingleBannerItemView.this.getContext();
                // Same report as in reportBannerShown, with false here against true for the
                // exposure.
                CommunityUsageReporter.reportBannerClick(SingleBannerItemView.this.bannerInfo.title, 0, false);
            }
        });
    }
}
