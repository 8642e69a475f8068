/*
 * Shows a flat list of TemplateChildUIBean rows in a RecyclerView with a single row type. Each
 * bind draws a row's title, color, cover and lock icon, and marks the row whose XytInfo is
 * selectedXyt. Callers fill items directly and call setSelectedXyt to move the mark. Row clicks
 * hand the holder's bound bean to selectListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.filter.FilterSpecialSelectView;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.templatex.view.TemplateRoundRelativeLayout;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 模板列表数据适配器
 */
public final class SimpleTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NORMAL_ITEM = 1;

    /**
     * Filled directly by callers; a change here shows only after a notify call on this adapter.
     */
    public List<TemplateChildUIBean> items = new ArrayList<>();

    public XytInfo selectedXyt;

    public TemplateSelectListener selectListener;

    /**
     * Compared by reference, and the list is refreshed only when the reference changes, so setting
     * the same object again does no work.
     */
    public final void setSelectedXyt(XytInfo v) {
        if (this.selectedXyt != v) {
            this.selectedXyt = v;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL_ITEM;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A bind that carries payloads changes nothing, so only full binds redraw a row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleItemViewHolder itemViewHolder = (SimpleItemViewHolder) holder;
        itemViewHolder.bean = items.get(position);
        itemViewHolder.titleView.setText(String.valueOf(itemViewHolder.bean.getData().getTitle()));
        itemViewHolder.bean.getColor();
        itemViewHolder.selectView.setColor(itemViewHolder.bean.getColor());
        switch (itemViewHolder.bean.getData().getTemplateMode()) {
            // None and Local rows load the cover from the XytInfo file path, so these modes need a
            // non-null XytInfo; the download icon stays hidden.
            case None:
            case Local: {
                // The default cover is both placeholder and error image, so a failed load still
                // shows a cover.
                RequestBuilder request = Glide.with(itemViewHolder.coverView).load(
                        itemViewHolder.bean.getData().getXytInfo().filePath).placeholder(R.drawable.editorx_template_default_cover);
                ((RequestBuilder) ((RequestBuilder) request).error(R.drawable.editorx_template_default_cover)).into(itemViewHolder.coverView);
                itemViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                break;
            }
            case Cloud: {
                // Cloud rows load the template's remote icon and show the download icon only while
                // the template has no XytInfo.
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
        // Selection compares XytInfo by reference. While selectedXyt is null, no item
        // counts as selected.
        if (selectedXyt != null && itemViewHolder.bean.getData().getXytInfo() == selectedXyt) {
            // Raised by the holder's padding; the else branch resets it to 0 because recycled
            // holders keep their last translation and visibility.
            itemViewHolder.itemView.setTranslationY(-itemViewHolder.padding);
            itemViewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.itemView.setTranslationY(0);
            itemViewHolder.selectView.setVisibility(View.INVISIBLE);
        }
        // Set on every bind so a recycled row cannot keep another template's lock icon.
        itemViewHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLockIcon(itemViewHolder.bean.getData().getTTid()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, matching the single view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_filter_special_item, parent, false);
        return new SimpleItemViewHolder(view);
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(TemplateChildUIBean item);
    }

    final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 8 dp in pixels, used as the upward shift of the selected row.
         */
        final int padding;

        TemplateChildUIBean bean;
        AppCompatTextView titleView;
        FilterSpecialSelectView selectView;
        TemplateRoundRelativeLayout contentLayout;
        ImageView coverView, downloadIcon, vipIcon;
        ProgressArcView roundProgress;

        SimpleItemViewHolder(View view) {
            super(view);
            padding = (int) DisplayUtils3.dpToPx(view.getContext(), 8.0F);
            titleView = (AppCompatTextView) view.findViewById(R.id.item_title);
            coverView = (ImageView) view.findViewById(R.id.item_cover);
            roundProgress = (ProgressArcView) view.findViewById(R.id.round_Progress);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
            contentLayout = (TemplateRoundRelativeLayout) view.findViewById(R.id.normal_content_layout);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            selectView = (FilterSpecialSelectView) view.findViewById(R.id.fssv_filter_item_select);
            // Reads bean at click time, not when the holder is built, so it reports whatever item
            // is bound at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onTemplateSelected(bean);
                    }
                }
            });
        }
    }
}
