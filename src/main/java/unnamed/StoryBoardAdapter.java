/*
 * RecyclerView adapter that shows StoryBoardItemInfo thumbnails with at most one highlighted row.
 * For a StoryBoardXytItemInfo, a row takes its image from mThumbPath when that path is remote or
 * names an existing file; otherwise the image comes from the item's in-memory bitmap. The
 * selection lives in selectedPosition. setSelectedPosition notifies the old and new rows with a
 * non-empty payload, and the payload overload of onBindViewHolder then only toggles the focus
 * overlay rather than reloading the thumbnail. Clicks go to the optional listener as positions,
 * and the adapter itself does not report changes to the public items list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.template.model.StoryBoardXytItemInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class StoryBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener2 listener;
    private LayoutInflater inflater;
    /**
     * getItemCount treats null as an empty list, but bindItem indexes it directly, so it must be
     * set before any row binds.
     */
    public List<StoryBoardItemInfo> items;
    /**
     * -1 means no selection, so no bound row matches it.
     */
    private int selectedPosition = -1;

    private void bindItem(final ViewHolder viewHolder, final int adapterPosition) {
        // The listener is attached before the null-item check, so rows for null entries still
        // report clicks, with the position captured at bind time.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (StoryBoardAdapter.this.listener != null) {
                    StoryBoardAdapter.this.listener.onItemClick(adapterPosition);
                }
            }
        });
        StoryBoardItemInfo storyBoardItemInfo = this.items.get(adapterPosition);
        if (storyBoardItemInfo == null) {
            // A null entry returns early, leaving a recycled row's previous thumbnail and focus
            // state in place.
            return;
        }
        DynamicLoadingImageView dynamicLoadingImageView = viewHolder.thumbView;
        if (storyBoardItemInfo instanceof StoryBoardXytItemInfo) {
            StoryBoardXytItemInfo storyBoardXytItemInfo = (StoryBoardXytItemInfo) storyBoardItemInfo;
            if (!TextUtils.isEmpty(storyBoardXytItemInfo.mThumbPath) && (FilePathUtils.isFileExisted(storyBoardXytItemInfo.mThumbPath) || storyBoardXytItemInfo.mThumbPath.startsWith("http://") || storyBoardXytItemInfo.mThumbPath.startsWith("https://"))) {
                GlideImageLoader.loadImage(storyBoardXytItemInfo.mThumbPath, dynamicLoadingImageView);
            } else {
                Bitmap bitmap = storyBoardItemInfo.bmpThumbnail;
                if (bitmap == null) {
                    bitmap = null;
                }
                // A null bitmap clears the image, so the row shows no stale thumbnail.
                dynamicLoadingImageView.setImageBitmap(bitmap);
            }
        } else {
            Bitmap thumbBitmap = storyBoardItemInfo.bmpThumbnail;
            if (thumbBitmap == null) {
                thumbBitmap = null;
            }
            dynamicLoadingImageView.setImageBitmap(thumbBitmap);
        }
        if (this.selectedPosition == adapterPosition) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden overlay still keeps its
            // layout space.
            viewHolder.focusView.setVisibility(0);
        } else {
            viewHolder.focusView.setVisibility(4);
        }
    }

    @Override
    public final int getItemCount() {
        List<StoryBoardItemInfo> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder boundHolder, int adapterPosition, List payloads) {
        ViewHolder viewHolder = (ViewHolder) boundHolder;
        // An empty payload list means a full rebind; any payload, such as the one
        // setSelectedPosition sends, only refreshes the focus overlay, so the thumbnail is not
        // reloaded.
        if (payloads.isEmpty()) {
            bindItem(viewHolder, adapterPosition);
        } else if (this.selectedPosition == adapterPosition) {
            viewHolder.focusView.setVisibility(0);
        } else {
            viewHolder.focusView.setVisibility(4);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = this.inflater.inflate(R.layout.editor_effect_anim_text_roll_item_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        viewHolder.thumbView = (DynamicLoadingImageView) itemView.findViewById(R.id.div_roll_thumb);
        viewHolder.focusView = (ImageView) itemView.findViewById(R.id.iv_focus);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder boundHolder, int adapterPosition) {
        bindItem((ViewHolder) boundHolder, adapterPosition);
    }

    public StoryBoardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Both rows are notified with a payload so that they rebind through the partial path; e.g.
     * moving from 2 to 5 refreshes rows 2 and 5 only, and selecting the row that is already
     * selected notifies it twice.
     */
    public final void setSelectedPosition(int newPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = newPosition;
        notifyItemChanged(oldPosition, "");
        notifyItemChanged(this.selectedPosition, "");
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        DynamicLoadingImageView thumbView;
        ImageView focusView;
        RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the position that was captured when the row was bound.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int adapterPosition);
    }
}
