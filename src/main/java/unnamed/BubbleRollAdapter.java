/*
 * Adapts a list of storyboard items into a strip of thumbnails with a focus marker on the selected
 * position. A full bind picks the thumbnail source in order: a remote or existing-file thumb path,
 * a template file found by template id, the item's in-memory bitmap, and finally a Glide load of
 * the effect's own thumbnail. Taps are only forwarded to the listener, and the caller decides
 * selection through setSelectedPosition. That method notifies the old and new positions with a
 * non-empty payload, so the payload bind path toggles just the focus marker without reloading
 * thumbnails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.template.manager.TemplateManager;
import com.selvanex.teldedex.template.model.StoryBoardXytItemInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public final class BubbleRollAdapter extends RecyclerView.Adapter<BubbleRollAdapter.RollViewHolder> {
    /**
     * Receives the tapped position. With no listener set, taps do nothing.
     */
    public OnRollItemClickListener listener;
    /**
     * Both positions use -1 for "none". previousPosition keeps the last selection so it can be
     * redrawn without its marker.
     */
    private int previousPosition = -1;
    private int selectedPosition = -1;
    /**
     * Assigned directly by callers. While it is null the adapter reports zero items.
     */
    public List<StoryBoardItemInfo> items;
    private LayoutInflater inflater;

    public interface OnRollItemClickListener {
        void onRollItemClick(int position);
    }

    public static final class RollViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        DynamicLoadingImageView thumbView;
        ImageView focusFlag;

        public RollViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final RollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RollViewHolder holder = new RollViewHolder(this.inflater.inflate(R.layout.editor_effect_bubble_roll_item_layout, parent, false));
        holder.itemLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_layout);
        holder.thumbView = (DynamicLoadingImageView) holder.itemView.findViewById(R.id.div_roll_thumb);
        holder.focusFlag = (ImageView) holder.itemView.findViewById(R.id.iv_focus);
        return holder;
    }

    public BubbleRollAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onBindViewHolder(RollViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * An empty payload list means a full rebind. Any payload, such as the "" sent by
     * setSelectedPosition, updates only the focus marker.
     */
    @Override
    public final void onBindViewHolder(RollViewHolder holder, int position, List payloads) {
        boolean z = false;
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            // A null item ends the method early without reaching the super call.
            StoryBoardItemInfo item = this.items.get(position);
            if (item != null) {
                int visibility;
                if (this.selectedPosition == position) {
                    z = true;
                }
                ImageView imageView = holder.focusFlag;
                if (z) {
                    visibility = 0;
                } else {
                    // 4 hides the marker but keeps its layout space, so the thumbnail does not
                    // shift.
                    visibility = 4;
                }
                imageView.setVisibility(visibility);
            } else {
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private void bindItem(RollViewHolder holder, final int position) {
        int visibility;
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (BubbleRollAdapter.this.listener != null) {
                    BubbleRollAdapter.this.listener.onRollItemClick(position);
                }
            }
        });
        StoryBoardItemInfo item = this.items.get(position);
        if (item != null) {
            DynamicLoadingImageView thumbView = holder.thumbView;
            if (item != null) {
                boolean hasThumbPath = false;
                if (item instanceof StoryBoardXytItemInfo) {
                    StoryBoardXytItemInfo xytItem = (StoryBoardXytItemInfo) item;
                    // The thumb path counts as usable when it is a non-empty http or https URL, or
                    // when it names an existing file. The || binds the file check outside the URL
                    // test.
                    if (!TextUtils.isEmpty(xytItem.mThumbPath)
                            && (xytItem.mThumbPath.startsWith("http://") || xytItem.mThumbPath.startsWith("https://"))
                            || FilePathUtils.isFileExist(xytItem.mThumbPath)) {
                        hasThumbPath = true;
                    }
                    if (hasThumbPath) {
                        GlideImageLoader.load(xytItem.mThumbPath, thumbView);
                    }
                }
                // Without a usable thumb path: template file, then bitmap, then the effect's own thumbnail
                if (!hasThumbPath) {
                    // A positive lTemplateId wins. Otherwise the effect's template id is used, and
                    // 0 means no template to look up.
                    long templateId = 0;
                    if (item.lTemplateId > 0) {
                        templateId = item.lTemplateId;
                    } else if (item.mEffectInfo != null) {
                        templateId = item.mEffectInfo.mTemplateId;
                    }
                    String thumbPath;
                    // Uses the TemplateManager file for that template id only when the file exists
                    // on disk. Otherwise it falls back to the in-memory bitmap.
                    if (templateId > 0 && FilePathUtils.isFileExist(thumbPath = TemplateManager.getInstance().getTemplateExternalFile(templateId, 0, 3))) {
                        GlideImageLoader.load(thumbPath, thumbView);
                    } else if (item.bmpThumbnail != null) {
                        thumbView.setImageBitmap(item.bmpThumbnail);
                    } else {
                        String thumbPath2;
                        if (item.mEffectInfo != null) {
                            thumbPath2 = item.mEffectInfo.mPath;
                        } else {
                            thumbPath2 = null;
                        }
                        // thumbPath2 is null when the item has no effect info. override decodes at
                        // the same ThumbCache width and height that the params request.
                        Glide.with(thumbView.getContext()).load(new EffectThumbParams(thumbPath2, ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT)).override(ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT).into(thumbView);
                    }
                }
            }
            // Visibility is 0 (visible) for the selected position and 4 (invisible) for all
            // others.
            boolean z = this.selectedPosition == position;
            ImageView imageView = holder.focusFlag;
            if (z) {
                visibility = 0;
            } else {
                visibility = 4;
            }
            imageView.setVisibility(visibility);
        }
    }

    @Override
    public final int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * For example, with position 2 selected, calling this with 5 stores 2 as previous and notifies
     * 2 and 5 with a "" payload. Both rows then take the marker-only bind path.
     */
    public final void setSelectedPosition(int position) {
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(this.previousPosition, "");
        notifyItemChanged(this.selectedPosition, "");
    }
}
