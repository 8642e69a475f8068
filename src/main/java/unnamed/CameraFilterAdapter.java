/*
 * Feeds a RecyclerView with a fixed "none" item at position 0, followed by one item per
 * TemplateInfo. Each template item shows its thumbnail plus download, lock, progress, focus and
 * audio markers taken from the template's state. Full binds go through bindItem, which also
 * attaches the click handler that routes taps to TemplateItemListener. Partial updates arrive as
 * TemplateItemState payloads from setItemFlag and setSelectedTtid, and they only toggle the
 * progress and focus views. selectedTtid is read by both paths, so changing it through
 * setSelectedTtid keeps the focus markers in step.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateMarkUtils;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.manager.TemplateInfoMgr;
import com.selvanex.teldedex.vivacamera.R;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TemplateItemListener listener;
    Context context;
    /**
     * Empty means the "none" item at position 0 is the selected one.
     */
    private String selectedTtid = "";
    /**
     * Template at index i is shown at adapter position i + 1; binding and click handling both read
     * this list.
     */
    List<TemplateInfo> templates = new ArrayList();

    /**
     * Access-ordered map (third constructor argument true) capped at 20 entries, keyed by icon
     * URL. Bitmaps are held through SoftReference, so the garbage collector may clear them and
     * readers must check for null. The synchronizedMap wrapper serialises single calls.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(20, 0.75f, true) {
        protected final boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
            boolean z = size() > 20;
            if (z) {
                remove(entry.getKey());
            }
            return z;
        }
    });

    /**
     * Looks up every child view once, so rebinding only changes images and visibility.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView downloadFlag;
        ImageView focusFlag;
        ImageView lockFlag;
        ImageView newFlag;
        ImageView audioFlag;
        RelativeLayout mainLayout;
        DynamicLoadingImageView progressView;
        DynamicLoadingImageView thumbView;

        ItemViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            thumbView = view.findViewById(R.id.img_filter_thumb);
            downloadFlag = view.findViewById(R.id.img_download_flag);
            newFlag = view.findViewById(R.id.img_new_flag);
            lockFlag = view.findViewById(R.id.img_lock_flag);
            progressView = view.findViewById(R.id.download_progress);
            // The loading animation is assigned once at creation, so later binds and payloads only
            // show or hide progressView.
            ImageWorkLoader.loadImage(R.drawable.xiaoying_cam_filter_download_loading, this.progressView);
            focusFlag = view.findViewById(R.id.img_filter_focus);
            audioFlag = view.findViewById(R.id.img_audio);
        }
    }

    public CameraFilterAdapter(Context context) {
        this.context = context;
    }

    // Position 0 is the "none" item; templates start at position 1.
    @Override
    public final int getItemCount() {
        // An empty template list still yields one item, the "none" entry.
        return templates.size() + 1;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cam_recycler_item_fd_effect, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list when a full rebind is needed, so only then is
        // every view reset.
        if (payloads.isEmpty()) {
            bindItem((ItemViewHolder) holder, position);
            return;
        }
        List<TemplateItemState> states = new ArrayList<>();
        for (Object payload : payloads) {
            if (payload instanceof TemplateItemState) {
                states.add((TemplateItemState) payload);
            }
        }
        applyPayloads((ItemViewHolder) holder, states);
    }

    /**
     * Several payloads queued for one item before it is rebound arrive together, and the last
     * non-null value of each field wins. For example, [progress=true], [focus=false],
     * [progress=false] ends with progress hidden and focus hidden. A null field leaves that view
     * untouched.
     */
    private static void applyPayloads(ItemViewHolder holder, List<TemplateItemState> payloads) {
        Boolean progressVisible = null;
        Boolean focusVisible = null;

        for (TemplateItemState payload : payloads) {
            if (payload.progressVisible != null) {
                progressVisible = payload.progressVisible;
            }
            if (payload.focusVisible != null) {
                focusVisible = payload.focusVisible;
            }
        }

        if (progressVisible != null && holder.progressView != null) {
            if (progressVisible) {
                holder.progressView.setVisibility(View.VISIBLE);
                // The download marker is hidden while progress shows; hiding progress does not
                // bring the marker back.
                holder.downloadFlag.setVisibility(View.INVISIBLE);
            } else {
                holder.progressView.setVisibility(View.GONE);
            }
        }

        if (focusVisible != null && holder.focusFlag != null) {
            holder.focusFlag.setVisibility(focusVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * position is a template index, so it is shifted by 1 to skip the "none" item.
     */
    public final void setItemFlag(int position, boolean flashing) {
        TemplateItemState.Builder builder = new TemplateItemState.Builder();
        builder.progressVisible = flashing;
        notifyItemChanged(position + 1, builder.build());
    }

    public final void setSelectedTtid(String ttid) {
        // When the ttid is unchanged, only an empty ttid re-sends a focus payload, to the "none"
        // item at position 0; a repeated non-empty ttid sends nothing.
        if (TextUtils.equals(this.selectedTtid, ttid)) {
            if (TextUtils.isEmpty(ttid)) {
                if (!TextUtils.isEmpty(this.selectedTtid)) {
                    int i = this.indexOfTtid(this.selectedTtid);
                    if (i >= 0) {
                        TemplateItemState.Builder builder = new TemplateItemState.Builder();
                        builder.focusVisible = false;
                        this.notifyItemChanged(i, builder.build());
                    }
                }
                TemplateItemState.Builder builder = new TemplateItemState.Builder();
                builder.focusVisible = true;
                this.notifyItemChanged(0, builder.build());
            }
        } else {
            // indexOfTtid already returns adapter positions, so no +1 is applied here. An empty
            // ttid maps to 0, so selecting nothing focuses the "none" item. For example, moving
            // from a template at position 3 to one at position 5 clears focus on 3 and sets it on
            // 5.
            int oldPosition = this.indexOfTtid(this.selectedTtid);
            int newPosition = this.indexOfTtid(ttid);
            if (oldPosition >= 0) {
                TemplateItemState.Builder builder = new TemplateItemState.Builder();
                builder.focusVisible = false;
                this.notifyItemChanged(oldPosition, builder.build());
            }
            if (newPosition >= 0) {
                TemplateItemState.Builder builder = new TemplateItemState.Builder();
                builder.focusVisible = true;
                this.notifyItemChanged(newPosition, builder.build());
            }
        }
        // Stored even when the ttid matches no template; in that case no item gets focus until a
        // full rebind.
        this.selectedTtid = ttid;
    }

    private void bindItem(final ItemViewHolder holder, int position) {
        if (position == 0) {
            setBackgroundItem(holder);
        } else {
            // With no template at this position, the method returns before any click listener is
            // attached.
            if (!setStickerItem(holder, position)) {
                return;
            }
        }
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (FastClickUtils.isFastClick(300)) {
                    return;
                }
                // A negative adapter position means the holder is no longer bound to an item. The
                // position is read at click time, so it reflects moves made after binding.
                if (holder.getAdapterPosition() < 0) {
                    return;
                }
                int position = holder.getAdapterPosition();
                if (position == 0) {
                    if (listener != null) {
                        listener.onAddClick();
                        return;
                    }
                } else {
                    // From here position is the template index, and that is what onItemClick
                    // receives.
                    position--;
                    TemplateInfo templateInfo = position < templates.size() ? templates.get(position) : null;
                    if (templateInfo == null) {
                        return;
                    }
                    boolean localeFailed = TextUtils.isEmpty(TemplateInfoMgr.getInstance().getTemplatePath(TemplateIdUtils.getTemplateId(templateInfo.ttid)));
                    // For state 1 the tap only requests a download; if the listener accepts it,
                    // the download marker is hidden at once.
                    if (templateInfo.nState == 1) {
                        if (listener != null && listener.onItemDownload(templateInfo)) {
                            v.findViewById(R.id.img_download_flag).setVisibility(View.INVISIBLE);
                        }
                        return;
                    }
                    // Matches the bind rule that shows progress for state 8 with no local path;
                    // taps are ignored while in that state.
                    if (localeFailed && templateInfo.nState == 8) {
                        return;
                    }
                    int nMark = templateInfo.nMark;
                    // Bit 0 of nMark is cleared both in storage and in memory, so a rebind stays
                    // consistent.
                    if ((nMark & 1) == 1) {
                        TemplateMarkUtils.clearNewMark(context, templateInfo.ttid);
                        templateInfo.nMark = nMark & ~1;
                    }
                    // Templates needing purchase or unlock go to onItemReady; all others go to
                    // onItemClick.
                    if (TemplatePurchaseHelper.needPurchase(templateInfo.ttid) || TemplatePurchaseHelper.needUnlock(templateInfo.ttid)) {
                        if (listener != null) {
                            listener.onItemReady(templateInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemClick(position, templateInfo);
                        }
                    }
                }
            }
        });
    }

    // Returns the adapter position: 0 for an empty ttid, -1 if no template matches.
    public final int indexOfTtid(String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return 0;
        }
        for (int i = 0; i < this.templates.size(); i++) {
            // On duplicate ttids the first match wins.
            if (ttid.equals(this.templates.get(i).ttid)) {
                return i + 1;
            }
        }
        return -1;
    }

    private void setBackgroundItem(ItemViewHolder holder) {
        holder.thumbView.setImageURI(Uri.parse("res:///" + R.drawable.xiaoying_camera_icon_nothing));
        holder.downloadFlag.setVisibility(View.INVISIBLE);
        holder.progressView.setVisibility(View.GONE);
        // Focus is shown only when no template is selected.
        holder.focusFlag.setVisibility(!TextUtils.isEmpty(this.selectedTtid) ? View.GONE : View.VISIBLE);
        holder.newFlag.setVisibility(View.GONE);
        holder.lockFlag.setVisibility(View.GONE);
        holder.audioFlag.setVisibility(View.GONE);
    }

    private boolean setStickerItem(final ItemViewHolder holder, int position) {
        TemplateInfo templateInfo = null;
        // Resetting the thumbnail first keeps a recycled holder from showing the previous item's
        // icon while the new one loads.
        holder.thumbView.setImageURI(Uri.parse("res:///" + R.drawable.xiaoying_com_dialog_transparent));
        int itemIndex = position - 1;
        templateInfo = (itemIndex >= 0 && itemIndex < this.templates.size()) ? this.templates.get(itemIndex) : null;
        if (templateInfo == null) {
            return false;
        }
        String ttid = templateInfo.ttid;
        // A zero from parseTtid falls back to getTemplateId. The resulting ID decides whether a
        // local template path exists.
        long templateId = TemplateIdUtils.parseTtid(ttid);
        if (templateId == 0) {
            templateId = TemplateIdUtils.getTemplateId(ttid);
        }
        boolean localeFailed = TextUtils.isEmpty(TemplateInfoMgr.getInstance().getTemplatePath(templateId));
        // Download and lock markers are shown only for state 1 with no local path. Lock wins when
        // purchase or unlock is needed; otherwise the download marker shows.
        if (templateInfo.nState == 1 && localeFailed) {
            if (!TemplatePurchaseHelper.needPurchase(ttid) && !TemplatePurchaseHelper.needUnlock(ttid)) {
                holder.downloadFlag.setVisibility(View.VISIBLE);
                holder.lockFlag.setVisibility(View.INVISIBLE);
            } else {
                holder.downloadFlag.setVisibility(View.INVISIBLE);
                holder.lockFlag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downloadFlag.setVisibility(View.INVISIBLE);
            holder.lockFlag.setVisibility(View.INVISIBLE);
        }
        holder.newFlag.setVisibility(View.GONE);
        DynamicLoadingImageView imageView = holder.thumbView;
        String strIcon = templateInfo.strIcon;
        imageView.clearAnimation();
        SoftReference<Bitmap> softRef;
        // A cached bitmap that is still present and not recycled becomes the placeholder while the
        // icon URL loads.
        if (this.bitmapCache == null || (softRef = this.bitmapCache.get(strIcon)) == null) {
        } else {
            Bitmap bitmap = softRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setPlaceholderImage(new BitmapDrawable(bitmap));
            }
        }
        if (!TextUtils.isEmpty(strIcon)) {
            ImageWorkLoader.loadImage(strIcon, imageView);
        } else {
            // An empty icon URL falls back to a bundled drawable.
            imageView.setImageResource(R.drawable.emoji_1f61c);
        }
        // Tagging with the ttid lets other code match this progress view to a template.
        holder.progressView.setTag(ttid);
        holder.progressView.setVisibility(View.GONE);
        if (templateInfo.nState == 8 && localeFailed) {
            holder.progressView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.selectedTtid) && this.selectedTtid.equals(templateInfo.ttid)) {
            holder.focusFlag.setVisibility(View.VISIBLE);
        } else {
            holder.focusFlag.setVisibility(View.GONE);
        }
        holder.audioFlag.setVisibility(templateInfo.audioFlag == 1 ? View.VISIBLE : View.GONE);
        return true;
    }
}
