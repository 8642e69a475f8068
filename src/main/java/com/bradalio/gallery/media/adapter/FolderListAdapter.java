/*
 * Binds album groups into folder-list rows, each showing a cover image, a name, a count label and
 * a selection marker. The type passed to the constructor picks the selection mode: type 2 keeps a
 * set of selected display names so several groups can be marked, while any other type tracks one
 * selectedPosition. selectPosition works out the new state and hands each affected row to
 * setItemSelected, which updates rows that are on screen and, in type 2, the name set. bindItem
 * re-applies the same state whenever a row is rebound, so scrolled-off rows come back with the
 * right marker.
 */
package com.bradalio.gallery.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bradalio.gallery.widget.RoundImageView;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.selvanex.teldedex.R;
import unnamed.GalleryUtils;

public class FolderListAdapter extends BaseQuickAdapter<MediaGroupItem, BaseViewHolder> {

    /**
     * Used as a set, since every value put is 1; because it is keyed by display name, two groups
     * with the same name share one selection state.
     */
    private Map<String, Integer> selectedGroups = new HashMap<>();
    private int mType;
    /**
     * -1 means no row is selected; only selectPosition assigns it.
     */
    private int selectedPosition = -1;

    public FolderListAdapter(List<MediaGroupItem> list, int type) {
        super(R.layout.gallery_media_layout_folder_list_item, list);
        this.mType = type;
    }
    /**
     * Flips membership of the group's display name, so calling it twice leaves the set unchanged.
     */
    private void toggleSelection(MediaGroupItem info) {
        if (selectedGroups.containsKey(info.strGroupDisplayName)) {
            selectedGroups.remove(info.strGroupDisplayName);
        } else {
            selectedGroups.put(info.strGroupDisplayName, 1);
        }
    }

    public boolean isGroupSelected(String groupName) {
        // A null or empty name counts as not selected even if such a key were present.
        return selectedGroups != null && !TextUtils.isEmpty(groupName) && selectedGroups.containsKey(groupName);
    }

    public boolean isPositionSelected(int position) {
        return selectedPosition == position;
    }

    @Override
    public void convert(BaseViewHolder holder, MediaGroupItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, MediaGroupItem item) {
        RoundImageView imgCover = (RoundImageView) holder.getView(R.id.folder_item_cover_img);
        int defaultCover = R.drawable.gallery_media_folder_item_cover_def_icon;
        String imgUrl = null;
        Context context = imgCover.getContext();
        // The cover comes from the group's cover URL, else from the path of its first media item;
        // if neither exists imgUrl stays null and only the default cover is given as placeholder.
        if (!TextUtils.isEmpty(item.getCoverPhotoUrl())) {
            imgUrl = item.getCoverPhotoUrl();
        } else if (item.mediaItemList != null && item.mediaItemList.size() > 0 && item.mediaItemList.get(0) != null) {
            imgUrl = item.mediaItemList.get(0).path;
        }
        GalleryUtils.loadImageWithPlaceholder(context, imgCover, defaultCover, imgUrl);

        String count = null;
        holder.setText(R.id.folder_item_name, item.getStrGroupDisplayName());

        // A flag of -1 shows "--", 0 shows the media count ("0" when the list is null), and any
        // other value shows the string resource text instead of a number.
        if (-1L == item.getlFlag()) {
            count = "--";
        } else {
            if (0L == item.getlFlag()) {
                count = item.mediaItemList!=null?String.valueOf(item.mediaItemList.size()): "0";
            } else {
                count = imgCover.getContext().getResources().getString(R.string.xy_module_album_socail_platform_login_button);
            }
        }
        holder.setText(R.id.folder_item_number, count);
        // Type 2 reads the name set, other types compare the row's adapter position with
        // selectedPosition, matching what setItemSelected draws.
        if (2 == mType) {
            boolean selected = selectedGroups.containsKey(item.strGroupDisplayName);
            holder.getView(R.id.folder_item_checkbox).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.getView(R.id.folder_item_layout_root).setSelected(selectedGroups.containsKey(item.strGroupDisplayName));
        } else {
            holder.getView(R.id.folder_item_checkbox).setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
            holder.getView(R.id.folder_item_layout_root).setSelected(selectedPosition == holder.getAdapterPosition());
        }
    }

    public void selectPosition(int newPosition, boolean selectParams) {
        // Calls with an index outside the data or pointing to a null item change nothing.
        if (getData() == null || getData().size() - 1 < newPosition || getItem(newPosition) == null || newPosition < 0) {
            return;
        }

        boolean isSelect;
        final int oldPositon = selectedPosition;

        // isSelect is true when nothing is selected or a different row is chosen; choosing the
        // selected row again clears it. Example: with row 3 selected, selectPosition(3, …) unmarks
        // row 3 and sets -1, while selectPosition(5, true) marks row 5 and unmarks row 3.
        if (isSelect = (-1 == oldPositon || (oldPositon != newPosition))) {
            setItemSelected(newPosition, true);
        } else {
            setItemSelected(newPosition, false);
        }

        // When selectParams is false the previously selected row is not touched here.
        if (selectParams && -1 != oldPositon && newPosition != oldPositon) {
            setItemSelected(oldPositon, false);
        }
        selectedPosition = (isSelect ? newPosition : -1);
    }

    public void setItemSelected(int position, boolean selected) {
        View layoutRoot = getViewByPosition(position, R.id.folder_item_layout_root);
        View checkBox = getViewByPosition(position, R.id.folder_item_checkbox);
        MediaGroupItem item = getItem(position);
        // type 2 keeps the name set in step with the requested state, even for rows without a view
        if (2 == mType && null != item && selected != selectedGroups.containsKey(item.strGroupDisplayName)) {
            toggleSelection(item);
        }
        // Returns early for rows without a view.
        if (null == layoutRoot || null == checkBox) {
            return;
        }

        // type 2 also keeps a set of selected group names
        if (2 == mType) {
            layoutRoot.setSelected(selected);
            checkBox.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } else {
            layoutRoot.setSelected(selected);
            checkBox.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
