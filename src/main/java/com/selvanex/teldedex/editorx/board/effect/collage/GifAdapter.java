/*
 * Shows GIFs in a staggered grid, three per row, each row scaled to its GIF's aspect ratio. Rows
 * can come from a local or a remote list, and switchList swaps which list the adapter shows. A tap
 * on a GIF already on disk records its url in the key holder, reports the file and highlights the
 * row. A tap on any other GIF first checks the network and then asks the listener to handle it.
 * Each bind derives the highlight by comparing the holder's stored url with the row's url,
 * ignoring any query part.
 */
package com.selvanex.teldedex.editorx.board.effect.collage;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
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

public class GifAdapter extends BaseRlvAdapter<GifInfo,BaseViewHolder> {


    private int itemWidth;
    /**
     * Stays bound to the list given to the constructor, so switchList can return to it after
     * showing remoteList.
     */
    private List<GifInfo> localList = new ArrayList<>();
    /**
     * Filled by the caller. switchList(1002) shows whatever it holds at that moment.
     */
    public List<GifInfo> remoteList = new ArrayList<>();
    /**
     * 1001 shows localList and 1002 shows remoteList.
     */
    public int listMode = 1001;

    public ItemListener itemListener;
    EffectInfoHolder keyProvider;

    public GifAdapter(List<GifInfo> data, Context context,EffectInfoHolder keyProvider, EditorHost editorHost) {
        super(R.layout.editorx_collage_gif_item_layout, data,editorHost);
        //每一个item 为3个，边上减去单位为dp的距离，margin3个和自带的左右padding
        itemWidth = (ScreenInfo.getInstance().screenWidth - DimenUtils.dpToPx(context, 30.0f)) / 3;
        this.localList = mData;
        this.keyProvider = keyProvider;

    }

    @Override
    public void convert(BaseViewHolder helper, GifInfo info) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();

        if (info != null) {
            DynamicLoadingImageView imageView = helper.getView(R.id.collage_gif_item_cover);
            ImageView downflag = helper.getView(R.id.collage_gif_download_flag);
            RoundProgressView progress = helper.getView(R.id.progress_download);
            View myround = helper.getView(R.id.layout_choose);


            // Height follows the GIF's aspect ratio. A GIF 200 wide and 100 tall gives a scale of
            // 1.65 at 330 px and a height of 165 px.
            float scale = (itemWidth * 1.0f) / (info.width * 1.0f);

            lp.width = itemWidth;
            lp.height = (int) (info.height * scale);
            helper.itemView.setLayoutParams(lp);


            File local = new File(TemplatePathUtils.getLocalPath(info.url));
            boolean isFileExits = local.exists();

            // A file already on disk is loaded from its local path and hides the download flag.
            // Otherwise the url is loaded and the flag shows.
            if (isFileExits) {
                ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, TemplatePathUtils.getLocalPath(info.url), imageView);
                downflag.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(info.url, imageView);
                downflag.setVisibility(View.VISIBLE);
            }
            final boolean exists = isFileExits;
            // A download progress of -1 hides the progress ring, and so does an existing file. Any
            // other value is drawn as the progress.
            if (exists || info.downloadProgress == -1)
            {
                progress.setVisibility(View.GONE);
            }
            else
            {
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(info.downloadProgress);
            }
            // The listener captures the existence check made at bind time, so a file that finishes
            // downloading is treated as downloaded only after the row is bound again.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Runs on every tap, before the downloaded and not-downloaded paths split.
                    setPageKey(info.url);
                    if (exists) {
                        // With no item listener, a tap on a downloaded GIF neither records the
                        // name nor moves the highlight.
                        if (itemListener != null) {
                            keyProvider.setName(info.url);
                            itemListener.onDownloaded(local.getAbsolutePath(),info.url);
                            setSelectedPosition(helper.getAdapterPosition());
                        }
                    } else {
                        if (NetworkUtils.checkNetwork(mContext, true)) {
                            if (itemListener != null) {
                                downflag.setVisibility(View.GONE);
                                itemListener.onItemClick(helper.getAdapterPosition(), info);
                            }
                        }
                    }
                }
            });
            // The regex escapes the question mark, so only the part before any query string is
            // compared. For example, a.gif?t=1 matches a.gif?t=2. A url that is only "?" splits
            // into an empty array, which the length check below skips.
            String[] arr = keyProvider.getName().split("\\?");
            String[] temp = info.url.split("\\?");
            int imageBg = R.drawable.editorx_shape_effect_item_bg_noradius_unchoose;
            if (arr.length > 0 && temp.length > 0) {
                // An empty stored name never matches. On a match, selectedPosition is updated as a
                // side effect of binding, so a later setSelectedPosition call redraws this row as
                // the previous one.
                if (!TextUtils.isEmpty(arr[0]) && arr[0].equals(temp[0])) {
                    imageBg = R.drawable.editorx_shape_effect_item_bg_noradius_choose;
                    selectedPosition = mData.indexOf(info);
                }
            }
            myround.setBackgroundResource(imageBg);
            Log.d("GifAdapter", "convert position:" + mData.indexOf(info));
        }
    }

    /**
     * Adds the same spacing on all four sides, so two neighbouring items end up twice the spacing
     * apart.
     */
    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {


        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;

        }
    }

    /**
     * onItemClick serves GIFs not yet on disk. onDownloaded receives the local absolute path and,
     * as its second argument, the GIF's url.
     */
    public interface ItemListener {
        void onItemClick(int position, GifInfo templateInfo);

        void onDownloaded(String template_path, String template_id);
    }

    /**
     * Asking for 1001 while already in 1001 returns without a redraw. 1002 swaps in remoteList and
     * redraws every time, and any other value is ignored.
     */
    public final void switchList(int listMode) {
        boolean handled = false;
        if (1001 == listMode) {
            if (this.listMode == listMode) {
                return;
            }
            this.listMode = 1001;
            mData = localList;
            handled = true;
        } else if (1002 == listMode) {
            this.listMode = 1002;
            mData = remoteList;
            handled = true;
        }
        if (handled) {
            notifyDataSetChanged();
        }
    }

    /** Stops the GIF loads of the rows on screen (the board is paused). */
    public final void release() {
        // Replaces the base release, so recyclerView and pageContainer stay set afterwards. Before
        // setRecyclerView, the call does nothing.
        if (recyclerView == null) {
            return;
        }
        // Only rows currently attached to the list are cleared. Recycled, off-screen views are not
        // visited.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View cover = recyclerView.getChildAt(i).findViewById(R.id.collage_gif_item_cover);
            if (cover != null) {
                Glide.with(mContext).clear(cover);
            }
        }
    }
}
