package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.R;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * A plain list row with title, intro and icon. It has no download state.
 */
public class TemplateListItem extends TemplateItemBase {
    private ListItemHolder holder;

    public TemplateListItem(Context context, RelativeLayout itemLayout) {
        super(context, itemLayout);

        mContext = context;
        holder = new ListItemHolder();

        //初始化Holder
        holder.rootLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_layout);
        holder.titleView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_title);
        holder.deleteButton = (ImageView) itemLayout.findViewById(R.id.img_delete);
        holder.iconView = (DynamicLoadingImageView) itemLayout.findViewById(R.id.info_list_item_img_icon);
        holder.sceneView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_sence);
        holder.introView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_intro);
        // The icon is drawn as a rectangle, not an oval.
        holder.iconView.setOval(false);
    }

    /**
     * 更新模板数据
     *
     * @param position
     */
    public void update(int position) {
        // position indexes the TemplateItemDataManager item list, not the template info list.
        super.bindItem(holder, position);
    }

    class ListItemHolder extends ItemBaseHolder {
        //根布局
        RelativeLayout rootLayout;
    }
}
