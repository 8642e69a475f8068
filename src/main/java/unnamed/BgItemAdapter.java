/*
 * RecyclerView adapter for background options: each item's kind picks one of several tile views,
 * and items are matched to keys through uniqueId. Selection, download progress and readiness are
 * pushed as TemplateItemChange payloads, so rows update without a full rebind. A full bind wires
 * the listener, binds the item and expands it when its uniqueId equals selectedKey. A partial bind
 * merges the payloads and adjusts only the progress widgets and the expanded state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BgItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setItems copies into this list rather than keeping the caller's list.
     */
    public List<TemplateItem> items;
    public BgItemActionListener listener;
    /**
     * uniqueId of the selected item; rows with the same uniqueId bind expanded. Null means no
     * selection, though a null key also equals items whose uniqueId is null.
     */
    public String selectedKey;

    static final class BgBlurViewHolder extends RecyclerView.ViewHolder {
        BgBlurItemView blurView;
        BgBlurViewHolder(BgBlurItemView bgBlurItemView) {
            super(bgBlurItemView);
            blurView = bgBlurItemView;
        }
    }

    static final class BgDefaultViewHolder extends RecyclerView.ViewHolder {
        SolidBackgroundItem defaultView;
        BgDefaultViewHolder(SolidBackgroundItem solidBackgroundItem) {
            super(solidBackgroundItem);
            defaultView = solidBackgroundItem;
        }
    }

    static final class BgImageViewHolder extends RecyclerView.ViewHolder {
        GradientBackgroundItem imageView;
        BgImageViewHolder(GradientBackgroundItem gradientBackgroundItem) {
            super(gradientBackgroundItem);
            imageView = gradientBackgroundItem;
        }
    }

    static final class BgProgressViewHolder extends RecyclerView.ViewHolder {
        RemoteBackgroundItem progressView;
        BgProgressViewHolder(RemoteBackgroundItem remoteBackgroundItem) {
            super(remoteBackgroundItem);
            progressView = remoteBackgroundItem;
        }
    }

    static final class BgSolidViewHolder extends RecyclerView.ViewHolder {
        NoneBackgroundItem solidView;
        BgSolidViewHolder(NoneBackgroundItem noneBackgroundItem) {
            super(noneBackgroundItem);
            solidView = noneBackgroundItem;
        }
    }

    static final class BgTemplateViewHolder extends RecyclerView.ViewHolder {
        ImageBackgroundItem templateView;
        BgTemplateViewHolder(ImageBackgroundItem imageBackgroundItem) {
            super(imageBackgroundItem);
            templateView = imageBackgroundItem;
        }
    }

    static final class BgWrapperViewHolder extends RecyclerView.ViewHolder {
        MoreSourceView wrapperView;
        public BgWrapperViewHolder(MoreSourceView view) {
            super(view);
            wrapperView = view;
        }
    }

    /**
     * Returns, in order, every index whose uniqueId equals key; TextUtils.equals treats two nulls
     * as equal, so a null key matches items without an id.
     */
    private List<Integer> findPositions(String key) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            if (TextUtils.equals(key, item.uniqueId)) {
                positions.add(i);
            }
        }
        return positions;
    }

    public BgItemAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Only a progress in 0..99 changes item state, marking the item not cached, visible and at
     * that progress. Other values still send a payload, so the row refreshes from whatever state
     * the item already has.
     */
    private void updateProgress(List<Integer> list, int progress) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Integer pos : list) {
            if (progress >= 0 && progress < 100) {
                TemplateItem item = items.get(pos);
                item.cached = false;
                item.visible = true;
                item.position = progress;
            }
            TemplateItemChange.Builder changeBuilder = new TemplateItemChange.Builder();
            changeBuilder.progressValue = Integer.valueOf(progress);
            notifyItemChanged(pos, changeBuilder.build());
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * A null list is ignored and keeps the current items; an empty list clears them.
     */
    public final void setItems(List<TemplateItem> list) {
        if (list == null) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context ctx = parent.getContext();
        // Types 2 and 3 share the image tile, and any unknown type gets the solid tile, so an
        // unmapped kind still binds.
        switch (i) {
            case 0:
                return new BgSolidViewHolder(new NoneBackgroundItem(ctx));
            case 1:
                return new BgBlurViewHolder(new BgBlurItemView(ctx));
            case 2:
            case 3:
                return new BgTemplateViewHolder(new ImageBackgroundItem(ctx));
            case 4:
                return new BgDefaultViewHolder(new SolidBackgroundItem(ctx));
            case 5:
                return new BgImageViewHolder(new GradientBackgroundItem(ctx));
            case 6:
                return new BgProgressViewHolder(new RemoteBackgroundItem(ctx));
            case 7:
                return new BgWrapperViewHolder(new MoreSourceView(ctx));
            default:
                return new BgDefaultViewHolder(new SolidBackgroundItem(ctx));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's current adapter position is used rather than the passed one; -1 means the
        // holder is no longer tied to a row, so nothing is bound.
        int pos = holder.getAdapterPosition();
        if (pos == -1) {
            return;
        }
        TemplateItem item = items.get(pos);

        if (holder.itemView instanceof BgItemView) {
            ((BgItemView) holder.itemView).setCallback(listener);
            ((BgItemView) holder.itemView).bind(item);
            boolean isSelected = TextUtils.equals(selectedKey, item.uniqueId);
            ((BgItemView) holder.itemView).setExpanded(isSelected, true);
        }
        
        // The click handler captures this bind's item, so a click reports the item the row held at
        // bind time. The listener field is read at click time, and the click is ignored while it
        // is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public final void insertItem(int index, TemplateItem item) {
        // Only an index that is already occupied is accepted, so inserting at items.size(),
        // including into an empty list, does nothing.
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Sends a retry payload to every row with this key. applyPayloads then expands the row without
     * moving the content, unless a focused payload arrives in the same batch.
     */
    public final void markReady(String key) {
        List<Integer> positions = findPositions(key);
        for (Integer pos : positions) {
            TemplateItemChange.Builder changeBuilder = new TemplateItemChange.Builder();
            changeBuilder.retry = Boolean.TRUE;
            notifyItemChanged(pos, changeBuilder.build());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        List<TemplateItemChange> changes = new ArrayList<>();
        Iterator<Object> it = payloads.iterator();
        while (it.hasNext()) {
            Object payload = it.next();
            // Payloads of other types are dropped; if none remain, applyPayloads changes nothing.
            if (payload instanceof TemplateItemChange) {
                changes.add((TemplateItemChange) payload);
            }
        }
        applyPayloads(holder, changes);
    }

    public final void replaceItem(int index, TemplateItem item) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Example: with selectedKey "a" and key "b", rows with id b get hasSubtitle true and rows with
     * id a get false; then selectedKey becomes b and b's positions are returned. When key equals
     * selectedKey, the first branch wins and those rows get true.
     */
    public final List<Integer> selectKey(String key) {
        List<Integer> positions = findPositions(key);
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            if (TextUtils.equals(key, item.uniqueId)) {
                TemplateItemChange.Builder changeBuilder = new TemplateItemChange.Builder();
                changeBuilder.hasSubtitle = Boolean.TRUE;
                notifyItemChanged(i, changeBuilder.build());
            } else if (TextUtils.equals(selectedKey, item.uniqueId)) {
                TemplateItemChange.Builder changeBuilder = new TemplateItemChange.Builder();
                changeBuilder.hasSubtitle = Boolean.FALSE;
                notifyItemChanged(i, changeBuilder.build());
            }
        }
        selectedKey = key;
        return positions;
    }

    public final void setProgressByKey(String key, int progress) {
        List<Integer> positions = findPositions(key);
        updateProgress(positions, progress);
    }

    @Override
    public final int getItemViewType(int i) {
        // The item's kind is the view type, which onCreateViewHolder maps to a tile class.
        return items.get(i).kind;
    }

    private static void applyPayloads(RecyclerView.ViewHolder holder, List<TemplateItemChange> payloads) {
        // Across merged payloads, the last non-null value of each field wins; only focused, retry
        // and progressValue are read here.
        Boolean isFocused = null;
        Boolean hasRetry = null;
        Integer progress = null;
        for (TemplateItemChange change : payloads) {
            if (change.focused != null) {
                isFocused = change.focused;
            }
            if (change.retry != null) {
                hasRetry = change.retry;
            }
            if (change.progressValue != null) {
                progress = change.progressValue;
            }
        }
        
        // The progress widgets follow the state stored on the view's item, not the payload's
        // number, which only triggers the refresh. If the item is cached, both widgets are hidden;
        // if it is visible, the bar shows at item.position. Otherwise the download button shows,
        // as it also does when the view holds no item.
        if (holder instanceof BgProgressViewHolder && progress != null) {
            RemoteBackgroundItem progressView = ((BgProgressViewHolder) holder).progressView;
            if (progressView.item != null) {
                if (progressView.item.cached) {
                    progressView.progressView.setVisibility(View.GONE);
                    progressView.downloadButton.setVisibility(View.GONE);
                } else if (progressView.item.visible) {
                    progressView.downloadButton.setVisibility(View.GONE);
                    progressView.progressView.setVisibility(View.VISIBLE);
                    progressView.progressView.setProgress(progressView.item.position);
                } else {
                    progressView.progressView.setVisibility(View.GONE);
                    progressView.downloadButton.setVisibility(View.VISIBLE);
                }
            } else {
                progressView.progressView.setVisibility(View.GONE);
                progressView.downloadButton.setVisibility(View.VISIBLE);
            }
        }
        
        if (holder.itemView instanceof BgItemView) {
            // focused takes precedence and sets the expanded state with animation; retry alone
            // expands the row without moving the content.
            if (isFocused != null) {
                ((BgItemView) holder.itemView).setExpanded(isFocused.booleanValue(), true);
            } else if (hasRetry != null) {
                ((BgItemView) holder.itemView).setExpanded(true, false);
            }
        }
    }
}
