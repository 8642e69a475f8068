/*
 * Feeds a RecyclerView with filter templates laid out as one flat list. Position 0 is a head entry
 * for the default filter template. The children of every template package follow in package order,
 * and an optional trailing "more" entry comes last. setPackages rebuilds that list, and
 * setSelectedChild, setShowDialog and setShowMore change shared display state, each followed by a
 * full rebind. Binding marks the row whose template is the same object as selectedChild. Clicks go
 * to the single listener field, and partial rebinds carrying TemplateItemChange payloads touch
 * only the progress state of item rows.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplatePackageUIBean;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.view.TemplateRoundRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class TemplateFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for position 0. It keeps the bean it was last bound to, so a click reports whatever
     * entry currently occupies the row.
     */
    final class HeadHolder extends RecyclerView.ViewHolder {
        TemplateChildUIBean data;
        int padding;

        HeadHolder(View view) {
            super(view);
            // Eight density-independent pixels converted to pixels; binding uses this as the
            // upward shift of the selected row.
            padding = (int) DisplayUtils3.dpToPx(view.getContext(), 8.0f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Clicks are dropped while no listener is assigned. data is read at click
                    // time, not captured at construction, so recycling the holder keeps the report
                    // correct.
                    if (TemplateFilterAdapter.this.listener != null) {
                        TemplateFilterAdapter.this.listener.onTemplateClick(data);
                    }
                }
            });
        }
    }

    /**
     * Receives taps from all three row kinds: template rows call onTemplateClick with their bean,
     * and the trailing entry calls onMoreClick.
     */
    public interface OnTemplateClickListener {
        void onMoreClick();

        void onTemplateClick(TemplateChildUIBean templateChildUIBean);
    }

    /**
     * Holder for template rows at positions 1 and later. It caches its subviews once so binding
     * does no lookups, and reports its current bean on click like HeadHolder.
     */
    final class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView;
        ImageView coverView;
        ProgressBar progressBar;
        ImageView downloadIcon;
        ImageView vipIcon;
        View selectView;
        ImageView selectIcon;
        TemplateChildUIBean data;
        TemplateRoundRelativeLayout contentLayout;
        int padding;

        ItemHolder(View view) {
            super(view);
            padding = (int) DisplayUtils3.dpToPx(view.getContext(), 8.0f);
            titleView = (AppCompatTextView) view.findViewById(R.id.item_title);
            coverView = (ImageView) view.findViewById(R.id.item_cover);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
            contentLayout = (TemplateRoundRelativeLayout) view.findViewById(R.id.normal_content_layout);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            selectIcon = (ImageView) view.findViewById(R.id.iv_filter_item_select);
            selectView = view.findViewById(R.id.v_filter_item_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateFilterAdapter.this.listener != null) {
                        TemplateFilterAdapter.this.listener.onTemplateClick(data);
                    }
                }
            });
        }

        /**
         * Merges every queued change for this row, and for each field the last non-null value
         * wins. Example: changes [progress 30] then [explicitFocus true, progress 55] give
         * progress 55 and a visible bar.
         */
        final void bindPayload(List<TemplateItemChange> list) {
            Integer progress = null;
            Boolean showProgress = null;
            for (TemplateItemChange templateItemChange : list) {
                if (templateItemChange.progressValue != null) {
                    progress = templateItemChange.progressValue;
                }
                if (templateItemChange.explicitFocus != null) {
                    showProgress = templateItemChange.explicitFocus;
                }
            }
            // The bar is shown or hidden only when some change carried the flag. INVISIBLE keeps
            // the bar's space in the layout, and the download icon is hidden in both cases.
            if (showProgress != null) {
                if (showProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                downloadIcon.setVisibility(View.INVISIBLE);
            }
            // Without a progress value in any change, the bar keeps whatever value it already
            // showed.
            if (progress != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Trailing entry, present only while showMore is set; it carries no data and only forwards
     * clicks to onMoreClick.
     */
    final class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateFilterAdapter.this.listener != null) {
                        TemplateFilterAdapter.this.listener.onMoreClick();
                    }
                }
            });
        }
    }

    /**
     * Read by every holder's click handler at click time, so it can be assigned or replaced after
     * the holders exist.
     */
    public OnTemplateClickListener listener;
    /**
     * Flat display list whose index equals the adapter position; index 0 is always the
     * default-template head once setPackages has run.
     */
    public List<TemplateChildUIBean> items = new ArrayList<>();
    /**
     * One entry per non-empty package, holding the same bean objects that appear in items.
     */
    public List<TemplateChildUIBean> groupFirstItems = new ArrayList();
    public List<TemplateChildUIBean> groupLastItems = new ArrayList();
    /**
     * Matched by object identity in onBindViewHolder, not by equals.
     */
    public TemplateChild selectedChild;
    boolean isShowDialog = false;
    /**
     * When true, getItemCount reports one extra position for the "more" row.
     */
    private boolean showMore = false;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new HeadHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_normal_item_head, viewGroup, false));
        }
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return new MoreHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_normal_item_more, viewGroup, false));
        }
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_normal_item, viewGroup, false));
    }

    /**
     * Linear scan returning the first bean with that ttid. When none matches it falls back to the
     * head entry at index 0, and it returns null only when the list is empty.
     */
    public final TemplateChildUIBean findByTtid(long ttid) {
        for (TemplateChildUIBean templateChildUIBean : this.items) {
            if (templateChildUIBean.getData().getTTid() == ttid) {
                return templateChildUIBean;
            }
        }
        return this.items.isEmpty() ? null : this.items.get(0);
    }

    /**
     * Identity comparison, so an equal but different TemplateChild object is not found, and no
     * fallback is used here.
     */
    public final TemplateChildUIBean findByChild(TemplateChild templateChild) {
        for (TemplateChildUIBean templateChildUIBean : this.items) {
            if (templateChildUIBean.getData() == templateChild) {
                return templateChildUIBean;
            }
        }
        return null;
    }

    /**
     * Skips beans without XytInfo. The comparison calls equals on the bean's path, so a null
     * argument matches nothing and the head-entry fallback applies as in findByTtid.
     */
    public final TemplateChildUIBean findByFilePath(String filePath) {
        for (TemplateChildUIBean templateChildUIBean : this.items) {
            if (templateChildUIBean.getData().getXytInfo() != null && templateChildUIBean.getData().getXytInfo().filePath.equals(filePath)) {
                return templateChildUIBean;
            }
        }
        return this.items.isEmpty() ? null : this.items.get(0);
    }

    /**
     * Clears all three lists before rebuilding, so calling it twice does not duplicate entries.
     * Packages with no children add nothing to either boundary list. Example: packages of 3, 0 and
     * 2 children give items of size 6 and two entries in each boundary list.
     */
    public final void setPackages(List<TemplatePackageUIBean> list) {
        this.items.clear();
        this.groupFirstItems.clear();
        this.groupLastItems.clear();
        TemplateChildUIBean templateChildUIBean = new TemplateChildUIBean(TemplateManager.getEffectRepository().getDefaultTemplate(TemplateType.FILTER));
        for (int i = 0; i < list.size(); i++) {
            List child = list.get(i).getChild();
            if (child.size() > 0) {
                this.items.addAll(child);
                ((List) this.groupFirstItems).add(child.get(0));
                ((List) this.groupLastItems).add(child.get(child.size() - 1));
            }
        }
        // the head entry always sits at position 0
        this.items.add(0, templateChildUIBean);
        // A full rebind because every position may have shifted.
        notifyDataSetChanged();
    }

    /**
     * The flag only changes which icon the selected row shows, but the whole list is rebound.
     */
    public final void setShowDialog(boolean showDialog) {
        this.isShowDialog = showDialog;
        Log.e("shit", "setIsShowDialog: " + showDialog);
        notifyDataSetChanged();
    }

    public final void setSelectedChild(TemplateChild templateChild) {
        this.selectedChild = templateChild;
        notifyDataSetChanged();
    }

    public final void setShowMore(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: 5 items with showMore set give 6 positions; without it, 5.
        return this.items.size() + (this.showMore ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 is always the head. Example with 5 items and showMore set: position 0 is type
        // 0, positions 1 to 4 are type 1, and position 5 is type 2. With showMore cleared, the
        // last position is an ordinary template row.
        return i == 0 ? 0 : (this.showMore && i == getItemCount() - 1) ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Type 2 has nothing to bind, so the method returns right away for the "more" row.
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                return;
            }
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.data = this.items.get(i);
            itemHolder.titleView.setText(String.valueOf(itemHolder.data.getData().getTitle()));
            itemHolder.data.getColor();
            itemHolder.selectView.setBackgroundColor(itemHolder.data.getColor());
            // Cloud templates load their remote icon, and the download icon stays visible until
            // the template has XytInfo. Local and None templates render a thumbnail from the
            // XytInfo file path at the ThumbCache size. Both use the default cover as placeholder
            // and error image.
            switch (itemHolder.data.getData().getTemplateMode()) {
                case Cloud:
                    ((RequestBuilder) ((RequestBuilder) Glide.with(itemHolder.coverView).load(this.items.get(i).getData().getQETemplateInfo().iconFromTemplate).placeholder(R.drawable.editorx_template_default_cover)).error(R.drawable.editorx_template_default_cover)).into(itemHolder.coverView);
                    if (this.items.get(i).getData().getXytInfo() == null) {
                        itemHolder.downloadIcon.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        itemHolder.downloadIcon.setVisibility(View.INVISIBLE);
                        break;
                    }
                case Local:
                case None:
                    ((RequestBuilder) ((RequestBuilder) Glide.with(itemHolder.coverView).load(new EffectThumbGlideModel(this.items.get(i).getData().getXytInfo().getFilePath(), ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT)).placeholder(R.drawable.editorx_template_default_cover)).error(R.drawable.editorx_template_default_cover)).into(itemHolder.coverView);
                    itemHolder.downloadIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Each branch sets translation and both visibilities, because a recycled holder would
            // otherwise keep the lifted or marked state of the row it showed before. The selected
            // row is raised by padding pixels.
            if (itemHolder.data.getData() == this.selectedChild) {
                itemHolder.itemView.setTranslationY(-itemHolder.padding);
                if (this.isShowDialog) {
                    itemHolder.selectIcon.setImageResource(R.drawable.editorx_bg_collapse_icon);
                } else {
                    itemHolder.selectIcon.setImageResource(R.drawable.editorx_bg_regulator_icon);
                }
                itemHolder.selectView.setVisibility(View.VISIBLE);
                itemHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.itemView.setTranslationY(0.0f);
                itemHolder.selectView.setVisibility(View.INVISIBLE);
                itemHolder.selectIcon.setVisibility(View.INVISIBLE);
            }
            // The lock badge is chosen by ttid on every bind, so recycled rows never keep another
            // template's badge.
            itemHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLockIcon(this.items.get(i).getData().getTTid()));
            return;
        }
        // The head row shows selection only by the upward lift; it has no selection marker or
        // icon.
        HeadHolder headHolder = (HeadHolder) holder;
        headHolder.data = this.items.get(i);
        if (headHolder.data.getData() == this.selectedChild) {
            headHolder.itemView.setTranslationY(-headHolder.padding);
        } else {
            headHolder.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        // An empty payload list means a full rebind, so it delegates to the two-argument overload.
        if (list.isEmpty()) {
            onBindViewHolder(holder, i);
            return;
        }
        // Payload objects of any other type are dropped. If none remain, bindPayload receives an
        // empty list and changes nothing.
        ArrayList arrayList = new ArrayList();
        Iterator<Object> it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof TemplateItemChange) {
                arrayList.add((TemplateItemChange) next);
            }
        }
        int itemViewType = getItemViewType(i);
        // The condition reduces to type 1, so head and "more" rows ignore payloads entirely, even
        // when some are present.
        if (itemViewType != 0 && itemViewType == 1) {
            ((ItemHolder) holder).bindPayload(arrayList);
        }
    }
}
