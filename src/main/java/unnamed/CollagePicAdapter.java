/*
 * Grid adapter for picking a photo: an optional camera entry, an "other album" entry and then
 * photo thumbnails, each bound according to its item type. setItems builds that list and resets
 * the selection. Clicks on the camera entry or a photo go through selectItem, which moves the
 * single tracked selection and rebinds the old and new rows, and then notify the
 * PicSelectListener. Highlighting depends on the selectable and showFocus flags, and cells are
 * forced square at one fifth of the usable screen width.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择画廊适配器
 */
public final class CollagePicAdapter extends RecyclerView.Adapter {

    public String albumName = "";
    /**
     * Optional; every click handler checks it for null before calling back.
     */
    public PicSelectListener listener;
    /**
     * Backing list, refilled in place by setItems; adapter positions index straight into it.
     */
    public List<CollagePicItem> items = new ArrayList<>();
    private Context context;
    private int itemSize;

    public boolean hasCameraItem;
    /**
     * 是否支持选择效果
     */
    public boolean selectable;
    /**
     * 是否显示选中焦点
     */
    private boolean showFocus;

    /**
     * 选中item index
     */
    private int selectedPosition = -1;

    public CollagePicAdapter(Context context, boolean hasCameraItem,
                             boolean selectable, boolean showFocus) {
        this.context = context;
        this.hasCameraItem = hasCameraItem;
        this.selectable = selectable;
        this.showFocus = showFocus;
        // Five square cells share the screen width minus four gaps; for example, a 1080 px screen
        // with 10 px gaps gives (1080 − 40) / 5 = 208 px.
        itemSize = ScreenInfo.getScreenSize().width - context.getResources().getDimensionPixelSize(
                R.dimen.video_editor_collage_pic_space) * 4;
        itemSize = itemSize / 5;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.editor_gallery_pic_item_layout, parent, false);
        return new PicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PicViewHolder viewHolder = (PicViewHolder) holder;
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.width = params.height = itemSize;
        viewHolder.itemView.setLayoutParams(params);
        CollagePicItem item = items.get(position);
        // 0: 照片, 1: 首个item, 2: 其他相册
        switch (item.type) {
            case 1:
                viewHolder.noneView.setVisibility(View.VISIBLE);
                viewHolder.albumNameView.setVisibility(View.GONE);
                viewHolder.coverView.setVisibility(View.GONE);
                // Cleared so that a recycled holder does not keep a photo's focus drawable.
                viewHolder.focusBgView.setImageResource(0);
                viewHolder.focusBgView.setVisibility(selectable && item.selected ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners are reassigned on each bind because holders are recycled;
                        // getAdapterPosition reads the position at click time, not the one that
                        // was bound.
                        selectItem(viewHolder.getAdapterPosition());
                        if (listener != null) {
                            listener.onPicClicked();
                        }
                    }
                });
                break;
            case 0:
                viewHolder.noneView.setVisibility(View.GONE);
                viewHolder.albumNameView.setVisibility(View.GONE);
                viewHolder.coverView.setVisibility(View.VISIBLE);
                // showFocus chooses whether a selected photo shows the focus drawable or an empty
                // image; visibility still follows selectable and item.selected.
                if (showFocus) {
                    viewHolder.focusBgView.setImageResource(R.drawable.editor_icon_gallery_board_item_focus);
                } else {
                    viewHolder.focusBgView.setImageResource(0);
                }
                viewHolder.focusBgView.setVisibility(selectable && item.selected ? View.VISIBLE : View.GONE);
                GlideImageLoader.loadImageWithPlaceholder(context, R.drawable.xiaoying_com_default_pic_bg,
                        item.path, viewHolder.coverView, GlideImageLoader.ImageLoadMode.THUMBNAIL);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(viewHolder.getAdapterPosition());
                        if (listener != null) {
                            // item is captured at bind time, so the reported path is the one this
                            // holder was last bound with.
                            listener.onPicSelected(item.path);
                        }
                    }
                });
                break;
            case 2:
                viewHolder.noneView.setVisibility(View.GONE);
                viewHolder.albumNameView.setVisibility(View.VISIBLE);
                viewHolder.coverView.setVisibility(View.GONE);
                // The album entry is never highlighted, and clicking it does not change the
                // selection.
                viewHolder.focusBgView.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOtherAlbumClicked();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public final void selectItem(int index) {
        // The guards run in order: an out-of-range index, a repeat of the current selection and a
        // non-selectable adapter all leave state and views untouched.
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index == selectedPosition) {
            return;
        }
        if (!selectable) {
            return;
        }
        // The previous row is unflagged and rebound first; for example, with row 3 selected,
        // selectItem(5) clears row 3, notifies 3, flags row 5, notifies 5 and stores 5.
        if (selectedPosition != -1) {
            items.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        items.get(index).selected = true;
        notifyItemChanged(index);
        selectedPosition = index;
    }

    public final void setItems(List<CollagePicItem> items) {
        this.items.clear();
        // Reset because the old index would point into the new contents.
        selectedPosition = -1;
        // The resulting order is [camera, other album, photos…] or [other album, photos…], so
        // photos start at index 2 or 1. A null list throws from addAll after the list has been
        // cleared.
        if (hasCameraItem) {
            this.items.add(new CollagePicItem(1, null));
        }
        this.items.add(new CollagePicItem(2, null));
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
        // Rebinds only the selected row so that its focus image is chosen again.
        notifyItemChanged(selectedPosition);
    }

    /**
     * Looks up the four child views once per inflated row, so each bind only toggles and fills
     * them.
     */
    static final class PicViewHolder extends RecyclerView.ViewHolder {
        TextView albumNameView;
        ImageView coverView;
        ImageView focusBgView;
        ImageView noneView;

        PicViewHolder(View itemView) {
            super(itemView);
            albumNameView = (TextView) itemView.findViewById(R.id.collage_pic_item_other_album);
            coverView = (ImageView) itemView.findViewById(R.id.collage_pic_item_cover);
            focusBgView = (ImageView) itemView.findViewById(R.id.pic_item_focus_bg);
            noneView = (ImageView) itemView.findViewById(R.id.pic_item_none);
        }
    }
}
