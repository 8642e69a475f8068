/*
 * Shows a list of clip groups as RecyclerView items, using each group's state field to choose
 * between a footer view and a folder card. setItems replaces the list wholesale and redraws it.
 * Binding a card fills its cover, new badge, title and count, and wires its click to the listener;
 * selecting a group clears its new flag before reporting it. A click on the footer reports
 * onCancel instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.picker.R;

import java.util.ArrayList;
import java.util.List;

public final class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each adapter overwrites it on construction with 15 dp in pixels, e.g. 45 px at
     * density 3.0.
     */
    public static int itemSpacing;
    public static int spanCount = 3;
    public GroupSelectListener listener;
    /**
     * Starts at 1 and is handed to the footer view when one is created.
     */
    public int viewMode;

    public List<ClipGroup> items;
    private Context context;

    public MediaGridAdapter(Context context) {
        items = new ArrayList<>();
        viewMode = 1;
        this.context = context;
        itemSpacing = CachedDisplayMetricsUtils.dipToPixel(context, 15);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the group's state: 1 means footer and any other value means folder
        // card. onCreateViewHolder and onBindViewHolder both rely on this split.
        ClipGroup item = items.get(position);
        return item.state;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else {
            // The cast holds because every type other than 1 is created as a MediaItemHolder.
            MediaItemHolder mediaHolder = (MediaItemHolder) holder;
            final ClipGroup group = items.get(position);
            final FolderItemView cardView = mediaHolder.cardView;
            // Placeholder shown while the cover loads: the video background for selectable groups,
            // the picture background otherwise. The group id is what the loader is given to load.
            int placeResId = group.selectable
                    ? R.drawable.xiaoying_com_default_video_bg
                    : R.drawable.xiaoying_com_default_pic_bg;
            GlideImageLoader.loadWithPlaceholder(cardView.getContext(), placeResId,
                    group.id, cardView.coverImage);
            // A type above 0 marks the group as new. A click resets it to 0, so later binds hide
            // the badge.
            if (group.type > 0) {
                cardView.newFlagImage.setVisibility(View.VISIBLE);
            } else {
                cardView.newFlagImage.setVisibility(View.GONE);
            }
            // An empty name leaves whatever title the view already shows, including one from a
            // recycled card.
            if (!TextUtils.isEmpty(group.name)) {
                cardView.titleText.setText(group.name);
            }
            cardView.itemCountText.setText(String.valueOf(group.itemCount));
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing changes without a listener. The new flag is cleared in both the
                    // model and the view only when the selection can be reported.
                    if (listener != null) {
                        group.type = 0;
                        cardView.setNewFlag(false);
                        listener.onGroupSelected(group);
                    }
                }
            });
        }
    }

    public void setItems(List<ClipGroup> groups) {
        // A null list is ignored and the current items stay. Otherwise the groups are copied into
        // the adapter's own list.
        if (groups != null) {
            items.clear();
            items.addAll(groups);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            FolderFooterView footerView = new FolderFooterView(context, viewMode);
            return new LoadMoreHolder(footerView);
        } else {
            FolderItemView itemView = new FolderItemView(context);
            return new MediaItemHolder(itemView);
        }
    }

    static final class LoadMoreHolder extends RecyclerView.ViewHolder {
        FolderFooterView loadMoreView;

        LoadMoreHolder(FolderFooterView view) {
            super(view);
            loadMoreView = view;
        }
    }

    static final class MediaItemHolder extends RecyclerView.ViewHolder {
        FolderItemView cardView;

        MediaItemHolder(FolderItemView view) {
            super(view);
            cardView = view;
        }
    }
}
