/*
 * Renders mixed-page modules whose first data entry is an activity banner. Each row shows a title,
 * a "more" link and a horizontal list of that activity's videos. createContainerViewHolder
 * inflates the row, refreshes compactMode from config and sets up the horizontal layout and item
 * spacing. bindModule fills the title, builds a video list adapter for the row and wires the
 * clicks. The title and more link open the activity's video list, and a thumbnail opens the feed
 * video page at that video. There is no header, and the footer is a LoadMoreFooter that shows the
 * public status field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.ActivityBannerInfo;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.ui.view.HotFixRecyclerView;

public final class ActivityBannerAdapter extends BaseRecyclerAdapter<MixedPageModuleInfo<ActivityBannerInfo>> {
    /**
     * Footer state that updateFooterStatus copies into the LoadMoreFooter. The owner of the
     * adapter sets it, and the adapter only reads it.
     */
    public int status;
    Context context;
    /**
     * Refreshed from config each time a row holder is created, then read later by bindModule and
     * by the item decoration, so all rows follow the latest value.
     */
    boolean compactMode;

    /**
     * Holds one row's views, looked up once from comm_recycle_item_mix_gothing.
     */
    final class MixedGothingHolder extends RecyclerView.ViewHolder {
        public HotFixRecyclerView recyclerView;
        public TextView titleView;
        public TextView moreView;

        private MixedGothingHolder(View view) {
            super(view);
            this.recyclerView = (HotFixRecyclerView) view.findViewById(R.id.recycle_activity_list);
            this.titleView = (TextView) view.findViewById(R.id.mix_gothing_title);
            this.moreView = (TextView) view.findViewById(R.id.mix_gothing_more);
        }
    }

    public ActivityBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerStyle) {
        return null;
    }

    @Override
    public final void bindModule(RecyclerView.ViewHolder holder, int position) {
        MixedGothingHolder holder1 = (MixedGothingHolder) holder;
        MixedPageModuleInfo module = getItem(position);
        // An empty title clears whatever text the view already holds, so a rebound holder does
        // not keep its previous title.
        if (!TextUtils.isEmpty(module.title)) {
            holder1.titleView.setText(module.title);
        } else {
            holder1.titleView.setText("");
        }
        // Only the first entry of dataList is used, and an empty dataList throws here. A new
        // VideoListAdapter is built on every bind, so a reused holder keeps nothing from its
        // previous module.
        ActivityBannerInfo activityBannerInfo = (ActivityBannerInfo) module.dataList.get(0);
        VideoListAdapter videoListAdapter = new VideoListAdapter(this.context, this.compactMode);
        holder1.recyclerView.setAdapter(videoListAdapter);
        videoListAdapter.setVideos(activityBannerInfo.videoInfoList);
        // The title and the more link do the same thing: track event 3, report a "title" click at
        // index 0, and open this activity's video list. The context must be an Activity for the
        // cast to succeed.
        holder1.titleView.setOnClickListener(v -> {
            ActionTracker.getInstance().trackEvent(3);
            CommunityUsageReporter.reportEvent(module.title, 0, "title");
            CommunityRouter.openActivityVideoList((Activity) ActivityBannerAdapter.this.context,
                    ((ActivityBannerInfo) module.dataList.get(0)).activityId);
        });
        holder1.moreView.setOnClickListener(view -> {
            ActionTracker.getInstance().trackEvent(3);
            CommunityUsageReporter.reportEvent(module.title, 0, "title");
            CommunityRouter.openActivityVideoList((Activity) ActivityBannerAdapter.this.context,
                    ((ActivityBannerInfo) module.dataList.get(0)).activityId);
        });
        // A thumbnail click reports a 1-based position, so list index 2 is reported as 3. It then
        // opens the feed video page for this activity, scrolled to the tapped video's puid, with
        // page-from code 22.
        videoListAdapter.clickListener = (simpleVideoInfo, i) -> {
            CommunityUsageReporter.reportEvent(module.title, i + 1, "thumbnail");
            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                    .withString("extra_video_type_activityid", ((ActivityBannerInfo) module.dataList.get(0)).activityId)
                    .withBoolean("extra_video_data_refresh", true)
                    .withString("extra_video_scroll_id", simpleVideoInfo.puid)
                    .withInt("extra_video_page_from", 22)
                    .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                    .navigation(ActivityBannerAdapter.this.context);
        };
    }

    @Override
    public final RecyclerView.ViewHolder createContainerViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.comm_recycle_item_mix_gothing, viewGroup, false);
        this.compactMode = CommConfigManager.getInstance().isActivityTitleEnabled();
        MixedGothingHolder mixedGothingHolder = new MixedGothingHolder(viewInflate);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the videos scroll sideways.
        gridLayoutManager.setOrientation(0);
        mixedGothingHolder.recyclerView.setLayoutManager(gridLayoutManager);
        mixedGothingHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State sVar) {
                super.getItemOffsets(rect, view, recyclerView, sVar);
                // In compact mode the first item gets 15dp on its left and every item gets 10dp on
                // its right. Otherwise each item gets only about 1dp on its right. The flag is
                // read at layout time, not when the decoration was added.
                if (ActivityBannerAdapter.this.compactMode) {
                    if (recyclerView.getChildAdapterPosition(view) == 0) {
                        rect.left = DisplayUtils.dipToPixelsInt(15);
                    }
                    rect.right = DisplayUtils.dipToPixelsInt(10);
                    return;
                }
                rect.right = DisplayUtils.dipToPixelsRounded(1.0f);
            }
        });
        return mixedGothingHolder;
    }

    @Override
    public final void recycleHolder(RecyclerView.ViewHolder vVar) {
    }

    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        LoadMoreFooter footerView = new LoadMoreFooter(parent.getContext());
        // A new footer starts at status 0 until updateFooterStatus applies the adapter's status.
        footerView.setStatus(0);
        return new BaseRecyclerAdapter.BaseViewHolder2(footerView);
    }

    @Override
    public final void updateFooterStatus(RecyclerView.ViewHolder footerView) {
        LoadMoreFooter footer = (LoadMoreFooter) footerView.itemView;
        footer.setStatus(status);
    }
}
