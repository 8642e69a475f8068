/*
 * Feeds a RecyclerView with a flat list of filter templates, without the head or "more" entries of
 * TemplateFilterAdapter. Every position uses one view type and the same item layout. The selected
 * row is the one whose template's XytInfo is the same object as selectedXytInfo.
 * setSelectedXytInfo rebinds only when that reference changes, and clicks report the bound bean
 * through onTemplateSelected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.templatex.view.TemplateRoundRelativeLayout;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for every row. It caches subviews once and reads data at click time, so a recycled
     * holder reports the bean it currently shows.
     */
    final class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView;
        ImageView coverView;
        ProgressArcView progressView;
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
            progressView = (ProgressArcView) view.findViewById(R.id.round_Progress);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
            contentLayout = (TemplateRoundRelativeLayout) view.findViewById(R.id.normal_content_layout);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            selectIcon = (ImageView) view.findViewById(R.id.iv_filter_item_select);
            selectView = view.findViewById(R.id.v_filter_item_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (TemplateListAdapter.this.listener != null) {
                        TemplateListAdapter.this.listener.onTemplateSelected(ItemHolder.this.data);
                    }
                }
            });
        }
    }

    /**
     * Single callback, fired with the bean of the tapped row.
     */
    public interface OnTemplateSelectListener {
        void onTemplateSelected(TemplateChildUIBean templateChildUIBean);
    }

    public OnTemplateSelectListener listener;
    public List<TemplateChildUIBean> items = new ArrayList();
    public XytInfo selectedXytInfo;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Ignores the view type, since getItemViewType returns one value for every position.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_filter_normal_item, viewGroup, false));
    }

    /**
     * Compares references, so passing the same object does nothing, while an equal but distinct
     * XytInfo still triggers a full rebind.
     */
    public final void setSelectedXytInfo(XytInfo xytInfo) {
        if (this.selectedXytInfo != xytInfo) {
            this.selectedXytInfo = xytInfo;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        // One position per bean, with no extra fixed rows.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.data = this.items.get(i);
        itemHolder.titleView.setText(String.valueOf(itemHolder.data.getData().getTitle()));
        itemHolder.data.getColor();
        itemHolder.selectView.setBackgroundColor(itemHolder.data.getColor());
        // Cloud templates load their remote icon and show the download icon until XytInfo exists.
        // Local and None templates load the XytInfo file path string straight into Glide rather
        // than through a thumbnail model. The default cover serves as placeholder and error image.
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
                ((RequestBuilder) ((RequestBuilder) Glide.with(itemHolder.coverView).load(this.items.get(i).getData().getXytInfo().filePath).placeholder(R.drawable.editorx_template_default_cover)).error(R.drawable.editorx_template_default_cover)).into(itemHolder.coverView);
                itemHolder.downloadIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Compared by reference. While selectedXytInfo is null, no row counts as selected.
        if (this.selectedXytInfo != null && itemHolder.data.getData().getXytInfo() == this.selectedXytInfo) {
            // Lifts the selected row by padding pixels. Both branches also reset visibility and
            // translation, so a recycled holder never keeps a previous row's selection.
            itemHolder.itemView.setTranslationY(-itemHolder.padding);
            itemHolder.selectView.setVisibility(View.VISIBLE);
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.itemView.setTranslationY(0.0f);
            itemHolder.selectView.setVisibility(View.INVISIBLE);
            itemHolder.selectIcon.setVisibility(View.INVISIBLE);
        }
        // The lock badge is picked by ttid on every bind.
        itemHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLockIcon(this.items.get(i).getData().getTTid()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        if (list.isEmpty()) {
            onBindViewHolder(holder, i);
        }
    }
}
