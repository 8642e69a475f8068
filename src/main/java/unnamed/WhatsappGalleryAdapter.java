/*
 * Adapter for GalleryItem tiles with no header or footer, binding each item through data binding.
 * Each tile's height is a quarter of the screen width. Tapping a tile opens the video player route
 * with its position. Tapping its select button flips the item's observable flag, records the
 * position in selectedPositions and notifies the SelectionListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.VideoRouter;

import java.util.HashSet;
import java.util.List;
import androidx.databinding.DataBindingUtil;

public final class WhatsappGalleryAdapter extends BaseRecyclerAdapter<GalleryItem> {

    /**
     * Adapter positions of selected items. It is updated only when a listener is set, so without
     * one the item flags change but this set does not.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();
    private int itemHeight = 100;
    SelectionListener listener;

    public WhatsappGalleryAdapter(SelectionListener listener) {
        // Without current screen info the constructor returns early: itemHeight stays 100 and the
        // listener is never stored.
        if (ScreenInfo.getCurrent() == null) {
            return;
        }
        itemHeight = ScreenInfo.getCurrent().width / 4;
        this.listener = listener;
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder vh) {

    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder vh) {

    }

    @Override
    public final void setDataList(List<GalleryItem> list) {
        super.setDataList(list);
    }

    @Override
    public final boolean hasHeaderView() {
        return false;
    }

    @Override
    public final boolean hasFooterView() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's binding class is UserAvatarItemBinding, and its user variable holds the
        // GalleryItem.
        UserAvatarItemBinding binding = (UserAvatarItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.comm_view_item_whatsapp_gallery,
                viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder vh, int adapterPosition) {
        ViewHolder viewHolder = (ViewHolder)vh;
        // Both click handlers capture adapterPosition, so they use the position from this bind
        // until the row is bound again.
        viewHolder.bind(getListItem(adapterPosition, false));
        viewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (viewHolder.getBinding() == null || viewHolder.getBinding().getUser() == null) {
                    return;
                }
                VideoRouter.getRouterBuilder("/VideoCommunity/whatsapp/videoplay")
                        .withInt("intent_extra_key_position", adapterPosition)
                        .navigation((viewHolder.getBinding().getRoot().getContext()));
            }
        });

        viewHolder.getBinding().selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Boolean pre = viewHolder.getBinding().getUser().selected.getValue();
                // A null flag counts as unselected.
                boolean preSelected = pre == null ? false : pre;
                viewHolder.getBinding().getUser().selected.setValue(!preSelected);

                if (listener != null) {
                    int position = adapterPosition;
                    HashSet<Integer> selectedPos = selectedPositions;
                    if (selectedPos != null) {
                        // Adds the position when an item becomes selected and removes it
                        // otherwise; adding a position already in the set changes nothing.
                        if (!preSelected) {
                            selectedPos.add(position);
                        } else {
                            selectedPos.remove(position);
                        }
                    }
                    listener.onSelectionChanged();
                }
            }
        });

        GlideImageLoader.loadImage(viewHolder.getBinding().getUser().thumbnailUrl, viewHolder.getBinding().thumbView);
        // Height is set on every bind so recycled views also take itemHeight; a 1080 px wide
        // screen, for example, gives 270 px tiles.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        lp.height = itemHeight;
        viewHolder.itemView.setLayoutParams(lp);
    }

    public final class ViewHolder extends BindingViewHolder<UserAvatarItemBinding> {
        public ViewHolder(UserAvatarItemBinding binding) {
            super(binding);
        }

        final void bind(GalleryItem item) {
            binding.setUser(item);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
