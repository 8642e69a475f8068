/*
 * Shows one activity module in a mixed list: a header with an optional icon, a NEW or HOT flag, a
 * title and a count, above a horizontal strip of that activity's videos. setDataInfo must run
 * before any click or exposure call, because the header listeners, the video click handler and
 * onItemExposed all read moduleInfo and the first entry of its dataList. Header taps open the
 * activity's video list, and thumbnail taps open the feed player at that video. onItemExposed
 * sends a module exposure when ViewExposureTracker allows the title, then reports every video up
 * to the last visible one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.ActivityBannerInfo;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.teldedex.community.video.api.model.VideoExposureRequestInfo;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.ui.view.HotFixRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ActivityListItemView extends LinearLayout {


    public ActivityListItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_activity_item, this);

        // Read once from server config. The same value is passed to the adapter and chooses the
        // spacing in the item decoration below, so it stays fixed for the life of this view.
        isWideLayout = ServerAppConfig.getInstance().isActivityTitleEnabled();
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_layout);
        iconView = (ImageView) findViewById(R.id.img_icon);
        flagView = (TextView) findViewById(R.id.tv_flag);
        titleView = (TextView) findViewById(R.id.textview_title);
        countView = (TextView) findViewById(R.id.btn_count);
        countView.setVisibility(VISIBLE);
        // All three header targets share one action: record the tap, report a "title" click at
        // index 0, and open the video list for the activity id of the first banner in moduleInfo.
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionTracker.getInstance().trackAction(3);
                Analytics.reportClick(moduleInfo.title, 0, "title");
                CommunityRouter.openActivityVideoList((Activity) getContext(), moduleInfo.dataList.get(0).activityId);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionTracker.getInstance().trackAction(3);
                Analytics.reportClick(moduleInfo.title, 0, "title");
                CommunityRouter.openActivityVideoList((Activity) getContext(), moduleInfo.dataList.get(0).activityId);
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionTracker.getInstance().trackAction(3);
                Analytics.reportClick(moduleInfo.title, 0, "title");
                CommunityRouter.openActivityVideoList((Activity) getContext(), moduleInfo.dataList.get(0).activityId);
            }
        });
        recyclerView = (HotFixRecyclerView) findViewById(R.id.recycle_activity_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, so the video strip scrolls sideways.
        linearLayoutManager.setOrientation(0);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VideoListAdapter(getContext(), isWideLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int margin;
                // In the wide layout the first item gets a 15 dp left inset and each item a 10 dp
                // right gap. The narrow layout uses only a 5 dp right gap, with no start inset.
                if (isWideLayout) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if (itemPosition == 0) {
                        outRect.left = DimenUtils.dp2px(getContext(), 15);
                    }
                    margin = DimenUtils.dp2px(getContext(), 10);
                } else {
                    margin = (int) DimenUtils.dp2pxFloat(getContext(), 5.0f);
                }
                outRect.right = margin;
            }
        });
        adapter.clickListener = new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(SimpleVideoInfo videoInfo, int index) {
                // The index is shifted by one so the reported position is one-based; for example,
                // the first thumbnail is reported as 1.
                Analytics.reportClick(moduleInfo.title, index + 1, "thumbnail");
                ActivityBannerInfo bannerInfo = moduleInfo.dataList.get(0);
                // Navigation always uses the first banner's activity id with refresh turned on. It
                // passes the tapped video's puid as the scroll target, so the feed opens at that
                // video.
                VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                        .withString("extra_video_type_activityid", bannerInfo.activityId)
                        .withBoolean("extra_video_data_refresh", true)
                        .withString("extra_video_scroll_id", videoInfo.puid)
                        .withInt("extra_video_page_from", 22)
                        .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                        .navigation(getContext());
            }
        };
    }

    private boolean isWideLayout;

    /**
     * Sends one exposure request per video, from position 0 through the last visible position
     * inclusive, all in a single batch. For example, when item 2 is the last visible one, items 0,
     * 1 and 2 are sent together.
     */
    private void refreshExposure() {
        // Each missing layer returns before anything is sent: no banners, a null first banner, no
        // videos, or no layout manager yet.
        if (moduleInfo.dataList == null || moduleInfo.dataList.isEmpty()) {
            return;
        }
        ActivityBannerInfo bannerInfo = moduleInfo.dataList.get(0);
        if (bannerInfo == null || bannerInfo.videoInfoList == null || bannerInfo.videoInfoList.isEmpty()) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int last = linearLayoutManager.findLastVisibleItemPosition();
        List<VideoExposureRequestInfo> exposureRequestInfoList = new ArrayList<>();

        for (int i = 0; i <= last; i++) {
            SimpleVideoInfo videoInfo = bannerInfo.videoInfoList.get(i);
            VideoExposureRequestInfo exposureRequestInfo = new VideoExposureRequestInfo();
            exposureRequestInfo.puiddigest = videoInfo.puid;
            // A pver that IntParser cannot read falls back to version 1.
            exposureRequestInfo.ver = IntParser.parseOrDefault(videoInfo.pver, 1);
            exposureRequestInfo.from = ActionMapper.getFromCode(22);
            exposureRequestInfoList.add(exposureRequestInfo);
        }

        ActivityApi.reportVideoExposure(exposureRequestInfoList);
    }

    /**
     * The position is passed straight into the module exposure report. The per-video exposure is
     * refreshed on every call.
     */
    public void onItemExposed(int position) {
        if (moduleInfo == null)
            return;
        // The module exposure is sent only when shouldReport allows this title. The title is then
        // marked so the tracker can refuse later calls, while refreshExposure below still runs
        // each time.
        if (ViewExposureTracker.getInstance().shouldReport(moduleInfo.title)) {
            Analytics.reportExposure(moduleInfo.title, position, moduleInfo.dataList.get(0).activityId);
            ViewExposureTracker.getInstance().markReported(moduleInfo.title);
        }

        refreshExposure();
    }

    private MixedPageModuleInfo<ActivityBannerInfo> moduleInfo;
    private ImageView iconView;
    private TextView flagView;
    private TextView countView;
    private TextView titleView;
    private HotFixRecyclerView recyclerView;
    private LinearLayout titleLayout;

    private VideoListAdapter adapter;

    /**
     * This is the only place moduleInfo is set. It rebinds every header field and the video strip
     * for the given module.
     */
    public void setDataInfo(MixedPageModuleInfo<ActivityBannerInfo> activityInfo) {

        moduleInfo = activityInfo;
        titleView.setText(activityInfo.title);
        // When there is a description, the title's max width shrinks to 200 dp; otherwise the
        // title may take up to 320 dp.
        if (!TextUtils.isEmpty(activityInfo.desc)) {
            titleView.setMaxWidth(DimenUtils.dp2px(getContext(), 200));
        } else {
            titleView.setMaxWidth(DimenUtils.dp2px(getContext(), 320));
        }

        // Only the first banner is used: its videos fill the strip and its activity id drives
        // every click. get(0) on an empty dataList throws IndexOutOfBoundsException.
        ActivityBannerInfo bannerInfo = activityInfo.dataList.get(0);

        adapter.setVideos(bannerInfo.videoInfoList);

        // NEW and HOT each set their own text and background and restart the flag animation. Any
        // other value hides the flag and stops an animation left from an earlier bind, which
        // matters when the view is rebound.
        if (activityInfo.iconFlag == MixedPageModuleInfo.FLAG_NEW) {
            flagView.setText(R.string.xiaoying_str_activity_new);
            flagView.setBackgroundResource(R.drawable.comm_shape_bg_new_flag);
            flagView.setVisibility(VISIBLE);
            playFlagAnimation();
        } else if (activityInfo.iconFlag == MixedPageModuleInfo.FLAG_HOT) {
            flagView.setText(R.string.xiaoying_str_activity_hot);
            flagView.setBackgroundResource(R.drawable.comm_shape_bg_hot_flag);
            flagView.setVisibility(VISIBLE);
            playFlagAnimation();
        } else {
            flagView.setVisibility(GONE);
            flagView.clearAnimation();
        }

        // A null or empty count shows as empty text, and the count stays visible either way.
        countView.setText(TextUtils.isEmpty(activityInfo.count) ? "" : activityInfo.count);
        countView.setVisibility(VISIBLE);

        // Without an icon URL the icon is hidden, so a rebound view does not keep its previous
        // image on screen.
        if (!TextUtils.isEmpty(activityInfo.iconUrl)) {
            GlideImageLoader.load(getContext(), activityInfo.iconUrl, iconView);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * Clearing first makes the animation start from its beginning on every bind, rather than
     * continuing one that is already running.
     */
    private void playFlagAnimation() {
        flagView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.comm_anim_activity_item_flag);
        flagView.startAnimation(animation);
    }
}
