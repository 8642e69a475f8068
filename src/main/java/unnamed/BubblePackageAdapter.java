/*
 * Adapts a list of bubble templates for a RecyclerView, and each row shows a thumbnail, download,
 * lock and "new" flags, a download progress animation and a focus marker. Binding reads each
 * TemplateInfo's nState, whether TemplateManager returns a non-empty path for the template, and
 * whether TemplatePurchaseHelper reports it as downloading or queued. A row tap clears the item's
 * "new" mark bit and reports the item to the listener. It then stores the item's ttid in
 * selectedTtid and refreshes every row, so the focus marker moves to the tapped row. The adapter
 * does not refresh itself when setTemplates swaps the list, so the caller has to trigger that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateNewFlagHelper;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.manager.TemplateManager;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BubblePackageAdapter extends RecyclerView.Adapter<BubblePackageAdapter.BubbleViewHolder> {
    public ListItemListener listener;
    /**
     * A LinkedHashMap in access order (third constructor argument true) makes each get count as a
     * use, so the eldest entry is the least recently used one. That entry is dropped once the size
     * passes 20. The synchronized wrapper guards concurrent access, and soft references let the
     * garbage collector reclaim bitmaps under memory pressure.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(20, 0.75f, true) {
        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            boolean remove = size() > 20;
            if (remove && ((SoftReference) eldest.getValue()) != null) {
                remove(eldest.getKey());
            }
            return remove;
        }
    });
    Context context;
    private LayoutInflater inflater;
    /**
     * Compared against each item's ttid during binding to show the focus marker. An empty or null
     * value marks no row.
     */
    public String selectedTtid;
    /**
     * Starts as an empty list so getItemCount works before setTemplates is called.
     */
    private List<TemplateInfo> templates = new ArrayList<>();

    public static final class BubbleViewHolder extends RecyclerView.ViewHolder {
        DynamicLoadingImageView downloadProgress;
        ImageView downloadFlag;
        ImageView focusFlag;
        ImageView lockFlag;
        ImageView newFlag;
        RelativeLayout rootLayout;
        DynamicLoadingImageView thumbView;

        public BubbleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final BubbleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View convertView = this.inflater.inflate(R.layout.editor_effect_bubble_package_item, parent, false);
        BubbleViewHolder holder = new BubbleViewHolder(convertView);
        holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main_layout);
        holder.thumbView = (DynamicLoadingImageView) convertView.findViewById(R.id.div_bubble_thumb);
        holder.downloadFlag = (ImageView) convertView.findViewById(R.id.iv_download_flag);
        holder.newFlag = (ImageView) convertView.findViewById(R.id.iv_new_flag);
        holder.lockFlag = (ImageView) convertView.findViewById(R.id.iv_lock_flag);
        holder.downloadProgress = (DynamicLoadingImageView) convertView.findViewById(R.id.div_download_progress);
        // The loading animation is set once per holder, and binding only toggles its visibility.
        GlideImageLoader.load(R.drawable.editor_icon_effect_download_loading, holder.downloadProgress);
        holder.focusFlag = (ImageView) convertView.findViewById(R.id.iv_filter_focus);
        return holder;
    }

    public BubblePackageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Returns null for an out-of-range position, for example 3 in a 3-item list, and both the
     * click handler and binding skip null items.
     */
    final TemplateInfo getItem(int position) {
        if (this.templates == null || position < 0 || position >= this.templates.size()) {
            return null;
        }
        return this.templates.get(position);
    }

    /**
     * A null argument keeps the current list. No notify call is made here.
     */
    public final void setTemplates(List<TemplateInfo> templates) {
        if (templates != null) {
            this.templates = templates;
        }
    }

    @Override
    public final int getItemCount() {
        return this.templates.size();
    }

    @Override
    public final void onBindViewHolder(final BubbleViewHolder holder, final int position) {
        // The listener captures the position given at bind time.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TemplateInfo item = getItem(position);
                if (item != null) {
                    boolean isFontDownloaded;
                    // A non-empty template path from TemplateManager is taken as the template
                    // being present locally.
                    if (TextUtils.isEmpty(TemplateManager.getInstance().getTemplatePath(TemplateIdUtils.parseId(item.ttid)))) {
                        isFontDownloaded = false;
                    } else {
                        isFontDownloaded = true;
                    }
                    // For state 1 a tap changes no selection, and it only hides the download flag
                    // when the listener reports the item as already selected.
                    if (item.nState == 1) {
                        if (BubblePackageAdapter.this.listener != null && BubblePackageAdapter.this.listener.isItemSelected(item)) {
                            holder.downloadFlag.setVisibility(4);
                            return;
                        }
                        return;
                    } else if (isFontDownloaded || item.nState != 8) {
                        // Bit 0 of nMark is the new-mark bit. The stored flag is cleared, then &=
                        // -2 clears only that bit, for example 5 (101b) becomes 4 (100b).
                        if ((item.nMark & 1) == 1) {
                            TemplateNewFlagHelper.clearNewFlag(BubblePackageAdapter.this.context, item.ttid);
                            item.nMark &= -2;
                        }
                        // Taps are ignored while the template is downloading or queued for
                        // download.
                        if (!TemplatePurchaseHelper.isDownloading(item.ttid) && !TemplatePurchaseHelper.isDownloadQueued(item.ttid)) {
                            if (BubblePackageAdapter.this.listener != null) {
                                BubblePackageAdapter.this.listener.onItemChanged(position, item);
                            }
                            if (item.nState != 1) {
                                BubblePackageAdapter.this.selectedTtid = item.ttid;
                                // A full refresh is needed because the previously focused row,
                                // wherever it is, must hide its marker.
                                BubblePackageAdapter.this.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        // Resets the thumbnail to a transparent drawable, so a recycled row does not keep showing
        // its previous image while the new one loads.
        holder.thumbView.setImageURI(Uri.parse("res:///" + R.drawable.editor_shape_transparent));
        TemplateInfo item = getItem(position);
        if (item != null) {
            boolean z;
            String ttid = item.ttid;
            if (TextUtils.isEmpty(TemplateManager.getInstance().getTemplatePath(TemplateIdUtils.parseId(ttid)))) {
                z = false;
            } else {
                z = true;
            }
            int visibility;
            // Both flags are hidden (4, invisible but keeping layout space) when the item is not
            // in state 1 or is present locally. Otherwise the lock flag shows during a download or
            // queue wait, and the download flag shows when neither applies.
            if (item.nState != 1 || z) {
                holder.downloadFlag.setVisibility(4);
                holder.lockFlag.setVisibility(4);
            } else if (TemplatePurchaseHelper.isDownloading(ttid) || TemplatePurchaseHelper.isDownloadQueued(ttid)) {
                holder.downloadFlag.setVisibility(4);
                holder.lockFlag.setVisibility(0);
            } else {
                holder.downloadFlag.setVisibility(0);
                holder.lockFlag.setVisibility(4);
            }
            holder.newFlag.setVisibility(8);
            holder.thumbView.clearAnimation();
            DynamicLoadingImageView thumbView = holder.thumbView;
            String icon = item.strIcon;
            // A cached bitmap is used as the placeholder only when its soft reference still holds
            // it and it has not been recycled.
            if (!(this.bitmapCache == null || this.bitmapCache.get(icon) == null)) {
                Bitmap mBitmap = this.bitmapCache.get(icon).get();
                if (!(mBitmap == null || mBitmap.isRecycled())) {
                    thumbView.setPlaceholderImage(new BitmapDrawable(mBitmap));
                }
            }
            // An empty icon URL skips loading, which leaves the transparent drawable or the
            // placeholder.
            if (!TextUtils.isEmpty(icon)) {
                GlideImageLoader.load(icon, thumbView);
            }
            holder.downloadProgress.setTag(ttid);
            holder.downloadProgress.setVisibility(8);
            // The progress animation is shown only for state 8 while the template is not present
            // locally.
            if (item.nState == 8 && !z) {
                holder.downloadProgress.setVisibility(0);
            }
            // z is reused here to mean that the row is focused. It is true only when selectedTtid
            // is non-empty and equals this ttid.
            z = !TextUtils.isEmpty(this.selectedTtid) && this.selectedTtid.equals(ttid);
            ImageView imageView = holder.focusFlag;
            if (z) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            imageView.setVisibility(visibility);
        }
    }
}
