/*
 * Backs a ListView of downloadable templates and decides, for each row, which of the download,
 * progress, apply and delete controls show. The choice comes from the template's nState and the
 * adapter's delete mode: state 1 shows the download button, 8 the progress wheel and 6 the apply
 * control. Each row's holder also receives download events and updates both its views and the
 * template's state. A download click checks the network and calls startDownload, which registers a
 * listener with the download manager and then starts the download. Delete and apply clicks go to
 * the TemplateActionListener, and apply passes the local path that the download manager reports.
 */
package com.selvanex.teldedex.template.info.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDownloadManager2;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.util.TemplateRegionHelper;
import com.selvanex.teldedex.ui.view.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickThrottle;
import unnamed.GlideImageLoader;
import unnamed.NetworkUtils;
import unnamed.TemplateTracker;
import unnamed.ToastUtils;
import unnamed.UrlUtils;

public class TemplateListAdapter extends BaseAdapter {
    private Activity activity;
    private TemplateActionListener actionListener;
    private TemplateDownloadManager2 downloadManager;
    private boolean deleteMode = false;
    private ArrayList<TemplateInfo> templates = new ArrayList<>();

    /**
     * Row holder that also receives download callbacks. Each callback acts only when the reported
     * ttid matches the template the holder is bound to at that moment, because a reused row may be
     * showing another template. Each callback sets nState so a later getView shows the same
     * controls, and each returns false.
     */
    class TemplateViewHolder implements TemplateDownloadManager2.DownloadListener2 {
        TextView applyButton;
        ImageView applyIcon;
        ImageView deleteButton;
        ImageView downloadButton;
        ProgressWheel downloadProgress;
        ImageView iconView;
        ImageView separator;
        TemplateInfo templateInfo;
        TextView topPadding;
        View vipFlag;

        TemplateViewHolder() {
        }

        public void bind(TemplateInfo templateInfo) {
            this.templateInfo = templateInfo;
        }

        /**
         * Example: progress 42 hides the download button and shows the wheel at 42 with the text
         * 42%.
         */
        @Override
        public boolean onDownloadProgress(String str, int i) {
            if (str.equals(this.templateInfo.ttid)) {
                this.templateInfo.nState = 8;
                this.downloadButton.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setProgress(i);
                this.downloadProgress.setText(i + "%");
            }
            return false;
        }

        @Override
        public boolean onDownloadSuccess(String str) {
            // On success the row switches to the apply control. Whether the text button or the
            // icon shows depends on the zh language check or TemplateRegionHelper, the same rule
            // getView uses for state 6, and the wheel is reset to 0.
            if (str.equals(this.templateInfo.ttid)) {
                TemplateTracker.trackDownloadSuccess(TemplateListAdapter.this.activity, this.templateInfo.ttid, "mc_list", this.templateInfo.strTitle);
                this.templateInfo.nState = 6;
                this.downloadButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                if (ClickThrottle.isLanguage("zh") || TemplateRegionHelper.useTextApplyButton()) {
                    this.applyButton.setVisibility(View.VISIBLE);
                    this.applyIcon.setVisibility(4);
                } else {
                    this.applyIcon.setVisibility(View.VISIBLE);
                    this.applyButton.setVisibility(4);
                }
                this.downloadProgress.setVisibility(View.GONE);
                this.downloadProgress.setProgress(0);
            }
            return false;
        }

        @Override
        public boolean onDownloadFailed(String str) {
            // On failure the template goes back to state 1, and the row shows only the download
            // button, with the wheel hidden and cleared.
            if (str.equals(this.templateInfo.ttid)) {
                TemplateTracker.trackDownloadFailed(TemplateListAdapter.this.activity, this.templateInfo.ttid, "mc_list", this.templateInfo.strTitle);
                this.templateInfo.nState = 1;
                this.downloadButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.GONE);
                this.applyButton.setVisibility(View.GONE);
                this.applyIcon.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.INVISIBLE);
                this.downloadProgress.setProgress(0);
                this.downloadProgress.setText("");
            }
            return false;
        }
    }

    /**
     * One listener is created per getView call and tied to that row's holder and template, so a
     * click acts on the template shown when the listener was set. onClick tells the controls apart
     * by comparing the clicked view with the holder's views.
     */
    class TemplateClickListener implements View.OnClickListener {
        TemplateViewHolder holder;
        TemplateInfo info;

        public TemplateClickListener(TemplateViewHolder templateViewHolder, TemplateInfo templateInfo) {
            this.holder = templateViewHolder;
            this.info = templateInfo;
        }

        @Override
        public void onClick(View view) {
            if (view == this.holder.downloadButton) {
                // A download starts only when a network connection is available; otherwise a toast
                // is shown and nothing else changes.
                if (NetworkUtils.isNetworkAvailable(TemplateListAdapter.this.activity, true)) {
                    TemplateListAdapter.this.startDownload(this.holder, this.info);
                } else {
                    ToastUtils.show(TemplateListAdapter.this.activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                }
            } else if (view == this.holder.deleteButton) {
                // Delete and apply do nothing when no action listener is set or the template is
                // null.
                if (TemplateListAdapter.this.actionListener != null && this.info != null) {
                    TemplateListAdapter.this.actionListener.onTemplateDelete(this.info);
                }
            } else if ((view == this.holder.applyButton || view.equals(this.holder.applyIcon))
                    && TemplateListAdapter.this.actionListener != null && this.info != null) {
                // The apply callback receives the path the download manager reports for this ttid,
                // not the TemplateInfo itself.
                String str = TemplateListAdapter.this.downloadManager.getTemplatePath(this.info.ttid);
                TemplateListAdapter.this.actionListener.onTemplateApply(str);
            }
        }
    }

    public interface TemplateActionListener {
        void onTemplateApply(String templatePath);

        void onTemplateDelete(TemplateInfo templateInfo);
    }

    public TemplateListAdapter(Activity activity, TemplateDownloadManager2 downloadManager) {
        this.activity = activity;
        this.downloadManager = downloadManager;
    }

    private void startDownload(TemplateViewHolder templateViewHolder, TemplateInfo templateInfo) {
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("type", "font");
            hashMap.put("name", templateInfo.ttid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no download manager, a download click has no effect.
        if (this.downloadManager != null) {
            // Tracking receives the url parsed out of strUrl, together with the ttid and the size.
            String url = UrlUtils.parse(templateInfo.strUrl).url;
            TemplateTracker.trackDownloadStart(templateInfo.ttid, templateInfo.nSize, url);
            // The listener is registered before the download starts so it receives the first
            // progress callback.
            final TemplateInfo info = templateInfo;
            final TemplateViewHolder holder = templateViewHolder;
            // If the holder still shows this template, events go to the holder, which updates the
            // row directly. If the row has been reused for another template, the captured info
            // gets the new state instead and the whole list is redrawn, so whichever row now shows
            // the template picks the state up in getView.
            this.downloadManager.registerListener(templateInfo.ttid, new TemplateDownloadManager2.DownloadListener2() {
                @Override
                public boolean onDownloadProgress(String str, int i) {
                    if (str.equals(holder.templateInfo.ttid)) {
                        return holder.onDownloadProgress(str, i);
                    }
                    info.nState = 8;
                    notifyDataSetChanged();
                    return false;
                }

                @Override
                public boolean onDownloadSuccess(String str) {
                    if (str.equals(holder.templateInfo.ttid)) {
                        return holder.onDownloadSuccess(str);
                    }
                    info.nState = 6;
                    notifyDataSetChanged();
                    return false;
                }

                @Override
                public boolean onDownloadFailed(String str) {
                    if (str.equals(holder.templateInfo.ttid)) {
                        return holder.onDownloadFailed(str);
                    }
                    info.nState = 1;
                    notifyDataSetChanged();
                    return false;
                }
            });
            this.downloadManager.download(templateInfo.ttid);
        }
    }

    public void setActionListener(TemplateActionListener templateActionListener) {
        this.actionListener = templateActionListener;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    public List<TemplateInfo> getTemplates() {
        // Returns a new list, so callers can change the rows only through setTemplates.
        return new ArrayList<>(this.templates);
    }

    public void setTemplates(List<TemplateInfo> list) {
        this.templates.clear();
        // A null list clears every row.
        if (list != null) {
            this.templates.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.templates.size();
    }

    @Override
    public Object getItem(int i) {
        return this.templates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not identify a template across setTemplates calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TemplateViewHolder templateViewHolder;
        View rowView;
        TemplateInfo templateInfo = this.templates.get(i);
        // A new row is inflated only when there is no view to reuse. A reused row carries its
        // holder in the view tag, so the same holder and its views are rebound.
        if (view == null) {
            TemplateViewHolder newHolder = new TemplateViewHolder();
            View inflate = View.inflate(this.activity, R.layout.v4_xiaoying_ve_subtitle_fontlistitem_layout, null);
            newHolder.iconView = (ImageView) inflate.findViewById(R.id.font_name_img);
            newHolder.separator = (ImageView) inflate.findViewById(R.id.imgview_template_item_sep);
            newHolder.topPadding = (TextView) inflate.findViewById(R.id.layout_top_padding);
            newHolder.downloadProgress = (ProgressWheel) inflate.findViewById(R.id.template_pack_download_progress);
            newHolder.downloadButton = (ImageView) inflate.findViewById(R.id.btn_download);
            newHolder.deleteButton = (ImageView) inflate.findViewById(R.id.img_delete);
            newHolder.applyButton = (TextView) inflate.findViewById(R.id.btn_apply);
            newHolder.applyIcon = (ImageView) inflate.findViewById(R.id.template_imgview_apply);
            newHolder.vipFlag = inflate.findViewById(R.id.flagVip);
            inflate.setTag(newHolder);
            templateViewHolder = newHolder;
            rowView = inflate;
        } else {
            TemplateViewHolder cachedHolder = (TemplateViewHolder) view.getTag();
            rowView = view;
            templateViewHolder = cachedHolder;
        }
        // Only the first row shows the top padding.
        if (i > 0) {
            templateViewHolder.topPadding.setVisibility(View.GONE);
        } else {
            templateViewHolder.topPadding.setVisibility(View.VISIBLE);
        }
        int state = templateInfo.nState;
        templateViewHolder.bind(templateInfo);
        // Delete mode takes precedence over nState: every row shows only the delete button.
        if (this.deleteMode) {
            templateViewHolder.downloadButton.setVisibility(View.GONE);
            templateViewHolder.deleteButton.setVisibility(View.VISIBLE);
            templateViewHolder.applyButton.setVisibility(View.GONE);
            templateViewHolder.applyIcon.setVisibility(View.GONE);
            templateViewHolder.downloadProgress.setVisibility(View.GONE);
            GlideImageLoader.loadImage(this.activity, templateInfo.strIcon, templateViewHolder.iconView);
        } else if (state == 1) {
            templateViewHolder.downloadButton.setVisibility(View.VISIBLE);
            templateViewHolder.deleteButton.setVisibility(View.GONE);
            templateViewHolder.applyButton.setVisibility(View.GONE);
            templateViewHolder.applyIcon.setVisibility(View.GONE);
            templateViewHolder.downloadProgress.setVisibility(View.VISIBLE);
            templateViewHolder.downloadProgress.setProgress(0);
            templateViewHolder.downloadProgress.setText("");
        } else if (state == 6) {
            templateViewHolder.downloadButton.setVisibility(View.GONE);
            templateViewHolder.deleteButton.setVisibility(View.GONE);
            if (ClickThrottle.isLanguage("zh") || TemplateRegionHelper.useTextApplyButton()) {
                templateViewHolder.applyButton.setVisibility(View.VISIBLE);
                templateViewHolder.applyIcon.setVisibility(4);
            } else {
                templateViewHolder.applyIcon.setVisibility(View.VISIBLE);
                templateViewHolder.applyButton.setVisibility(4);
            }
            templateViewHolder.downloadProgress.setVisibility(View.GONE);
        } else if (state == 8) {
            // The progress value comes from the download manager, so a row rebound mid-download
            // resumes at the current value: 42 shows the wheel at 42 with the text 42%.
            int progress = this.downloadManager.getProgress(templateInfo.ttid);
            templateViewHolder.downloadButton.setVisibility(View.GONE);
            templateViewHolder.deleteButton.setVisibility(View.GONE);
            templateViewHolder.applyButton.setVisibility(View.GONE);
            templateViewHolder.applyIcon.setVisibility(View.GONE);
            templateViewHolder.downloadProgress.setVisibility(View.VISIBLE);
            templateViewHolder.downloadProgress.setProgress(progress);
            ProgressWheel progressWheel = templateViewHolder.downloadProgress;
            StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append("%");
            progressWheel.setText(sb.toString());
        }
        // The VIP flag follows the purchase check for each template, regardless of state or delete
        // mode.
        templateViewHolder.vipFlag.setVisibility(TemplatePurchaseHelper.isNeedToPurchase(templateInfo.ttid) ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so a reused row never acts on the template it
        // showed before.
        TemplateClickListener templateClickListener = new TemplateClickListener(templateViewHolder, templateInfo);
        templateViewHolder.applyButton.setOnClickListener(templateClickListener);
        templateViewHolder.applyIcon.setOnClickListener(templateClickListener);
        templateViewHolder.downloadButton.setOnClickListener(templateClickListener);
        templateViewHolder.deleteButton.setOnClickListener(templateClickListener);
        // The icon is loaded on every bind, in delete mode as well.
        GlideImageLoader.loadImage(this.activity, templateInfo.strIcon, templateViewHolder.iconView);
        return rowView;
    }

    /**
     * Only sets the flag; rows show the change the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    public void setDeleteMode(boolean z) {
        this.deleteMode = z;
    }
}
