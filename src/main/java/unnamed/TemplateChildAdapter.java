/*
 * Flattens a list of template packages into one RecyclerView list. The default filter child comes
 * first as the head row, then each package's children in order, then an optional "more" footer.
 * selectedChild marks one row by reference, raising it and, for normal rows, showing its select
 * view. Download updates arrive as TemplateItemChange payloads that touch only the progress bar
 * and download icon of normal rows. setPackages must run before binding, because the head row is
 * read from items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.filter.FilterSpecialSelectView;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplatePackageUIBean;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.view.TemplateRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 特效列表数据适配器
 */
public final class TemplateChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; onCreateViewHolder uses them to choose the layout and
     * holder.
     */
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_NORMAL_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * After setPackages these hold the first and the last child of each non-empty package, in
     * package order; the head row never appears in either.
     */
    public List<TemplateChildUIBean> firstChildren = new ArrayList<>();

    public List<TemplateChildUIBean> lastChildren = new ArrayList<>();

    /**
     * After setPackages index 0 is always the head row, so each entry's index here is also its
     * adapter position.
     */
    public List<TemplateChildUIBean> items = new ArrayList<>();

    /**
     * Matched by reference against each row's data; null leaves every row unmarked.
     */
    public TemplateChild selectedChild;

    public ItemClickListener itemClickListener;

    /**
     * When true, one footer row is counted after the last item.
     */
    private boolean showFooter;

    public final void setPackages(List<TemplatePackageUIBean> list) {
        items.clear();
        firstChildren.clear();
        lastChildren.clear();

        // Built before the loop but inserted after it, so firstChildren and lastChildren only ever
        // receive package children.
        TemplateChildUIBean headItem = new TemplateChildUIBean(TemplateManager.getEffectRepository().getDefaultChild(TemplateType.EFFECT_FILTER));
        for (int i = 0; i < list.size(); i++) {
            List<TemplateChildUIBean> effectItemUIBeans = list.get(i).getChild();
            // Empty packages are skipped. For packages of sizes 3, 0 and 2, items ends with 6
            // entries (head plus 5), and firstChildren and lastChildren hold 2 each.
            if (effectItemUIBeans.size() > 0) {
                items.addAll(effectItemUIBeans);
                firstChildren.add(effectItemUIBeans.get(0));
                lastChildren.add(effectItemUIBeans.get(effectItemUIBeans.size() - 1));
            }
        }
        items.add(0, headItem);
        notifyDataSetChanged();
    }

    /**
     * Always refreshes the whole list, even when the value has not changed; setSelectedChild does
     * the same.
     */
    public final void setShowFooter(boolean v) {
        this.showFooter = v;
        notifyDataSetChanged();
    }

    public final void setSelectedChild(TemplateChild child) {
        this.selectedChild = child;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // With 6 items and the footer shown this returns 7, so position 6 is the footer and
        // positions 1 to 5 are normal rows.
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Tested before the footer, so position 0 is the head even in a one-row list.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }

        if (showFooter && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }

        return VIEW_TYPE_NORMAL_ITEM;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Partial update: only download state/progress payloads are applied
        List<TemplateItemChange> changes = new ArrayList<>();
        for (Object o : payloads) {
            if (o instanceof TemplateItemChange) {
                changes.add((TemplateItemChange) o);
            }
        }

        // Head and footer rows ignore payloads; only normal rows apply the collected changes.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                break;
            case VIEW_TYPE_NORMAL_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.updateProgress(changes);
                break;
            case VIEW_TYPE_FOOTER:
                break;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // The head compares its bean's data with selectedChild by reference and only
                // shifts its position; it has no select view to toggle.
                headViewHolder.bean = items.get(position);
                if (headViewHolder.bean.getData() == selectedChild) {
                    headViewHolder.itemView.setTranslationY(-headViewHolder.padding);
                } else {
                    headViewHolder.itemView.setTranslationY(0);
                }
                break;
            case VIEW_TYPE_NORMAL_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bean = items.get(position);
                itemViewHolder.titleView.setText(String.valueOf(itemViewHolder.bean.getData().getTitle()));
                itemViewHolder.bean.getColor();
                itemViewHolder.selectView.setColor(itemViewHolder.bean.getColor());
                switch (itemViewHolder.bean.getData().getTemplateMode()) {
                    case None:
                    case Local: {
                        // Local and None covers are decoded from the template file at the fixed
                        // ThumbCache thumbnail size; getXytInfo must be non-null for these modes.
                        EffectThumbGlideModel params = new EffectThumbGlideModel(itemViewHolder.bean.getData().getXytInfo().getFilePath(), ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT);
                        RequestBuilder request = Glide.with(itemViewHolder.coverView).load(
                                params).placeholder(R.drawable.editorx_template_default_cover);
                        ((RequestBuilder) ((RequestBuilder) request).error(R.drawable.editorx_template_default_cover)).into(itemViewHolder.coverView);
                        itemViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case Cloud: {
                        // Cloud covers come from the remote icon, and the download icon shows only
                        // while the template has no XytInfo.
                        RequestBuilder request = Glide.with(itemViewHolder.coverView).load(
                                itemViewHolder.bean.getData().getQETemplateInfo().iconFromTemplate).placeholder(R.drawable.editorx_template_default_cover);
                        ((RequestBuilder) ((RequestBuilder) request).error(R.drawable.editorx_template_default_cover)).into(itemViewHolder.coverView);
                        if (itemViewHolder.bean.getData().getXytInfo() == null) {
                            itemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // The else branch resets shift and select view because recycled holders keep their
                // last state.
                if (itemViewHolder.bean.getData() == selectedChild) {
                    itemViewHolder.itemView.setTranslationY(-itemViewHolder.padding);
                    itemViewHolder.selectView.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.itemView.setTranslationY(0);
                    itemViewHolder.selectView.setVisibility(View.INVISIBLE);
                }
                // Set on every bind so a recycled row cannot keep another template's lock icon.
                itemViewHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLockIcon(itemViewHolder.bean.getData().getTTid()));

                break;
            case VIEW_TYPE_FOOTER:
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the three constants; getItemViewType returns only
        // those three.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_filter_special_item_head, parent, false);
                viewHolder = new HeadViewHolder(view);
                break;
            case VIEW_TYPE_NORMAL_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_filter_special_item, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case VIEW_TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_filter_normal_item_more, parent, false);
                viewHolder = new MoreViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the first row with that ttid. With no match it falls back to the first entry, the
     * head row after setPackages, and returns null only when items is empty.
     */
    public final TemplateChildUIBean findBeanByTtid(long ttid) {
        for (TemplateChildUIBean b : items) {
            if (b.getData().getTTid() == ttid) {
                return b;
            }
        }
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Matches by reference and, unlike the other two lookups, returns null when nothing matches.
     */
    public final TemplateChildUIBean findBeanByChild(TemplateChild c) {
        for (TemplateChildUIBean b : items) {
            if (b.getData() == c) {
                return b;
            }
        }
        return null;
    }

    /**
     * Rows without XytInfo are skipped. A null s matches no path through equals, so the head row
     * is returned in that case too.
     */
    public final TemplateChildUIBean findBeanByFilePath(String s) {
        for (TemplateChildUIBean b : items) {
            if (b.getData().getXytInfo() != null && b.getData().getXytInfo().filePath.equals(s)) {
                return b;
            }
        }
        return items.isEmpty() ? null : items.get(0);
    }

    public interface ItemClickListener {
        void onMoreClicked();

        void onItemClicked(TemplateChildUIBean item);
    }

    final class HeadViewHolder extends RecyclerView.ViewHolder {

        TemplateChildUIBean bean;

        /**
         * 8 dp in pixels, the upward shift of the head row while it is selected.
         */
        final int padding;

        HeadViewHolder(View view) {
            super(view);
            padding = (int) DisplayUtils3.dpToPx(view.getContext(), 8.0F);
            // Reads bean at click time, so the click reports whatever bean the holder is currently
            // bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(bean);
                    }
                }
            });
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        final int padding;

        TemplateChildUIBean bean;
        AppCompatTextView titleView;
        FilterSpecialSelectView selectView;
        TemplateRoundRelativeLayout contentLayout;
        ImageView coverView, downloadIcon, vipIcon;
        ProgressBar progressBar;
        /**
         * Folds all changes in order, so for each field the last non-null value wins. For progress
         * 30, then loading true, then progress 60, the bar ends visible at 60.
         */
        final void updateProgress(List<TemplateItemChange> list) {
            Integer progress = null;
            Boolean loading = null;
            for (TemplateItemChange item : list) {
                if (item.progressValue != null) {
                    progress = item.progressValue;
                }
                if (item.explicitFocus != null) {
                    loading = item.explicitFocus;
                }
            }
            // Any loading value, true or false, hides the download icon; changes that carry only
            // progress leave the icon as it was.
            if (loading != null) {
                if (loading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                downloadIcon.setVisibility(View.INVISIBLE);
            }
            if (progress != null) {
                progressBar.setProgress(progress);
            }
        }
        ItemViewHolder(View view) {
            super(view);
            padding = (int) DisplayUtils3.dpToPx(view.getContext(), 8.0F);
            titleView = (AppCompatTextView) view.findViewById(R.id.item_title);
            coverView = (ImageView) view.findViewById(R.id.item_cover);
            // Only normal rows have this bar; updateProgress is never called on head or footer
            // holders.
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
            contentLayout = (TemplateRoundRelativeLayout) view.findViewById(R.id.normal_content_layout);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            selectView = (FilterSpecialSelectView) view.findViewById(R.id.fssv_filter_item_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(bean);
                    }
                }
            });
        }
    }

    final class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View view) {
            super(view);
            // The footer carries no bean; its click goes to onMoreClicked rather than
            // onItemClicked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMoreClicked();
                    }
                }
            });
        }
    }
}
