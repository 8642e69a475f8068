/*
 * Adapts a list of storyboard items into a subtitle font picker. Position 0 is an "add local"
 * entry, position 1 shows the default font's name, and later items show either a font thumbnail or
 * a font name with a download control while the font path is empty. A tap on the download area
 * registers one FontDownloadListener per position in downloadTasks, then asks
 * TemplateDownloadManager2 to download the font by ttid. Each listener writes into whichever
 * holder currently shows its position, and it detects recycled holders by comparing the holder's
 * position field. On success the listener stores the font path, refreshes the list and performs a
 * click on the row, which reaches itemClickListener as if the user had tapped it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateDownloadManager2;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class SubtitleFontAdapter extends RecyclerView.Adapter<SubtitleFontAdapter.FontViewHolder> {
    public OnItemClickListener2 itemClickListener;
    final Context context;
    /**
     * Keyed by adapter position, an entry lives from the first download tap until success or
     * failure. Its presence during binding means a download is pending, so the download flag is
     * hidden.
     */
    final SparseArray<FontDownloadListener> downloadTasks = new SparseArray<>();
    public List<StoryBoardItemInfo> items;
    final TemplateDownloadManager2 fontManager;
    /**
     * -1 means no selection. The value sets the name text color and which thumbnail variant the
     * font manager returns.
     */
    public int selectedPosition = -1;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int i);
    }

    final class FontDownloadListener implements TemplateDownloadManager2.DownloadListener2 {
        /**
         * Not final because onBindViewHolder rebinds it to whichever holder now shows this
         * position, so callbacks reach the visible row.
         */
        FontViewHolder holder;
        final StoryBoardItemInfo itemInfo;
        private int position;

        @Override
        public final boolean onDownloadSuccess(String ttid) {
            // Callbacks for any other ttid are ignored by all three methods.
            if (ttid.equals(this.itemInfo.mFontInfo.ttid)) {
                UsageStatistics.logFontDownloaded(SubtitleFontAdapter.this.context, this.itemInfo.mFontInfo.ttid, "editor", this.itemInfo.mFontInfo.strTitle, "font");
                DynamicLoadingImageView progressView = getProgressView();
                if (progressView != null) {
                    progressView.setVisibility(8);
                }
                // A non-empty mFontPath makes later binds hide this row's download layout and
                // flag.
                this.itemInfo.mFontPath = SubtitleFontAdapter.this.fontManager.getFontPath(this.itemInfo.mFontInfo.ttid);
                SubtitleFontAdapter.this.notifyDataSetChanged();
                // The task is removed before the refresh so the next bind no longer treats the
                // download as pending.
                SubtitleFontAdapter.this.downloadTasks.remove(this.position);
                // The simulated click runs only if the holder still shows this position, so a
                // recycled row is never clicked for the wrong item.
                if (this.holder != null && this.holder.position == this.position && this.holder.layout != null) {
                    this.holder.layout.performClick();
                }
            }
            return false;
        }

        @Override
        public final boolean onDownloadProgress(String ttid, int progress) {
            if (ttid.equals(this.itemInfo.mFontInfo.ttid)) {
                View downloadFlag = getDownloadFlag();
                if (downloadFlag != null) {
                    // During progress the download flag is hidden (4) and the progress animation
                    // is shown (0).
                    downloadFlag.setVisibility(4);
                }
                DynamicLoadingImageView progressView = getProgressView();
                if (progressView != null) {
                    progressView.setVisibility(0);
                }
            }
            return false;
        }

        @Override
        public final boolean onDownloadFailure(String ttid) {
            if (ttid.equals(this.itemInfo.mFontInfo.ttid)) {
                UsageStatistics.logFontDownloadFailed(SubtitleFontAdapter.this.context, this.itemInfo.mFontInfo.ttid, "editor", this.itemInfo.mFontInfo.strTitle);
                DynamicLoadingImageView progressView = getProgressView();
                if (progressView != null) {
                    progressView.setVisibility(4);
                }
                View downloadFlag = getDownloadFlag();
                if (downloadFlag != null) {
                    downloadFlag.setVisibility(0);
                }
                // Removing the task after a failure lets the next tap create a fresh listener, and
                // the restored download flag shows again on rebind.
                SubtitleFontAdapter.this.downloadTasks.remove(this.position);
            }
            return false;
        }

        FontDownloadListener(FontViewHolder holder, StoryBoardItemInfo itemInfo, int position) {
            this.holder = holder;
            this.itemInfo = itemInfo;
            this.position = position;
        }

        /**
         * Returns null once the holder has been rebound to another position, so progress changes
         * never land on an unrelated row.
         */
        private DynamicLoadingImageView getProgressView() {
            if (this.holder == null || this.holder.position != this.position) {
                return null;
            }
            return this.holder.progressView;
        }

        private View getDownloadFlag() {
            if (this.holder == null || this.holder.position != this.position) {
                return null;
            }
            return this.holder.downloadFlag;
        }
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addLocalLayout;
        View vipView;
        RelativeLayout downloadLayout;
        ImageView downloadFlag;
        ImageView fontImage;
        RelativeLayout itemLayout;
        RelativeLayout layout;
        DynamicLoadingImageView progressView;
        TextView nameText;
        /**
         * Set on each bind and on each download tap, and compared by FontDownloadListener to
         * detect recycling.
         */
        public int position;

        public FontViewHolder(View convertView) {
            super(convertView);
        }
    }

    public SubtitleFontAdapter(Context context, List<StoryBoardItemInfo> items, TemplateDownloadManager2 fontManager) {
        this.context = context;
        this.items = items;
        this.fontManager = fontManager;
    }

    @Override
    public final FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.editor_effect_subtitle_font_item_layout, parent, false);
        FontViewHolder holder = new FontViewHolder(itemView);
        holder.layout = (RelativeLayout) itemView.findViewById(R.id.rl_font_item_layout);
        holder.addLocalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_subtitle_font_add_local_layout);
        holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_subtitle_font_item_layout);
        holder.downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rl_subtitle_font_item_download_layout);
        holder.progressView = (DynamicLoadingImageView) itemView.findViewById(R.id.div_font_download_progress);
        holder.downloadFlag = (ImageView) itemView.findViewById(R.id.iv_font_download_flag);
        holder.nameText = (TextView) itemView.findViewById(R.id.tv_font_item_name);
        holder.fontImage = (ImageView) itemView.findViewById(R.id.iv_font_item);
        holder.vipView = itemView.findViewById(R.id.ivVip);
        return holder;
    }

    @Override
    public final void onBindViewHolder(final FontViewHolder holder, final int position) {
        // Items without font info never show the VIP badge. Those with font info show it (0) only
        // when TemplatePurchaseHelper says a purchase is needed.
        final StoryBoardItemInfo info = this.items.get(position);
        if (info.mFontInfo != null) {
            int vipVisible;
            View view = holder.vipView;
            if (TemplatePurchaseHelper.isNeedToPurchase(info.mFontInfo.ttid)) {
                vipVisible = 0;
            } else {
                vipVisible = 8;
            }
            view.setVisibility(vipVisible);
        } else {
            holder.vipView.setVisibility(8);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (SubtitleFontAdapter.this.itemClickListener != null) {
                    SubtitleFontAdapter.this.itemClickListener.onItemClick(v, position);
                }
            }
        });
        int i2;
        RelativeLayout relativeLayout = holder.addLocalLayout;
        // Only position 0 shows the add-local layout, and every other position shows the normal
        // item layout instead.
        if (position == 0) {
            i2 = 0;
        } else {
            i2 = 8;
        }
        relativeLayout.setVisibility(i2);
        relativeLayout = holder.itemLayout;
        if (position == 0) {
            i2 = 8;
        } else {
            i2 = 0;
        }
        relativeLayout.setVisibility(i2);
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(SubtitleFontAdapter.this.context, true)) {
                    // An existing listener for this position is reused, so repeated taps keep one
                    // entry in downloadTasks.
                    FontDownloadListener downloadListener = SubtitleFontAdapter.this.downloadTasks.get(position);
                    if (downloadListener == null) {
                        holder.position = position;
                        downloadListener = new FontDownloadListener(holder, info, position);
                        SubtitleFontAdapter.this.downloadTasks.append(position, downloadListener);
                    }
                    // This path dereferences mFontInfo, so it requires an item with font info.
                    TemplateInfo fontInfo = info.mFontInfo;
                    if (SubtitleFontAdapter.this.fontManager != null) {
                        // The file name taken from the font URL is logged along with the ttid and
                        // size before the download starts.
                        String extension = UrlUtils.getFileName(fontInfo.strUrl);
                        UsageStatistics.logFontDownloadStart(fontInfo.ttid, fontInfo.nSize, extension);
                        SubtitleFontAdapter.this.fontManager.addDownloadListener(fontInfo.ttid, downloadListener);
                        SubtitleFontAdapter.this.fontManager.downloadTemplate(fontInfo.ttid);
                    }
                } else {
                    // With no network, a toast is shown and no download task is created.
                    ToastUtils.show(SubtitleFontAdapter.this.context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                }
                Logger.d("FontChoose", "position: " + position);
            }
        });
        GlideImageLoader.load(R.drawable.xiaoying_cam_filter_download_loading, holder.progressView);
        // A pending task takes over this holder, and the download flag is hidden while the
        // progress view is left to the listener. With no task, progress is hidden and the flag is
        // shown, unless the position checks below override it.
        FontDownloadListener downloadListener = this.downloadTasks.get(position);
        holder.position = position;
        if (downloadListener == null) {
            holder.progressView.setVisibility(4);
            holder.downloadFlag.setVisibility(0);
        } else {
            downloadListener.holder = holder;
            holder.downloadFlag.setVisibility(4);
        }
        int visibility;
        ImageView imageView;
        // Positions 0 and 1 never show download controls. Later rows show the download layout and
        // flag only while mFontPath is empty.
        if (position < 2) {
            holder.downloadLayout.setVisibility(8);
            holder.downloadFlag.setVisibility(4);
        } else {
            RelativeLayout relativeLayout2 = holder.downloadLayout;
            if (TextUtils.isEmpty(info.mFontPath)) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            relativeLayout2.setVisibility(visibility);
            imageView = holder.downloadFlag;
            if (TextUtils.isEmpty(info.mFontPath)) {
                visibility = 0;
            } else {
                visibility = 4;
            }
            imageView.setVisibility(visibility);
        }
        // Position 0 takes the "more" string and position 1 the default-name string. A later item
        // with font info shows a thumbnail, and one without shows mFontName.
        String titleName = "";
        // true when the font is shown as its thumbnail image instead of its name
        boolean needLoad = false;
        if (position == 0) {
            titleName = this.context.getResources().getString(R.string.xiaoying_str_ve_subtitle_font_more);
        } else if (position == 1) {
            titleName = this.context.getResources().getString(R.string.xiaoying_str_ve_subtitle_font_default_name);
        } else if (info.mFontInfo != null) {
            needLoad = true;
            boolean isSelect;
            if (this.selectedPosition == position) {
                isSelect = true;
            } else {
                isSelect = false;
            }
            // The font manager returns a different thumbnail depending on whether this row is
            // selected.
            holder.fontImage.setImageBitmap(this.fontManager.getThumbnail(info.mFontInfo.ttid, isSelect));
        } else {
            titleName = info.mFontName;
        }
        holder.nameText.setText(titleName);
        // Only one of the name text and the thumbnail image is visible, and the hidden one keeps
        // its layout space (4).
        holder.nameText.setVisibility(needLoad ? 4 : 0);
        ImageView fontImageView = holder.fontImage;
        if (needLoad) {
            i2 = 0;
        } else {
            i2 = 4;
        }
        fontImageView.setVisibility(i2);
        TextView textView2 = holder.nameText;
        // The selected row's name uses the highlight color resource, and every other row uses
        // white.
        if (this.selectedPosition == position) {
            visibility = R.color.color_ff774e;
        } else {
            visibility = R.color.white;
        }
        textView2.setTextColor(this.context.getResources().getColor(visibility));
    }

    @Override
    public final int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }
}
