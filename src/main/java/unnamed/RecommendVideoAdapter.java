/*
 * Feeds a RecyclerView with recommended-video rows. createItemViewHolder inflates one list-item
 * layout into RecommendVideoViewHolder, which looks up its four child views once, and
 * bindItemViewHolder fills them from the RecommendVideoBean at that position. Header, footer and
 * empty views are switched off or return null, and attach and detach do no work, so the base
 * adapter draws only plain items. A row click is passed on as its position to the base class's
 * itemClickListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.api.model.RecommendVideoBean;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class RecommendVideoAdapter extends BaseRecyclerAdapter<RecommendVideoBean> {

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        return new RecommendVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_view_video_detail_recommend_list_item, parent, false));

    }

    @Override
    public final boolean isHeaderEnabled() {

        return false;

    }

    @Override
    public final boolean isFooterEnabled() {

        return false;

    }

    @Override
    public final void onViewAttached(RecyclerView.ViewHolder holder) {

    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {

    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        return null;

    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecommendVideoViewHolder viewHolder = (RecommendVideoViewHolder) holder;

        final RecommendVideoBean item = getItem(position);

        // A null item returns before any view is touched, so a recycled holder keeps the previous
        // row's content.
        if (item == null) {

            return;

        }

        GlideImageLoader.displayImage(item.coverUrl, viewHolder.coverView);

        // A null or empty title falls back to a formatted string built around the uploader's
        // nickname.
        if (!TextUtils.isEmpty(item.title)) {

            viewHolder.titleView.setText(item.title);

        } else {

            String strTitle = viewHolder.titleView.getContext().getString(R.string.xiaoying_str_new_share_whos_video, item.nickname);

            viewHolder.titleView.setText(strTitle);

        }

        viewHolder.durationView.setText(item.duration);

        // INVISIBLE rather than GONE keeps the like text's space, so rows without likes keep the
        // same layout.
        if (item.likeCount > 0) {

            viewHolder.likeCountView.setText(DisplayFormatUtils.formatCountCompact(viewHolder.likeCountView.getContext(), item.likeCount));

            viewHolder.likeCountView.setVisibility(View.VISIBLE);

        } else {

            viewHolder.likeCountView.setVisibility(View.INVISIBLE);

        }

        // The listener captures the position from bind time, and a click is reported only if a
        // listener has been set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                if (itemClickListener != null) {

                    itemClickListener.onItemClick(position);

                }

            }

        });

    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {

        return null;

    }

    /**
     * Inner class so it can reach the adapter; the child views are found once per inflated row
     * rather than on every bind.
     */
    final class RecommendVideoViewHolder extends BaseRecyclerAdapter<RecommendVideoBean>.BaseViewHolder2 {

        DynamicLoadingImageView coverView;

        TextView titleView;

        TextView durationView;

        TextView likeCountView;

        public RecommendVideoViewHolder(View itemView) {

            super(itemView);

            coverView = (DynamicLoadingImageView) itemView.findViewById(R.id.img_video_thumb);
            titleView = (TextView) itemView.findViewById(R.id.textview_title);
            durationView = (TextView) itemView.findViewById(R.id.textview_duration);
            likeCountView = (TextView) itemView.findViewById(R.id.textview_like_count1);

        }

    }

}
