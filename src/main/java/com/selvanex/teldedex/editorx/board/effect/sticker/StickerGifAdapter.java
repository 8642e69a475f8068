/*
 * Shows GIF stickers in a three-column grid. It switches between a local list and a cloud list:
 * setMode(1001) selects local and setMode(1002) selects cloud. Each cell checks whether the GIF's
 * local file exists. If it does, the cell shows the file, and a click records the url in
 * selectionHelper and passes the file path to the listener. If not, the cell shows the remote url
 * with a download flag and progress ring, and a click with network asks the listener to fetch it
 * through onItemChosen.
 */
package com.selvanex.teldedex.editorx.board.effect.sticker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.editorx.widget.magic.RoundProgressView;
import com.selvanex.teldedex.template.entity.GifInfo;
import com.selvanex.teldedex.template.utils.TemplatePathUtils;
import unnamed.DimenUtils;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import unnamed.NetworkUtils;
import com.selvanex.teldedex.R;
import unnamed.ScreenInfo;

public class StickerGifAdapter extends BaseRlvAdapter {
    /**
     * 1001 is the local mode, which matches the constructor's list.
     */
    public int currentMode = 1001;
    private int itemSize;
    /**
     * The constructor replaces this with the adapter's data so that setMode(1001) can switch back
     * to it.
     */
    private List<GifInfo> localList = new ArrayList();
    /**
     * Public so callers can fill it; it becomes the shown data in mode 1002.
     */
    public List<GifInfo> cloudList = new ArrayList();
    public GifSelectListener listener;
    EffectInfoHolder selectionHelper;

    public interface GifSelectListener {
        void onFileChosen(String path);

        void onItemChosen(int position, GifInfo gifInfo);
    }

    public StickerGifAdapter(List<GifInfo> list, Context context, EffectInfoHolder selectionHelper, EditorHost boardHelper) {
        super(R.layout.editorx_sticker_gif_item_layout, list, boardHelper);
        // Three square items per row
        this.itemSize = (ScreenInfo.getInstance().screenWidth - DimenUtils.dpToPx(context, 66.0f)) / 3;
        this.localList = this.mData;
        this.selectionHelper = selectionHelper;
    }

    /**
     * Choosing 1001 while already local returns without refreshing the list. Any value other than
     * 1001 or 1002 changes nothing.
     */
    public final void setMode(int mode) {
        if (1001 == mode) {
            if (this.currentMode == mode) {
                return;
            }
            this.currentMode = 1001;
            this.mData = this.localList;
            notifyDataSetChanged();
            return;
        }
        if (1002 == mode) {
            this.currentMode = 1002;
            this.mData = this.cloudList;
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, Object obj) {
        final GifInfo gifInfo = (GifInfo) obj;
        if (gifInfo != null) {
            // This cast needs the RecyclerView to use a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = this.itemSize;
            layoutParams.height = this.itemSize;
            holder.itemView.setLayoutParams(layoutParams);
            DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) holder.getView(R.id.collage_gif_item_cover);
            final ImageView imageView = (ImageView) holder.getView(R.id.collage_gif_download_flag);
            RoundProgressView roundProgressView = (RoundProgressView) holder.getView(R.id.progress_download);
            View view = holder.getView(R.id.layout_choose);
            // Whether the file exists is read once per bind and captured for the click handler, so
            // a file that finishes downloading counts only after the next bind.
            final File file = new File(TemplatePathUtils.getLocalPath(gifInfo.url));
            final boolean exists = file.exists();
            if (exists) {
                ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, TemplatePathUtils.getLocalPath(gifInfo.url), dynamicLoadingImageView);
                imageView.setVisibility(8);
            } else {
                ImageLoader.loadImage(gifInfo.url, dynamicLoadingImageView);
                imageView.setVisibility(0);
            }
            // A progress of -1 hides the ring; for example, a missing file with progress 40 shows
            // the ring at 40.
            if (exists || gifInfo.downloadProgress == -1) {
                roundProgressView.setVisibility(8);
            } else {
                roundProgressView.setVisibility(0);
                roundProgressView.setProgress(gifInfo.downloadProgress);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The page key is set on every click, before the checks for file and network.
                    StickerGifAdapter.this.setPageKey(gifInfo.url);
                    if (exists) {
                        if (StickerGifAdapter.this.listener != null) {
                            StickerGifAdapter.this.selectionHelper.setName(gifInfo.url);
                            StickerGifAdapter.this.listener.onFileChosen(file.getAbsolutePath());
                            // The position is read when the click happens, not when the cell was
                            // bound.
                            StickerGifAdapter.this.setSelectedPosition(holder.getAdapterPosition());
                        }
                    } else if (NetworkUtils.isNetworkAvailable(StickerGifAdapter.this.mContext, true) && StickerGifAdapter.this.listener != null) {
                        // Hides the download flag right away; the progress display waits for a
                        // later bind.
                        imageView.setVisibility(8);
                        StickerGifAdapter.this.listener.onItemChosen(holder.getAdapterPosition(), gifInfo);
                    }
                }
            });
            // A match also records selectedPosition, using the index of the first equal item.
            if (this.selectionHelper.getName().equals(gifInfo.url)) {
                this.selectedPosition = this.mData.indexOf(gifInfo);
            }
            view.setBackgroundResource(this.selectionHelper.getName().equals(gifInfo.url) ? R.drawable.editorx_shape_effect_item_bg_trans_choose : R.drawable.editorx_shape_effect_item_bg_trans_unchoose);
        }
    }
}
