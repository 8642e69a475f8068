/*
 * Shows a flat list of GifItem entries as rows of three cells in an adapter-backed list. getCount
 * and getRowItems map row positions to slices of dataList. getView inflates a row once, caches a
 * RowHolder with three GridCellHolder cells in the view tag, and binds each cell on every call. A
 * cell loads its image and wires one of two behaviours, chosen by source. Source 0 offers apply or
 * download, and a finished download appends to StoryBoardCache.itemInfoList, sets a preference
 * flag and messages the handler. Source 1 offers a confirmed delete that clears matching cache
 * entries, removes the file and the list entry, notifies the listener and refreshes the list.
 */
package com.selvanex.teldedex.template.info.grid;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.gif.GifDownloadListener;
import com.selvanex.teldedex.template.gif.GifDownloader;
import com.selvanex.teldedex.template.gif.GifFileUtils;
import com.selvanex.teldedex.template.gif.GifItem;
import com.selvanex.teldedex.template.gif.GifItemListener;
import com.selvanex.teldedex.template.storyboard.StoryBoardCache;
import com.selvanex.teldedex.template.storyboard.StoryBoardUtils;
import com.selvanex.teldedex.template.widget.GroupHeader;
import com.selvanex.teldedex.template.widget.TemplateGroupHeader;
import com.selvanex.teldedex.ui.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.DimenUtils;
import unnamed.GlideImageLoader;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PrefsManager;
import unnamed.ProjectSource;
import unnamed.ScreenInfo;
import unnamed.ToastUtils;

public class TemplateGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<GifItem> dataList;
    /**
     * Shared buffer: it is refilled by every getRowItems call and handed back as the same object,
     * so its contents change whenever another row is requested.
     */
    List<GifItem> rowItems = new ArrayList();
    /**
     * Layout inflated for each row, picked from source in the constructor; any source other than 0
     * or 1 leaves it at 0.
     */
    private int itemLayoutRes;
    /**
     * Cells receive this handler only when their row is first inflated, so setHandler must be
     * called before rows are created for the cells to send messages.
     */
    private Handler mHandler;
    private GifItemListener listener;

    // 0: giphy list, 1: template manager list
    private int source = 0;

    public TemplateGridAdapter(Context context, List<GifItem> dataList, int source) {
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.source = source;
        switch (source) {
            case 0:
                itemLayoutRes = R.layout.v5_xiaoying_giphy_list_item;
                break;
            case 1:
                itemLayoutRes = R.layout.v4_xiaoying_com_template_mgr_list_item;
                break;
        }
    }

    /**
     * One third of the screen width minus the offset converted by DimenUtils.dpToPx. For example,
     * a 1080-pixel screen gives 360 before the offset is subtracted.
     */
    public static int getItemWidth(Context context, int offset) {
        return (ScreenInfo.getInstance().width / 3) - DimenUtils.dpToPx(context, offset);
    }

    public List<GifItem> getRowItems(int rowId) {
        // For a row at or past getCount, the buffer is returned as it was left by the previous
        // call, without refilling.
        if (dataList == null || rowId >= getCount()) {
            return rowItems;
        }
        rowItems.clear();

        // Row r covers indices 3r to 3r+2, and the loop stops early at the end of the data. For
        // example, with 7 items, row 2 holds only index 6.
        for (int i = 0; i < 3; i++) {
            int index = rowId * 3 + i;
            if (index >= dataList.size()) {
                break;
            }
            GifItem thisItem = dataList.get(index);
            rowItems.add(thisItem);
        }
        return rowItems;
    }

    @Override
    public int getCount() {
        int nValue = 0;
        if (dataList != null) {
            int dataSize = dataList.size();
            // Rounds the item count up to whole rows of three: 7 items give 2 + 1 = 3 rows, and 6
            // items give 2.
            nValue = dataList.size() / 3 + (dataSize % 3 > 0 ? 1 : 0);
        }
        return nValue;
    }

    @Override
    public Object getItem(int position) {
        return getRowItems(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RowHolder row;
        // Fetched before any inflation, because the row contents come from the shared buffer
        // regardless of whether the view is reused.
        List<GifItem> tempList = getRowItems(position);
        if (view == null) {
            LayoutInflater mInflater = inflater;
            // Inflated without a parent, so the root layout params in the row layout are not
            // applied.
            view = mInflater.inflate(itemLayoutRes, null);
            row = new RowHolder();


            // Only the header type matching source is looked up; the other header field stays
            // null.
            switch (source) {
                case 0:
                    row.templateHeader = (TemplateGroupHeader) view.findViewById(R.id.clip_title);
                    break;
                case 1:
                    row.groupHeader = (GroupHeader) view.findViewById(R.id.clip_title);
                    break;
            }
            row.gridLayout = (LinearLayout) view.findViewById(R.id.gridview);
            row.layout01 = (RelativeLayout) view.findViewById(R.id.clip_layout01);
            row.layout02 = (RelativeLayout) view.findViewById(R.id.clip_layout02);
            row.layout03 = (RelativeLayout) view.findViewById(R.id.clip_layout03);
            row.topImage = (ImageView) view.findViewById(R.id.top_layout);
            row.bottomImage = (ImageView) view.findViewById(R.id.bottom_layout);

            row.cell1 = new GridCellHolder(mContext, row.layout01);
            row.cell2 = new GridCellHolder(mContext, row.layout02);
            row.cell3 = new GridCellHolder(mContext, row.layout03);

            if (mHandler != null) {
                row.cell1.setHandler(mHandler);
                row.cell2.setHandler(mHandler);
                row.cell3.setHandler(mHandler);
            }

            view.setTag(row);
        } else {
            row = (RowHolder) view.getTag();
        }

        if (row == null) {
            return view;
        }

        // Headers are hidden on every bind, so rows never show a group title.
        if (row.templateHeader != null) {
            row.templateHeader.setVisibility(View.GONE);
        }

        if (row.groupHeader != null) {
            row.groupHeader.setVisibility(View.GONE);
        }

        // The three checks run in order, and the last one that matches decides visibility. Two
        // items show cells 1 and 2 and hide cell 3. An empty list leaves every cell as it was.
        if (tempList != null) {
            if (tempList.size() > 0) {
                row.cell1.bind(tempList.get(0));
                row.cell1.showItem();
                row.cell2.hideItem();
                row.cell3.hideItem();
            }

            if (tempList.size() > 1) {
                row.cell2.bind(tempList.get(1));
                row.cell1.showItem();
                row.cell2.showItem();
                row.cell3.hideItem();
            }

            if (tempList.size() > 2) {
                row.cell3.bind(tempList.get(2));
                row.cell1.showItem();
                row.cell2.showItem();
                row.cell3.showItem();
            }
        }
        return view;
    }

    public void setDataList(List<GifItem> dataList) {
        this.dataList = dataList;
    }

    public void setListener(GifItemListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Owns the views of one cell within a row and the GifItem currently bound to it. Download
     * callbacks compare against that item to detect that the cell has been rebound.
     */
    class GridCellHolder {
        TextView deleteText;
        ImageView imgIcon;
        RelativeLayout itemLayout;
        GifItem item;
        Handler mHandler;
        ProgressBar progressBar;
        RelativeLayout iconLayout;
        ImageView maskImage;

        // caption
        Button updateButton;
        /**
         * Passed to getItemWidth as the dp offset, so each cell is a third of the screen less this
         * margin.
         */
        int captionSize = 14;

        int width;
        int length;

        RelativeLayout downloadButtonLayout;

        public GridCellHolder(Context context, RelativeLayout parent) {
            // The cell is square: width and length both take the computed item width.
            int itemWidth = getItemWidth(context, captionSize);
            width = itemWidth;
            length = itemWidth;

            iconLayout = (RelativeLayout) parent.findViewById(R.id.template_caption_grid_layout_icon);
            itemLayout = (RelativeLayout) parent.findViewById(R.id.item_layout);

            setViewSize(iconLayout, width, width);

            switch (source) {
                case 1:
                    deleteText = (TextView) parent.findViewById(R.id.text_delete);

                    imgIcon = (RoundImageView) parent.findViewById(R.id.img_icon);
                    // The icon is 13/18 of the cell width on each side. For example, a width of
                    // 318 gives 229 after truncation.
                    setViewSize(imgIcon, (int) ((1.0f * width * 13) / 18), (int) ((1.0f * width * 13) / 18));
                    setViewSize(deleteText, width, -1);
                    break;
                case 0:
                    imgIcon = (RoundImageView) parent.findViewById(R.id.template_caption_grid_img_icon);
                    updateButton = (Button) parent.findViewById(R.id.template_caption_grid_btn_update);
                    maskImage = (ImageView) parent.findViewById(R.id.info_list_item_img_mask);
                    progressBar = (ProgressBar) parent.findViewById(R.id.progressbar_loading);
                    downloadButtonLayout = (RelativeLayout) parent.findViewById(R.id.rl_download_button);
                    setViewSize(imgIcon, (int) ((1.0f * width * 13) / 18), (int) ((1.0f * width * 13) / 18));
                    setViewSize(downloadButtonLayout, width, -1);
                    break;
            }
            // Rounded corners are applied through the RoundImageView cast, so both icon ids must
            // resolve to that view type.
            if (imgIcon != null) {
                ((RoundImageView) imgIcon).setCornerRadius(DimenUtils.dpToPxFloat(context, 7.0F));
                imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        /**
         * A height of -1 keeps the existing height and only the width changes. The view's params
         * must be RelativeLayout.LayoutParams, or the cast throws.
         */
        public final void setViewSize(View view, int width, int height) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
            param.width = width;
            if (height != -1) {
                param.height = height;
            }
            view.setLayoutParams(param);
        }

        public void showItem() {
            if (itemLayout != null) {
                itemLayout.setVisibility(View.VISIBLE);
            }
        }

        public void hideItem() {
            if (itemLayout != null) {
                itemLayout.setVisibility(View.GONE);
            }
        }

        public void setHandler(Handler mHandler) {
            this.mHandler = mHandler;
        }

        public void bind(GifItem item) {
            this.item = item;
            // With a null item or no icon view, neither the image nor the buttons are rebound, so
            // they keep their earlier state.
            if (this.item != null && imgIcon != null) {
                GlideImageLoader.loadImage(mContext, this.item.path, imgIcon);
                bindActions(this.item.path);
            }
        }

        public void bindActions(String path) {
            if (updateButton != null) {
                updateButton.setBackgroundColor(0);
            }

            // Source 0 drives an apply/download button, and source 1 drives a delete action.
            switch (source) {
                case 0:
                    File localFile = new File(GifFileUtils.getLocalPath(item.path));
                    if (updateButton == null) {
                        return;
                    }

                    // A local copy at the path from GifFileUtils.getLocalPath means the item is
                    // ready. Its button then applies the item instead of downloading it.
                    if (localFile.exists()) {
                        if (updateButton != null) {
                            updateButton.setVisibility(View.VISIBLE);
                        }
                        updateButton.setBackgroundResource(R.drawable.editor_selector_giphy_btn_blue_bg);
                        updateButton.setText(R.string.xiaoying_str_template_state_apply);

                        progressBar.setProgress(0);
                        updateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mHandler != null) {
                                    // Sends message code 36880 with the absolute local path as the
                                    // message object.
                                    mHandler.sendMessage(mHandler.obtainMessage(36880, localFile.getAbsolutePath()));
                                }
                            }
                        });
                    } else {
                        updateButton.setBackgroundResource(R.drawable.v5_xiaoying_template_btn_yellow_selector);
                        updateButton.setText(R.string.xiaoying_str_template_state_download);

                        updateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With no network, the code skips the return below and shows a
                                // toast instead.
                                if (NetworkUtils.isNetworkAvailable(mContext, false)) {
                                    item.isDownloading = true;
                                    // Captured so callbacks can tell whether this cell still shows
                                    // the item being downloaded after the row view has been
                                    // recycled.
                                    final GifItem downloadItem = item;
                                    if (progressBar != null) {
                                        progressBar.setProgress(0);
                                    }
                                    GifDownloader.getInstance().download(mContext, item,
                                            new GifDownloadListener() {
                                                private long startTime = 0L;

                                                @Override
                                                public void onProgress(int progress, String msg) {
                                                    // Progress for an item that is no longer bound to
                                                    // this cell is dropped, so it does not overwrite
                                                    // another item's button.
                                                    if (GridCellHolder.this.item != downloadItem) {
                                                        return;
                                                    }
                                                    if (progressBar != null) {
                                                        progressBar.setProgress(progress);
                                                    }
                                                    updateButton.setBackgroundColor(0);
                                                    updateButton.setText(progress + "%");
                                                    Logger.debug("process", progress + msg);
                                                }

                                                @Override
                                                public void onFailed() {
                                                    // The downloading flag is cleared before the
                                                    // identity check, so the item's state is correct
                                                    // even when the cell now shows something else.
                                                    downloadItem.isDownloading = false;
                                                    if (GridCellHolder.this.item != downloadItem) {
                                                        return;
                                                    }
                                                    if (progressBar != null) {
                                                        progressBar.setProgress(0);
                                                    }
                                                    updateButton.setBackgroundResource(R.drawable.v5_xiaoying_template_btn_yellow_selector);
                                                    updateButton.setText(R.string.xiaoying_str_template_state_download);
                                                }

                                                @Override
                                                public void onStart() {
                                                    Logger.debug("gifUrl", GridCellHolder.this.item.gifUrl);
                                                    this.startTime = System.currentTimeMillis();
                                                }

                                                @Override
                                                public void onSuccess(String downloadedPath) {
                                                    // A null cache list is left alone. An empty list
                                                    // always gets the new entry. Otherwise, the entry is
                                                    // added only when the last entry has effect info
                                                    // whose path differs from the downloaded one.
                                                    if (StoryBoardCache.itemInfoList != null) {
                                                        if (StoryBoardCache.itemInfoList.size() > 0) {
                                                            ArrayList<com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo> info = StoryBoardCache.itemInfoList;
                                                            com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo lastInfo = (com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo) info.get(info.size() - 1);
                                                            if (!(lastInfo.mEffectInfo == null || lastInfo.mEffectInfo.mPath.equals(downloadedPath))) {
                                                                StoryBoardCache.itemInfoList.add(StoryBoardUtils.createItemInfo(downloadedPath));
                                                            }
                                                        } else {
                                                            StoryBoardCache.itemInfoList.add(StoryBoardUtils.createItemInfo(downloadedPath));
                                                        }
                                                    }
                                                    item.isDownloading = false;
                                                    // Sets a preference flag and sends message code
                                                    // 36881 so that other code can notice the list of
                                                    // local files changed.
                                                    PrefsManager.getInstance().putBoolean("giphy_list_change_flag", true);
                                                    if (mHandler != null) {
                                                        mHandler.sendEmptyMessage(36881);
                                                    }
                                                    System.currentTimeMillis();
                                                }
                                            },
                                            mHandler);
                                    return;
                                }
                                ToastUtils.show(mContext, R.string.xiaoying_str_com_msg_network_inactive, 1);
                            }
                        });
                    }
                    break;
                case 1:
                    final File templateFile = new File(path);
                    // Without a delete view, no click action is wired.
                    if (deleteText == null) {
                        return;
                    }

                    deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirmation dialog appears only while the file still exists on
                            // disk.
                            if (templateFile.exists()) {
                                String thisTitle = mContext.getResources().getString(R.string.xiaoying_str_ve_sticker);
                                int titleId = R.string.xiaoying_str_template_delete_title;

                                DialogBuilder.CommonDialogBuilder builder = (DialogBuilder.CommonDialogBuilder) DialogFactory.createBuilder(mContext).content(mContext.getResources().getString(titleId, thisTitle)).negativeText(R.string.xiaoying_str_com_cancel).positiveText(R.string.xiaoying_str_com_ok);
                                builder.onPositive(new DialogBuilder.DialogClickListener() {
                                    @Override
                                    public void onClick(DialogBuilder dialog, DialogAction action) {
                                        if (StoryBoardCache.itemInfoList != null) {

                                            int originLen = StoryBoardCache.itemInfoList.size();
                                            ArrayList<com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo> copyList = new ArrayList(StoryBoardCache.itemInfoList);
                                            Collections.copy(copyList, StoryBoardCache.itemInfoList);

                                            // The loop scans the copy from the end and removes
                                            // from the live list by index. Going backwards keeps
                                            // the indices of entries not yet visited valid after
                                            // each removal.
                                            for (int i = originLen - 1; i >= 0; i--) {
                                                com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo item = (com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo) copyList.get(i);

                                                // Every cache entry whose effect path equals the
                                                // file's absolute path is dropped, including
                                                // duplicates.
                                                if (item.mEffectInfo != null && templateFile.getAbsolutePath().equals(item.mEffectInfo.mPath)) {
                                                    StoryBoardCache.itemInfoList.remove(i);
                                                }
                                            }

                                            copyList.clear();
                                        }

                                        templateFile.delete();
                                        PrefsManager.getInstance().putBoolean("giphy_list_change_flag", true);
                                        if (dataList != null) {
                                            // Here `item` is the cell's GifItem, not the loop
                                            // variable above. It is removed from the shared data
                                            // list and passed to the listener.
                                            dataList.remove(item);
                                        }
                                        if (listener != null) {
                                            listener.onItemRemoved(item);
                                        }

                                        // Redraws the rows so the remaining items shift into the
                                        // freed cell.
                                        TemplateGridAdapter.this.notifyDataSetChanged();

                                        ProjectSource.getInstance().refresh();
                                    }
                                }).build().show();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Cached in each row view's tag so that reused rows skip the view lookups. Exactly one of the
     * two header fields is set, depending on source.
     */
    class RowHolder {
        GroupHeader groupHeader;
        TemplateGroupHeader templateHeader;
        GridCellHolder cell1;
        GridCellHolder cell2;
        GridCellHolder cell3;
        LinearLayout gridLayout;
        RelativeLayout layout01;
        RelativeLayout layout02;
        RelativeLayout layout03;
        ImageView topImage;
        ImageView bottomImage;
    }
}
