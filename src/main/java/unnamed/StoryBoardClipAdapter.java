/*
 * A grid adapter for storyboard clips, built on StoryBoardGridAdapter's shared list, cell size,
 * handler and animation state. getView binds a recycled square cell with a thumbnail, an order
 * number, a video or gif badge and a delete button. In normal mode it renumbers each item's
 * orderNo from its position and shows the delete icon. In selection mode it keeps the stored
 * orderNo and shows the number and the focus icon instead. Delete taps and animation progress are
 * reported to the handler as messages 12290, 12291 and 8193.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.xygallery.R;

public final class StoryBoardClipAdapter extends StoryBoardGridAdapter {

    private boolean selectMode;

    public StoryBoardClipAdapter(Context context) {
        super(context);
        this.selectMode = false;
    }

    public final void setSelectionMode(boolean selection) {
        // Notifying the data change makes the visible cells rebind in the new mode.
        this.selectMode = selection; notifyDataSetChanged();
    }
    @Override public final Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if(position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }
    @Override public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
    @Override public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Unlike getItem, this indexes the list without a range check, so position must be valid.
        final StoryBoardItemInfo itemInfoObj = (StoryBoardItemInfo) this.items.get(position);
        // Children are looked up only for a freshly inflated cell and cached in the tag. The
        // square size from itemWidth is applied once, because recycled cells keep it.
        if(convertView == null) {
            vh = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.gallery_item_storyboard_clipitem, null);
            vh.thumbIcon = (ImageView) convertView.findViewById(R.id.icon);
            vh.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete);
            vh.focusIcon = (ImageView) convertView.findViewById(R.id.img_focus);
            vh.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            vh.thumbLayout = (RelativeLayout) convertView.findViewById(R.id.thumb_layout);
            vh.numText = (TextView) convertView.findViewById(R.id.text_num);
            vh.durationText = (TextView) convertView.findViewById(R.id.text_clip_duration);
            vh.videoMarkIcon = (ImageView) convertView.findViewById(R.id.img_video_mark);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.itemLayout.getLayoutParams();
            params.width = itemWidth; params.height = params.width;
            vh.itemLayout.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A recycled cell may have been hidden or left animating for another position, so both
        // states are reset first.
        convertView.setVisibility(0);
        convertView.clearAnimation();
        vh.deleteIcon.setVisibility(0);
        // These visibilities are provisional; the mode check at the end sets the final state of
        // the delete icon and the number.
        vh.numText.setVisibility(4);
        int orderNum = position + 1;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Three-digit numbers use 9sp so they fit: position
        // 99 gives 100 and gets 9sp.
        if(orderNum >= 100) {
            vh.numText.setTextSize(2, 9.0f);
        } else {
            vh.numText.setTextSize(2, 10.0f);
        }

        if(!this.selectMode) {
            // Outside selection mode the number follows list order, so a moved clip is renumbered
            // when it is next bound.
            itemInfoObj.orderNo = orderNum;
        }
        vh.numText.setText(String.valueOf(itemInfoObj.orderNo));
        if(itemInfoObj.bmpThumbnail != null) {
            // A cached bitmap is shown, rotated only when mRotation is positive. Otherwise the
            // image is loaded from mSourcePath with a black placeholder, and rotation is reset
            // because the view may be recycled.
            vh.thumbIcon.setRotation(itemInfoObj.mRotation > 0.0f ? itemInfoObj.mRotation : 0.0f);
            vh.thumbIcon.setImageBitmap(itemInfoObj.bmpThumbnail);
        } else {
            vh.thumbIcon.setRotation(0.0f);
            GlideImageLoader.loadWithPlaceholder(this.context,
                    R.drawable.drawable_color_black,
                    itemInfoObj.mSourcePath, vh.thumbIcon);
        }
        if(itemInfoObj.isVideo) {
            vh.videoMarkIcon.setVisibility(0);
            vh.durationText.setVisibility(0);
            vh.videoMarkIcon.setImageResource(R.drawable.gallery_icon_audio_type_video);
            vh.durationText.setText(ClickThrottle.formatDuration(((long)((int)itemInfoObj.lDuration))));
        } else if(itemInfoObj.isGif) {
            vh.videoMarkIcon.setVisibility(0);
            vh.durationText.setVisibility(8);
            vh.videoMarkIcon.setImageResource(R.drawable.gallery_icon_audio_type_gif);
        } else {
            // INVISIBLE keeps the duration's space in the layout while the badge is removed with
            // GONE.
            vh.durationText.setVisibility(4);
            vh.videoMarkIcon.setVisibility(8);
        }
        // A new listener is set on every bind so that it captures this cell's current position.
        vh.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                // Taps are ignored while the adapter is disabled. Otherwise the tapped position
                // becomes the start of the slide animation and is sent as arg1 of message 12290.
                if(!StoryBoardClipAdapter.this.enabled) return;
                StoryBoardClipAdapter.this.animStartIndex = position;
                if(StoryBoardClipAdapter.this.handler != null) {
                	StoryBoardClipAdapter.this.handler.sendMessage(StoryBoardClipAdapter.this.handler.obtainMessage(12290, position, 0));
                }
            }
        });
        // While disabled, each cell at or after animStartIndex slides into place. When
        // animStartIndex equals the count, no cell can slide, so 12291 is sent once, guarded by
        // animationPending; any other case clears the flag.
        if (position >= this.animStartIndex && -1 != this.animStartIndex && !this.enabled) {
            animateItem(convertView, position, itemWidth, itemHeight);
        } else if (this.animStartIndex == getCount() && -1 != this.animStartIndex) {
            if (!this.animationPending) {
                this.animationPending = true;
                this.handler.sendMessage(this.handler.obtainMessage(12291));
            }
        } else {
            this.animationPending = false;
        }
        if(this.changed) {
            // After a move, the cell at the drop position stays hidden unless keepVisible is set.
            if(position == this.dropPosition && !this.keepVisible) {
                convertView.setVisibility(View.INVISIBLE);
            }
        }
        if(this.handler != null) {
            // Each bind removes the pending 8193 and posts it again 100 ms later, so it fires
            // once, 100 ms after the last bind of a pass.
            this.handler.removeMessages(8193);
            this.handler.sendEmptyMessageDelayed(8193, 100);
        }
        if(this.selectMode) {
        	vh.deleteIcon.setVisibility(View.GONE); vh.focusIcon.setVisibility(View.VISIBLE);
        	vh.numText.setVisibility(View.VISIBLE);
        } else {
            vh.deleteIcon.setVisibility(View.VISIBLE); vh.focusIcon.setVisibility(View.GONE);
            vh.numText.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Caches one cell's child views so that rebinding avoids repeated findViewById calls.
     */
    final class ViewHolder {
        ImageView deleteIcon; ImageView focusIcon;

        RelativeLayout itemLayout;
        TextView durationText;
        RelativeLayout thumbLayout;
        ImageView thumbIcon;
        TextView numText;
        ImageView videoMarkIcon;
    }
}
