/*
 * Shows a picture-group module as a title with an icon, above either two side-by-side images or,
 * for more than two, a horizontal strip of images. setDataInfo rebuilds the content area on every
 * call: plain views for two images, or a RecyclerView with PictureAdapter for more; zero or one
 * image leaves it empty. Tapping an image with a positive eventType runs its action through the
 * ICommonFuncRouter obtained from ARouter and reports the click. reportVisibleItems sends
 * impressions gated by ViewExposureTracker, and the scroll listener calls it whenever the strip
 * comes to rest.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class PictureGroupItemView extends RelativeLayout {
    private MixedPageModuleInfo<LoopViewPager.BannerItem> moduleInfo;
    private DynamicLoadingImageView iconView;
    private TextView titleView;
    private FrameLayout contentLayout;
    /**
     * Assigned only when more than two images are bound. reportVisibleItems checks it for null
     * before reading the strip.
     */
    private RecyclerView recyclerView;

    public PictureGroupItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_item_customized_picture_group, this);
        iconView = (DynamicLoadingImageView) findViewById(R.id.img_icon);
        titleView = (TextView) findViewById(R.id.textview_title);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
    }

    public void setDataInfo(MixedPageModuleInfo<LoopViewPager.BannerItem> dataInfo) {
        moduleInfo = dataInfo;
        int iconResId = MixedPageModuleInfo.getIconResId(dataInfo.flag, dataInfo.iconType);
        // -1 means there is no icon for this flag and type, so the previous icon stays.
        if (iconResId != -1) {
            GlideImageLoader.loadResource(iconResId, iconView);
        }
        titleView.setText(dataInfo.title);

        List<LoopViewPager.BannerItem> imageList = dataInfo.dataList;
        // Old content is removed first, so a rebound view never shows images from its previous
        // module.
        contentLayout.removeAllViews();
        int imageCount = imageList.size();
        // Exactly two images use fixed views and more than two use a scrolling strip. Fewer than
        // two add nothing.
        if (imageCount == 2) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);

            int spaceWidth = DimenUtils.dp2px(getContext(), 1);
            // Each image gets half of the screen width left over after 30 dp of margins and the 1
            // dp gap, at 16:9. For example, 1080 px with 30 dp as 90 px and 1 dp as 3 px gives
            // (1080 - 90 - 3) / 2 = 493 px wide and 493 * 9 / 16 = 277 px high.
            int imageWidth = (ScreenInfo.getInstance().width - DimenUtils.dp2px(30) - spaceWidth) / 2;
            int imgHeight = imageWidth * 9 / 16;

            DynamicLoadingImageView iconLeft = new DynamicLoadingImageView(getContext());
            layout.addView(iconLeft, new LinearLayout.LayoutParams(imageWidth, imgHeight));
            DynamicLoadingImageView iconRight = new DynamicLoadingImageView(getContext());
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(imageWidth, imgHeight);
            // setMarginStart exists only from API 17, so older devices get the same gap as a left
            // margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                linearParam.setMarginStart(spaceWidth);
            } else {
                linearParam.leftMargin = spaceWidth;
            }
            layout.addView(iconRight, linearParam);
            contentLayout.addView(layout);
            ColorDrawable defaultPlaceholder = new ColorDrawable(0x66000000);

            final LoopViewPager.BannerItem imgInfoLeft = imageList.get(0);
            final LoopViewPager.BannerItem imgInfoRight = imageList.get(1);

            GlideImageLoader.loadImage(imgInfoLeft.url, -1, -1, iconLeft);
            GlideImageLoader.loadImage(imgInfoRight.url, -1, -1, iconRight);

            iconLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-positive eventType means the image has no action, so the tap is
                    // ignored and nothing is reported.
                    if (imgInfoLeft.eventType <= 0)
                        return;
                    ICommonFuncRouter commonFuncRouter = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    TODOParamModel paramModel = new TODOParamModel();
                    paramModel.mTODOCode = imgInfoLeft.eventType;
                    paramModel.mJsonParam = imgInfoLeft.eventValue;
                    // Before the action runs, it is tagged with a from parameter built from the
                    // "exploreBanner_" prefix and the image title.
                    TodoH5UrlFromParamHandler.addFromParam(paramModel, "exploreBanner_", imgInfoLeft.title);
                    commonFuncRouter.executeTodo((Activity) getContext(), paramModel, null);

                    Analytics.reportEvent(false, imgInfoLeft.title);
                    Analytics.reportPictureClick(imgInfoLeft.title);
                    // Click logging uses index 0 for the left image and 1 for the right, the same
                    // indexes that reportVisibleItems uses for impressions.
                    ClickEventLogger.buildOrderedImpressionEvent(0, imgInfoLeft.title, imgInfoLeft.id, false);
                }
            });

            iconRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgInfoRight.eventType <= 0)
                        return;
                    ICommonFuncRouter commonFuncRouter = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    TODOParamModel paramModel = new TODOParamModel();
                    paramModel.mTODOCode = imgInfoRight.eventType;
                    paramModel.mJsonParam = imgInfoRight.eventValue;
                    TodoH5UrlFromParamHandler.addFromParam(paramModel, "exploreBanner_", imgInfoRight.title);
                    commonFuncRouter.executeTodo((Activity) getContext(), paramModel, null);

                    Analytics.reportEvent(false, imgInfoRight.title);
                    Analytics.reportPictureClick(imgInfoRight.title);
                    ClickEventLogger.buildOrderedImpressionEvent(1, imgInfoRight.title, imgInfoRight.id, false);
                }
            });

        } else if (imageCount > 2) {
            recyclerView = new RecyclerView(getContext());
            // 0 is LinearLayoutManager.HORIZONTAL, and the item order is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            PictureAdapter pictureAdapter = new PictureAdapter();
            pictureAdapter.setDataList(imageList);
            recyclerView.setAdapter(pictureAdapter);
            // The scroll listener reports impressions whenever scrolling stops, and the decoration
            // puts a 1 dp gap between items.
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dp2px(getContext(), 1)));
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(recyclerView, param);
        }
    }


    /**
     * Runs from the scroll listener and can also be called directly. Each item is reported only
     * when shouldReport allows its title, and the title is then marked.
     */
    public void reportVisibleItems() {
        if (this.moduleInfo == null)
            return;
        // In the two-image layout both images are shown at once, so both titles are checked on
        // every call.
        if (this.moduleInfo.dataList.size() == 2) {
            final LoopViewPager.BannerItem imgInfoLeft = moduleInfo.dataList.get(0);
            final LoopViewPager.BannerItem imgInfoRight = moduleInfo.dataList.get(1);
            if (ViewExposureTracker.getInstance().shouldReport(imgInfoLeft.title)) {
                Analytics.reportEvent(true, imgInfoLeft.title);
                Analytics.reportImpression(imgInfoLeft.title);
                ClickEventLogger.buildOrderedImpressionEvent(0, imgInfoLeft.title, imgInfoLeft.id, true);
                ViewExposureTracker.getInstance().markReported(imgInfoLeft.title);
            }
            if (ViewExposureTracker.getInstance().shouldReport(imgInfoRight.title)) {
                Analytics.reportEvent(true, imgInfoRight.title);
                Analytics.reportImpression(imgInfoRight.title);
                ViewExposureTracker.getInstance().markReported(imgInfoRight.title);
                ClickEventLogger.buildOrderedImpressionEvent(1, imgInfoRight.title, imgInfoRight.id, true);
            }
        } else if (moduleInfo.dataList.size() > 2 && this.recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            // For the strip, only one item is reported per call: the first fully visible one or,
            // when none is fully visible, the first partly visible one. For example, if item 3 is
            // cut off at the left edge and item 4 is whole, item 4 is reported.
            int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstItemPosition < 0) {
                firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
            // A negative result is RecyclerView.NO_POSITION, meaning no item is laid out, so
            // nothing is sent.
            if (firstItemPosition >= 0) {

                LoopViewPager.BannerItem imgInfoInfo = moduleInfo.dataList.get(firstItemPosition);
                if (ViewExposureTracker.getInstance().shouldReport(imgInfoInfo.title)) {
                    Analytics.reportEvent(true, imgInfoInfo.title);
                    Analytics.reportImpression(imgInfoInfo.title);
                    ClickEventLogger.buildOrderedImpressionEvent(firstItemPosition, imgInfoInfo.title, imgInfoInfo.id, true);
                    ViewExposureTracker.getInstance().markReported(imgInfoInfo.title);
                }
            }
        }
    }

    /**
     * Supplies the strip with one image per item and no header or footer, so adapter positions
     * equal indexes into items.
     */
    final class PictureAdapter extends BaseRecyclerAdapter<LoopViewPager.BannerItem> {

        public PictureAdapter() {
        }

        @Override
        public boolean hasFooterView() {
            return false;
        }

        @Override
        public boolean hasHeaderView() {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(getContext());
            DynamicLoadingImageView iconView = new DynamicLoadingImageView(getContext());
            // Each item is two fifths of the screen width, at a 5:3 aspect ratio. For example,
            // 1080 px gives 432 px wide and 432 * 3 / 5 = 259 px high.
            int imgWidth = ScreenInfo.getInstance().width * 2 / 5;
            int imgHeight = imgWidth * 3 / 5;
            itemView.addView(iconView, new FrameLayout.LayoutParams(imgWidth, imgHeight));

            return new BaseRecyclerAdapter.BaseViewHolder2(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LoopViewPager.BannerItem imgInfo = items.get(position);
            // The image is the frame's only child, added in onCreateItemViewHolder, so child 0 is
            // that image.
            DynamicLoadingImageView iconView = (DynamicLoadingImageView) ((FrameLayout) holder.itemView).getChildAt(0);
            ColorDrawable defaultPlaceholder = new ColorDrawable(0x66000000);
            GlideImageLoader.loadImage(imgInfo.url, -1, -1, iconView);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the two-image layout, a non-positive eventType means no action and no
                    // report.
                    if (imgInfo.eventType <= 0)
                        return;
                    ICommonFuncRouter commonFuncRouter = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    TODOParamModel paramModel = new TODOParamModel();
                    paramModel.mTODOCode = imgInfo.eventType;
                    paramModel.mJsonParam = imgInfo.eventValue;
                    commonFuncRouter.executeTodo((Activity) getContext(), paramModel, null);
                    Analytics.reportEvent(false, imgInfo.title);
                    Analytics.reportPictureClick(imgInfo.title);
                    // The position is captured at bind time. The adapter has no header, so this
                    // position matches the items index.
                    ClickEventLogger.buildOrderedImpressionEvent(position, imgInfo.title, imgInfo.id, false);
                }
            });
        }
    }

    /**
     * This one listener is added to every strip that setDataInfo builds.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // report once scrolling has come to rest
            if (newState == 0) {
                reportVisibleItems();
            }
        }
    };

    /**
     * Adds the spacing to the left of every item except the first, so gaps appear only between
     * items. For example, with 1 dp and three images there are two 1 dp gaps and no outer inset.
     */
    final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position != 0) {
                outRect.left = spacing;
            }
        }

    }
}
