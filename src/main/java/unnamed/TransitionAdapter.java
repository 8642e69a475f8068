/*
 * Binds a horizontal list of transition templates. Adapter position 0 is a store entry, and each
 * later position p shows TransitionListModel entry p - 1, so every index passed between adapter
 * and model gains or loses one. Clicks go first to the optional OnTransitionClickListener and then
 * to onItemSelected. That method either marks a template as downloading and asks the
 * TransitionCallback for it, or selects an installed one and reports its path. updateProgress
 * patches the visible row's views directly instead of rebinding, and thumbnails without a URL come
 * from TemplateInfoManager through a soft-reference cache keyed by template id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.clipedit.transition.TransitionInfo;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.template.TemplateUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionAdapter extends RecyclerView.Adapter {
    /**
     * Optional; it is checked for null before each call and receives null for the store entry.
     */
    public OnTransitionClickListener listener;
    private LinearLayoutManager layoutManager;
    Context context;
    private LayoutInflater inflater;
    public TransitionListModel transitionModel;
    /**
     * Host callback used for dismissal, busy checks, download requests and path selection.
     */
    TransitionCallback actionListener;
    /**
     * Thumbnail corner radius in pixels, converted from 2dp.
     */
    private int cornerRadius;
    /**
     * Bitmaps keyed by template id; soft references let the system reclaim them, after which the
     * next bind fetches the thumbnail again.
     */
    private HashMap<Long, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    public interface OnTransitionClickListener {
        void onTransitionClick(TransitionInfo info);
    }

    /**
     * State 0 (needs download) shows the lock, 1 (ready) hides both, and any other value such as 2
     * shows the percentage, e.g. 45 gives "45%". The values 0 and 8 are View.VISIBLE and
     * View.GONE.
     */
    private static void updateStateViews(ImageView lockIcon, LinearLayout progressLayout, TextView progressText, int state, int progress) {
        if (state == 0) {
            lockIcon.setVisibility(0);
            progressLayout.setVisibility(8);
        } else {
            lockIcon.setVisibility(8);
            if (state == 1) {
                progressLayout.setVisibility(8);
            } else {
                progressLayout.setVisibility(0);
                progressText.setText(progress + "%");
            }
        }
    }

    private static void setNameText(TextView textView, String name) {
        // A name equal to "none" in any letter case shows the empty-template title string instead.
        // Callers pass an empty string in place of a null name.
        if ("none".equals(name.toLowerCase())) {
            textView.setText(R.string.xiaoying_str_ve_template_empty_title);
        } else {
            textView.setText(name);
        }
    }

    public static final class TransitionViewHolder extends RecyclerView.ViewHolder {
        DynamicLoadingImageView thumbnail;
        TextView nameText;
        LinearLayout progressLayout;
        TextView progressText;
        ImageView lockIcon;
        ImageView selectedBackground;
        DynamicLoadingImageView downloadProgressImage;
        ImageView newIcon;
        ImageView vipIcon;

        public TransitionViewHolder(View rootView) {
            super(rootView);
        }
    }

    public TransitionAdapter(Context context, LinearLayoutManager layoutManager, TransitionListModel transitionModel, TransitionCallback actionListener) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.cornerRadius = DimenUtils.dpToPx(this.context, 2);
        this.layoutManager = layoutManager;
        this.transitionModel = transitionModel;
        this.actionListener = actionListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = this.inflater.inflate(R.layout.editor_transition_recycler_item_layout, parent, false);
        TransitionViewHolder holder = new TransitionViewHolder(itemView);
        holder.thumbnail = (DynamicLoadingImageView) itemView.findViewById(R.id.item_cover);
        holder.thumbnail.setCornerRadius(this.cornerRadius);
        holder.newIcon = (ImageView) itemView.findViewById(R.id.icon_new);
        holder.selectedBackground = (ImageView) itemView.findViewById(R.id.bg_selected);
        holder.lockIcon = (ImageView) itemView.findViewById(R.id.icon_lock);
        holder.progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
        holder.downloadProgressImage = (DynamicLoadingImageView) itemView.findViewById(R.id.bg_download_progress);
        holder.progressText = (TextView) itemView.findViewById(R.id.text_download_progress);
        // The loading animation is set once when the holder is created; binds only toggle the
        // layout that contains it.
        GlideImageLoader.loadImage(R.drawable.xiaoying_cam_filter_download_loading, holder.downloadProgressImage);
        holder.nameText = (TextView) itemView.findViewById(R.id.item_name);
        holder.vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_func);
        return holder;
    }

    @Override
    public final int getItemCount() {
        // One extra slot for the store entry at position 0.
        return this.transitionModel.transitions.size() + 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TransitionViewHolder transitionVH = (TransitionViewHolder) holder;
        ((RecyclerView.LayoutParams) transitionVH.itemView.getLayoutParams()).leftMargin = DimenUtils.dpToPx(position == 0 ? 10 : 0);
        // position 0 is the entry to the template store
        if (position == 0) {
            transitionVH.thumbnail.setImageResource(R.drawable.xiaoying_cam_icon_filter_store);
            transitionVH.nameText.setText(R.string.xiaoying_str_template_get_more);
            transitionVH.lockIcon.setVisibility(8);
            transitionVH.progressLayout.setVisibility(8);
            transitionVH.selectedBackground.setVisibility(8);
            transitionVH.vipIcon.setVisibility(8);
            // The new badge on the store cell follows the model's loaded flag, which is set when
            // new transition templates exist.
            if (this.transitionModel.loaded) {
                transitionVH.newIcon.setVisibility(0);
            } else {
                transitionVH.newIcon.setVisibility(8);
            }
        } else {
            // Model entries start at adapter position 1.
            TransitionInfo transitionInfo = this.transitionModel.getTransition(position - 1);
            transitionVH.vipIcon.setVisibility(TemplatePurchaseHelper.isVipTemplate(Long.valueOf(transitionInfo.ttid)) ? 0 : 8);
            transitionVH.newIcon.setVisibility(8);
            // Reached when getTransition runs past the end of the list; the cell then shows an
            // empty name, the lock and the blank thumbnail.
            if (transitionInfo == null) {
                setNameText(transitionVH.nameText, "");
                updateStateViews(transitionVH.lockIcon, transitionVH.progressLayout, transitionVH.progressText, 0, 0);
                transitionVH.selectedBackground.setVisibility(8);
                transitionVH.thumbnail.setImageResource(R.drawable.xiaoying_cam_thumb_filter_none);
                return;
            }
            // A row is highlighted by path match with the model's selectedPath, not by index.
            boolean selected = !TextUtils.isEmpty(this.transitionModel.selectedPath) && this.transitionModel.selectedPath.equals(transitionInfo.path);
            ImageView imageView = transitionVH.selectedBackground;
            if (selected) {
                imageView.setVisibility(0);
            } else {
                imageView.setVisibility(8);
            }
            setNameText(transitionVH.nameText, transitionInfo.name != null ? transitionInfo.name : "");
            updateStateViews(transitionVH.lockIcon, transitionVH.progressLayout, transitionVH.progressText, transitionInfo.state, transitionInfo.progress);
            Bitmap thumbBitmap = null;
            // Position 1 is model index 0, the leading installed effect, which is always drawn
            // with the fixed blank thumbnail.
            if (position == 1) {
                transitionVH.thumbnail.setImageResource(R.drawable.xiaoying_cam_thumb_filter_none);
            } else if (!TextUtils.isEmpty(transitionInfo.thumbUrl)) {
                GlideImageLoader.loadImage(transitionInfo.thumbUrl, transitionVH.thumbnail);
            } else {
                HashMap<Long, SoftReference<Bitmap>> hashMap = this.bitmapCache;
                if (hashMap != null && hashMap.containsKey(transitionInfo.ttid)) {
                    SoftReference<Bitmap> bmpSR = this.bitmapCache.get(transitionInfo.ttid);
                    if (bmpSR != null) {
                        // The soft reference may already be cleared, or the bitmap recycled;
                        // either case falls through to a fresh fetch.
                        Bitmap tmpBitmap = bmpSR.get();
                        if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                            thumbBitmap = tmpBitmap;
                        }
                    }
                }
                if (thumbBitmap == null) {
                    // Fetched at 71dp square and cached only when non-null, so a missing thumbnail
                    // is tried again on the next bind.
                    thumbBitmap = TemplateInfoManager.getInstance().getTemplateThumbnail(transitionInfo.ttid, DimenUtils.dpToPx(71.0f), DimenUtils.dpToPx(71.0f));
                    if (hashMap != null && thumbBitmap != null) {
                        hashMap.put(transitionInfo.ttid, new SoftReference<>(thumbBitmap));
                    }
                }
                if (thumbBitmap != null) {
                    transitionVH.thumbnail.setImageBitmap(thumbBitmap);
                    transitionVH.thumbnail.invalidate();
                }
            }
        }
        // The listener captures the position from bind time.
        transitionVH.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (TransitionAdapter.this.context == null) {
                    return;
                }
                // The store cell sends null to the click listener and then asks the host to
                // dismiss.
                if (position == 0) {
                    TransitionAdapter adapter = TransitionAdapter.this;
                    if (adapter.listener != null) {
                        adapter.listener.onTransitionClick(null);
                    }
                    adapter.actionListener.onDismiss();
                    return;
                }
                // Looked up again at click time, so onItemSelected sees state changes made since
                // binding, such as a download that has started.
                TransitionInfo transitionInfo2 = TransitionAdapter.this.transitionModel.getTransition(position - 1);
                TransitionAdapter adapter2 = TransitionAdapter.this;
                if (adapter2.listener != null) {
                    adapter2.listener.onTransitionClick(transitionInfo2);
                }
                if (transitionInfo2 != null) {
                    adapter2.onItemSelected(transitionInfo2);
                }
            }
        });
    }

    /**
     * Returns false when nothing is applied: state 2 (downloading) is ignored and state 0 starts a
     * download. For any other state it returns true, even when the path is empty, the host is
     * busy, or an exception is caught.
     */
    final boolean onItemSelected(TransitionInfo transitionInfo) {
        String path;
        if (transitionInfo.state == 2) {
            return false;
        }
        if (transitionInfo.state == 0) {
            TransitionListModel model = this.transitionModel;
            long ttid = transitionInfo.ttid;
            int index = 0;
            // Finds the first entry with the same template id, marks it downloading at 0% and
            // rebinds its cell at index + 1. An index of -1 means no match, and then nothing is
            // requested.
            Iterator<TransitionInfo> it = model.transitions.iterator();
            while (true) {
                if (it.hasNext()) {
                    TransitionInfo transition = it.next();
                    if (transition.ttid == ttid) {
                        transition.state = 2;
                        transition.progress = 0;
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            if (index >= 0) {
                notifyItemChanged(index + 1);
                // The download request copies the name, id, path, thumbnail, URL and configure
                // count into an EffectInfoModel for the host.
                EffectInfoModel effectInfoModel = new EffectInfoModel();
                effectInfoModel.setbNeedDownload(transitionInfo.state == 0);
                effectInfoModel.mName = transitionInfo.name;
                effectInfoModel.mTemplateId = transitionInfo.ttid;
                effectInfoModel.mPath = transitionInfo.path;
                effectInfoModel.mThumbUrl = transitionInfo.thumbUrl;
                effectInfoModel.setmConfigureCount(transitionInfo.configureCount);
                effectInfoModel.setmUrl(transitionInfo.url);
                this.actionListener.onModelSelected(effectInfoModel);
            }
            return false;
        }
        try {
            if (!TextUtils.isEmpty(transitionInfo.path) && !this.actionListener.isBusy()) {
                // Previous index, kept so the old highlight can be rebound after the selection
                // moves.
                int currentIdx = this.transitionModel.currentIndex;
                TransitionListModel model2 = this.transitionModel;
                if (transitionInfo.path == null) {
                    path = "";
                } else {
                    path = transitionInfo.path;
                }
                // currentIndex falls back to 0, and selectedPath stays unchanged, when no entry
                // matches. The first path match wins, e.g. a match at index 3 sets currentIndex to
                // 3.
                model2.currentIndex = 0;
                if (!model2.transitions.isEmpty() && !TextUtils.isEmpty(path)) {
                    int i = 0;
                    while (true) {
                        if (i < model2.transitions.size()) {
                            if (model2.transitions.get(i).path.equals(path)) {
                                model2.selectedPath = path;
                                model2.currentIndex = i;
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                int idx = model2.currentIndex;
                // Reports the model's selectedPath, which is still the previous selection if no
                // entry matched.
                this.actionListener.onPathSelected(this.transitionModel.selectedPath);
                String engineModeStr = transitionInfo.name;
                long engineTemplateId = transitionInfo.ttid;
                HashMap<String, String> params = new HashMap<>();
                params.put("name", engineModeStr);
                params.put("ttid", TemplateUtils.ttidToString(engineTemplateId));
                // Rebinds the old row to clear its highlight; the new row is patched directly
                // below.
                notifyItemChanged(currentIdx + 1);
                int pos = idx + 1;
                // getChildAt takes an offset among attached children, so the adapter position is
                // shifted by the first visible position, e.g. position 6 with first visible 4
                // gives child 2. An off-screen row yields null, and the list is scrolled to bring
                // it to the start instead.
                View view = this.layoutManager.getChildAt(pos - this.layoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.bg_selected);
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                    view.invalidate();
                } else {
                    this.layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public final void updateProgress(long templateId, int progress) {
        // The model returns its list index, or -1 for an unknown id; the visible row sits at that
        // index + 1.
        final int position = this.transitionModel.updateTransitionState(templateId, progress);
        if (position >= 0) {
            View view = this.layoutManager.getChildAt((position + 1) - this.layoutManager.findFirstVisibleItemPosition());
            if (view != null) {
                ImageView lockIcon = (ImageView) view.findViewById(R.id.icon_lock);
                LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
                TextView progressText = (TextView) view.findViewById(R.id.text_download_progress);
                // Views are changed only when all three are found in the row.
                if (lockIcon != null) {
                    if (progressLayout != null) {
                        if (progressText != null) {
                            // Negative progress ends the download: -2 shows the lock again and
                            // other negatives hide it. In both cases the model has already reset
                            // the entry's state to 0.
                            if (progress < 0) {
                                if (progress == -2) {
                                    lockIcon.setVisibility(0);
                                } else {
                                    lockIcon.setVisibility(8);
                                }
                                progressLayout.setVisibility(8);
                            } else {
                                lockIcon.setVisibility(8);
                                progressLayout.setVisibility(0);
                                progressText.setText(progress + "%");
                            }
                        }
                    }
                }
                view.invalidate();
            }
        }
    }

    public final void selectByPath(String path) {
        // Matches by path with TextUtils.equals and does nothing when no entry matches.
        TransitionInfo item = this.transitionModel.findByPath(path);
        if (item != null) {
            onItemSelected(item);
        }
    }
}
