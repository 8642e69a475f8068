/*
 * Drives a RecyclerView of effect thumbnails, showing each item's download state, progress and
 * selection, and starts a download when an item that needs one is tapped. setData replaces the
 * list. A full bind loads the thumbnail and installs the click handler, while a payload bind only
 * reruns bindState to refresh the flags, progress text and chosen highlight. Download callbacks
 * look items up in effectCache, then through the supplied EffectLookup, update the model's flags
 * and request payload rebinds. selectedItem and lastSelectedItem are shared by click handling and
 * the callbacks, so both the old and the new selection rows get redrawn.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.template.c.EffectCallback;
import com.selvanex.teldedex.template.c.EffectDownloadHelper;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.tools.TemplateTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EffectListAdapter extends RecyclerView.Adapter {
    /**
     * Layout inflated for every row in onCreateViewHolder.
     */
    private static final int itemLayoutId;

    static {
        itemLayoutId = R.layout.editor_effect_fx_recycler_item_category_group_detail;
    }

    /**
     * Called with the item when a tap selects an effect that is already available, and when an
     * install completes.
     */
    public SelectionListener<EffectItem> listener;
    public EffectDownloadHelper downloader;
    public List<EffectItem> items;
    private Context context;
    private String sceneCode;
    private EffectLookup effectLookup;
    /**
     * Items keyed by template id, filled when a tap starts a download and by callbacks; onDeleted
     * only sees items found here.
     */
    private Map<Long, EffectItem> effectCache = new HashMap<>();
    /**
     * Item whose thumbnail gets the chosen background in bindState, matched by template id.
     */
    public EffectItem selectedItem;
    /**
     * Previous selection, kept so its row can be redrawn without the highlight.
     */
    private EffectItem lastSelectedItem;

    /**
     * The ViewLookup maps an adapter position to a shown row view, so progress text can be written
     * directly. The EffectLookup resolves a template id to an item when it is not in effectCache.
     */
    public EffectListAdapter(final Context context,
                             final ViewLookup viewLookup, EffectLookup lookup) {
        this.context = context;
        this.effectLookup = lookup;
        downloader = new EffectDownloadHelper(context, new EffectCallback() {
            @Override
            public void onInstalled(Long ttid) {
                // retrieve the corresponding item
                EffectItem item = effectCache.get(ttid);
                if (null == item) {
                    // Fallback lookup; the result is cached only when its scene code equals the
                    // adapter's current non-empty scene code.
                    item = effectLookup.findEffect(ttid);
                    if (item != null && !TextUtils.isEmpty(sceneCode)
                        && sceneCode.equals(item.sceneCode)) {
                        effectCache.put(ttid, item);
                    }
                }
                // The id leaves the cache once installed, so later callbacks for it go through the
                // lookup again.
                effectCache.remove(ttid);
                if (item == null) {
                    return;
                }

                EffectInfoModel effect = item.model;
                // Marks the effect as available, so bindState shows neither the download flag nor
                // the progress text.
                if (effect != null) {
                    effect.setDownloading(false);
                    effect.setDownloaded(true);
                    effect.setbNeedDownload(false);
                }

                // The installed item becomes the selection, and the old one is kept so both rows
                // get redrawn.
                lastSelectedItem = selectedItem;
                selectedItem = item;

                // refresh ui information
                if (items != null) {
                    if (lastSelectedItem != null) {
                        // The empty-string payload routes to the payload onBindViewHolder, which
                        // only reruns bindState.
                        notifyItemChanged(lastSelectedItem.position, "");
                    }
                    if (selectedItem == null && items.size() > item.position && item.position >= 0) {
                        selectedItem = items.get(item.position);
                    }
                    notifyItemChanged(item.position, "");
                }

                if (listener != null) {
                    listener.onSelected(item);
                }
            }

            @Override
            public void onDownloaded(Long ttid) {
                // retrieve the corresponding item
                EffectItem item = effectCache.get(ttid);
                if (null == item) {
                    item = effectLookup.findEffect(ttid);
                    if (item != null && !TextUtils.isEmpty(sceneCode)
                        && sceneCode.equals(item.sceneCode)) {
                        effectCache.put(ttid, item);
                    }
                }
                if (item == null) {
                    return;
                }
                // Only flags the model as downloading; no row is refreshed here.
                EffectInfoModel effect = item.model;
                if (effect != null) {
                    effect.setDownloading(true);
                }
            }

            @Override
            public void onProgress(long ttid, int progress) {
                // retrieve the corresponding item
                EffectItem item = effectCache.get(ttid);
                if (null == item) {
                    item = effectLookup.findEffect(ttid);
                    if (item != null && !TextUtils.isEmpty(sceneCode)
                        && sceneCode.equals(item.sceneCode)) {
                        effectCache.put(ttid, item);
                    }
                }

                if (item == null) {
                    return;
                }

                // Progress never moves backward: with 40 stored, an incoming 35 is ignored and 40
                // stays shown.
                if (progress < item.downloadProgress) {
                    return;
                }
                item.downloadProgress = progress;

                // refresh ui information
                View view = viewLookup.findView(item.position);
                TextView progressText = null == view ? null : (TextView) view.findViewById(R.id.tv_download_process);
                setProgressText(progressText, item.downloadProgress);

                // Also schedules payload rebinds, so bindState shows the progress for this row and
                // clears the old selection's row.
                if (items != null) {
                    if (lastSelectedItem != null) {
                        notifyItemChanged(lastSelectedItem.position, "");
                    }
                    notifyItemChanged(item.position, "");
                }
            }

            @Override
            public void onDeleted(Long ttid) {
                // Only items in effectCache are reset; ids that are not cached are ignored here.
                EffectItem item = effectCache.get(ttid);
                if (null == item) {
                    return;
                }
                EffectInfoModel effect = item.model;
                // Returns the model to the needs-download state, so the download flag shows again
                // on the next bind.
                if (effect != null) {
                    effect.setDownloading(false);
                    effect.setbNeedDownload(true);
                    effect.setDownloaded(false);
                }
            }

            @Override
            public void onFailed(Long ttid) {
            }
        });
    }

    /**
     * Shows the value as a percentage, e.g. 42 becomes "42%"; does nothing for a null view.
     */
    private static void setProgressText(TextView tvProcess, int progress) {
        if (tvProcess == null) {
            return;
        }
        tvProcess.setText(progress + "%");
    }

    /**
     * The scene code is stored even when data is null or empty; the current items then stay as
     * they are and no refresh happens.
     */
    public void setData(String sceneCode, List<EffectItem> data) {
        this.sceneCode = sceneCode;
        if (data == null || data.isEmpty()) {
            return;
        }
        // Items are copied into the adapter's own list in both branches, so the caller's list is
        // not held.
        if (items == null) {
            items = new ArrayList<>(data);
        } else {
            items.clear();
            items.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        bindItem((EffectItemViewHolder) holder, i);
    }

    /**
     * Full bind: records the row's position on the item, which the notifyItemChanged calls use
     * later, then refreshes state, loads the thumbnail and installs the click handler.
     */
    private void bindItem(EffectItemViewHolder holder, int i) {
        EffectItem item = items.get(i);
        item.position = i;
        bindState(holder, item);

        final EffectInfoModel model = item.model;
        DynamicLoadingImageView ivThumb = (DynamicLoadingImageView) holder.findViewCached(R.id.iv_thumb);
        String thumb = "";
        // Thumbnail source order is the icon URL, then the template's external file if it exists
        // on disk, then the in-memory bitmap; if none applies, the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            thumb = item.iconUrl;
            ImageWorkLoader.loadImage(thumb, ivThumb);
        } else {
            thumb = com.selvanex.teldedex.template.provider.TemplateFileManager.getInstance().getTemplateExternalFile(model.mTemplateId, 0, 3);
            if (FilePathUtils.fileExists(thumb)) {
                ImageWorkLoader.loadImage(thumb, ivThumb);
            } else if (item.thumbnail != null) {
                ivThumb.setImageBitmap(item.thumbnail);
            }
        }
        // 设置事件监听
        final View view = holder.findViewCached(R.id.iv_download_flag);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap always becomes the selection, even when it returns early because a
                // download is running.
                lastSelectedItem = selectedItem;
                int adapterPosition = item.position;
                selectedItem = item;
                if (model.isDownloading()) {
                    return;
                }
                // An effect that needs download is put in effectCache, its progress is reset to 0,
                // the download starts, the flag is hidden and the row is rebound; the listener
                // waits for onInstalled.
                if (model.isbNeedDownload()) {
                    effectCache.put(model.mTemplateId, item);
                    item.downloadProgress = 0;
                    downloader.downloadEffect(model, "fx");
                    view.setVisibility(View.GONE);
                    notifyItemChanged(adapterPosition, "");
                    return;
                }
                // Redraws the previous and the new selected rows so the highlight moves.
                if (selectedItem != null) {
                    int size = selectedItem.position;
                    if (items != null) {
                        if (lastSelectedItem != null) {
                            notifyItemChanged(lastSelectedItem.position, "");
                        }
                        if (selectedItem == null && items.size() > size && size >= 0) {
                            selectedItem = items.get(size);
                        }
                        notifyItemChanged(size, "");
                    }
                }

                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        });
    }

    /**
     * A non-empty payload, as every notifyItemChanged call here sends, only refreshes state and
     * keeps the thumbnail and click handler from the last full bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int i, List payloads) {
        EffectItemViewHolder vh = (EffectItemViewHolder) holder;
        if (payloads.isEmpty()) {
            bindItem(vh, i);
        } else {
            EffectItem item = items.get(i);
            item.position = i;
            bindState(vh, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType) {
        // 加载布局资源，创建RecyclerView.ViewHolder
        return new EffectItemViewHolder(
                LayoutInflater.from(context)
                        .inflate(itemLayoutId, viewGroup, false)
        );
    }

    /**
     * Three display states: downloading shows the progress text and hides the flag; needs download
     * shows only the flag; otherwise both are hidden, with the flag INVISIBLE so it keeps its
     * layout space.
     */
    private void bindState(EffectItemViewHolder holder, EffectItem item) {
        EffectInfoModel model = item.model;
        long ttid = model.mTemplateId;

        View downLoadFlag = holder.findViewCached(R.id.iv_download_flag);
        TextView status = (TextView) holder.findViewCached(R.id.tv_download_process);
        ImageView vipFlag = (ImageView) holder.findViewCached(R.id.iv_vip_func);

        if (model.isDownloading()) {
            downLoadFlag.setVisibility(View.INVISIBLE);
            status.setVisibility(View.VISIBLE);
            setProgressText(status, item.downloadProgress);
        } else if (model.isbNeedDownload()) {
            downLoadFlag.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
        } else {
            downLoadFlag.setVisibility(View.INVISIBLE);
            status.setVisibility(View.GONE);
        }
        // The VIP badge depends on the lower-cased string form of the template id.
        vipFlag.setVisibility(
                ClipUtils.isVipTemplate(TemplateTools.ttidToString(ttid).toLowerCase()) ? View.VISIBLE : View.GONE
        );

        DynamicLoadingImageView thumb = (DynamicLoadingImageView) holder.findViewCached(R.id.iv_thumb);
        // Highlight only when something is selected, this effect does not need download, and its
        // template id equals the selected one's.
        int resid = selectedItem == null ||
                model.isbNeedDownload() ||
                selectedItem.model.mTemplateId != ttid ? R.color.transparent : R.drawable.editor_shape_fx_chosen_state;
        thumb.setBackgroundResource(resid);
    }

    /**
     * Supplied by the owner to resolve a template id to its item for the download callbacks.
     */
    public abstract static class EffectLookup {
        protected EffectLookup() {
        }

        protected abstract EffectItem findEffect(long ttid);
    }

    /**
     * Supplied by the owner to map an adapter position to a shown row view; a null result is
     * tolerated.
     */
    public abstract static class ViewLookup {
        protected ViewLookup() {
        }

        protected abstract View findView(int position);
    }
}
