/*
 * Shows scene groups as icon-and-title rows in a RecyclerView and keeps one of them selected.
 * setItems replaces the list, selects its first group and redraws. Binding highlights the row
 * whose code equals the selected group's code and loads its icon. A row click stores that group as
 * selected, redraws every row so the highlight moves, then passes the group to the listener.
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

import java.util.ArrayList;
import java.util.List;

public final class EffectCategoryAdapter extends RecyclerView.Adapter {
    private static final int itemLayoutRes = R.layout.editor_effect_fx_recycler_item_category_group;
    /**
     * Told of each row click after the selection has changed; may stay null.
     */
    public SelectionListener<SceneGroup> listener;
    /**
     * Compared by code, not by identity, when rows are bound; set by setItems and by row clicks.
     */
    public SceneGroup selectedItem;
    public List<SceneGroup> items = new ArrayList();
    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i) {
        CachedViewHolder cachedViewHolder = (CachedViewHolder) vVar;
        SceneGroup sceneGroup = this.items.get(i);
        if (sceneGroup != null) {
            ImageView imageView = (ImageView) cachedViewHolder.findViewCached(R.id.iv_thumb);
            SceneGroup sceneGroup2 = this.selectedItem;
            // Without a selected code the background is left untouched, so a recycled row keeps
            // its previous highlight.
            if (!(sceneGroup2 == null || TextUtils.isEmpty(sceneGroup2.code))) {
                imageView.setBackgroundResource(this.selectedItem.code.equals(sceneGroup.code) ? R.color.white_p10 : R.color.transparent);
            }
            if (!TextUtils.isEmpty(sceneGroup.icon)) {
                ImageLoadUtils.loadUrl(this.context, sceneGroup.icon, imageView);
            } else {
                // 无图标时先显示加载图，内置分组再换成默认图标
                ImageLoadUtils.loadResource(this.context, R.drawable.editor_icon_effect_bubble_loading, imageView);
                // Only these two codes get a default icon after the loading image; other groups
                // without an icon keep the loading image.
                if ("20190919170488".equals(sceneGroup.code)) {
                    ImageLoadUtils.loadResource(this.context, R.drawable.editor_effect_bubble_dft_sticker_icon, imageView);
                } else if ("20160224184948".equals(sceneGroup.code)) {
                    ImageLoadUtils.loadResource(this.context, R.drawable.editor_effect_bubble_dft_subtitle_icon, imageView);
                }
            }
            ((TextView) cachedViewHolder.findViewCached(R.id.tv_title)).setText(sceneGroup.name);
            final SceneGroup sceneGroup3 = sceneGroup;
            cachedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EffectCategoryAdapter.this.selectedItem = sceneGroup3;
                    // A full refresh is needed because the previously highlighted row must also
                    // lose its background.
                    EffectCategoryAdapter.this.notifyDataSetChanged();
                    if (EffectCategoryAdapter.this.listener != null) {
                        EffectCategoryAdapter.this.listener.onSelected(sceneGroup3);
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new CachedViewHolder(LayoutInflater.from(this.context).inflate(itemLayoutRes, viewGroup, false));
    }

    public EffectCategoryAdapter(Context context2) {
        this.context = context2;
    }

    public final void setItems(List<SceneGroup> list) {
        // A null or empty list is ignored, so the old items and selection stay.
        if (list != null && !list.isEmpty()) {
            if (this.items == null) {
                this.items = new ArrayList(list);
            } else {
                this.items.clear();
                this.items.addAll(list);
            }
            // The first group becomes selected even when the previous selection is still in the
            // new list.
            this.selectedItem = list.get(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        List<SceneGroup> list = this.items;
        // items is public and may be set to null from outside, so a null list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
