/*
 * Binds one row of a template pack list, with a download progress wheel and an apply control whose
 * form depends on language and region. bindPosition first runs TemplateStateItem's binding for
 * icon, marks, state and click messages. It then sets title, intro and scene from the same
 * TemplateDataManager list. It also wires the apply button and apply image to post message 4098
 * with the row position. The overridden showProgress and applyStateBackground switch the views
 * between states 1, 3 or 6, and 8. downloadBackgroundRes supplies this row's download drawable.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.util.TemplateRegionHelper;
import com.selvanex.teldedex.ui.view.ProgressWheel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.ClickThrottle;
import unnamed.DimenUtils;

/**
 * 模板包列表项，带下载进度环和应用按钮
 */
public class TemplatePackListItem extends TemplateStateItem {
    /**
     * Built once in the constructor and reused for every later binding of this row.
     */
    private PackListHolder holder;

    public TemplatePackListItem(Context context, RelativeLayout itemLayout) {
        super(context);

        mContext = context;
        holder = new PackListHolder();
        //初始化Holder
        holder.itemLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_layout);
        holder.titleView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_title);
        holder.introView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_intro);
        holder.totalView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_total);
        holder.iconView = (DynamicLoadingImageView) itemLayout.findViewById(R.id.info_list_item_img_icon);
        holder.updateButton = (Button) itemLayout.findViewById(R.id.info_list_item_btn_update);
        holder.applyImage = (ImageView) itemLayout.findViewById(R.id.template_imgview_apply);
        holder.maskView = (ImageView) itemLayout.findViewById(R.id.info_list_item_img_mask);
        holder.sceneView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_scene);
        holder.progressWheel = (ProgressWheel) itemLayout.findViewById(R.id.template_pack_download_progress);
        holder.applyButton = (Button) itemLayout.findViewById(R.id.info_list_item_btn_apply);
        // Rounds the icon corners by 4 dp turned into pixels.
        holder.iconView.setCornerRadius(DimenUtils.dpToPxFloat(context, 4f));
    }

    /**
     * 按位置更新模板数据
     *
     * @param position
     */
    public void bindPosition(final int position, HashMap<String, Integer> progressHashMap) {
        // The base binding runs first: it clears the button text, applies the state views and sets
        // the item, icon and update listeners. The lines below then add the row's text on top.
        super.bindItem(holder, position, progressHashMap);

        List<TemplateInfo> list = TemplateDataManager.getInstance().getTemplateInfoList();
        //更新辅助信息
        if (list == null || !(position >= 0 && position < list.size())) {
            return;
        }
        TemplateInfo templateData = list.get(position);

        // The title is taken straight from the list entry, with no ttid or locale lookup.
        holder.titleView.setText(templateData.strTitle);
        //介绍信息
        if (templateData.strIntro == null || templateData.strIntro.isEmpty()) {
            holder.introView.setVisibility(View.GONE);
        } else {
            holder.introView.setText(templateData.strIntro);
            holder.introView.setVisibility(View.VISIBLE);
        }

        //列表中添加场景名称信息
        if (templateData.strScene == null || templateData.strScene.isEmpty()) {
            holder.sceneView.setVisibility(View.INVISIBLE);
        } else {
            holder.sceneView.setVisibility(View.INVISIBLE);
            holder.sceneView.setText(templateData.strScene);
        }

        //设置应用按钮点击事件
        holder.updateButton.setTag(Integer.valueOf(position));
        holder.applyButton.setTag(position);
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int tagPos = (Integer) arg0.getTag();
                //通知下载通知
                mHandler.sendMessage(mHandler.obtainMessage(4098, tagPos, 0, null));
            }
        });

        // applyImage may be missing from the layout. When present, this listener replaces the one
        // the base bindItem set, and it posts the same message.
        if (holder.applyImage != null) {
            //设置按钮点击事件
            holder.applyImage.setTag(Integer.valueOf(position));
            holder.applyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int tagPos = (Integer) arg0.getTag();
                    //通知下载通知
                    mHandler.sendMessage(mHandler.obtainMessage(4098, tagPos, 0, null));
                }
            });
        }
    }

    /**
     * 更新模板数据，刷新使用
     *
     * @param templateInfo
     * @param progressHashMap
     */
    public void bindTemplate(TemplateInfo templateInfo, HashMap<String, Integer> progressHashMap) {
        super.bindInfo(holder, templateInfo, progressHashMap);
    }


    @Override
    protected void showProgress(final StateItemHolder holder, int progress) {
        // The wheel is made visible on each update, because states 3 and 6 hide it.
        PackListHolder packListHolder = (PackListHolder) holder;
        packListHolder.progressWheel.setVisibility(View.VISIBLE);
        packListHolder.progressWheel.setProgress(progress);
    }

    @Override
    protected int downloadBackgroundRes() {
        // Download drawable for this row type, set as the update button background in state 1
        // below.
        return R.drawable.v5_xiaoying_ve_preview_music_download;
    }

    @Override
    public void applyStateBackground(final StateItemHolder holder, TemplateInfo info) {
        // Only states 1, 3, 6 and 8 change anything. Each of them calls applyImage directly, so
        // the layout has to contain it.
        int state = info.nState;
        switch (state) {
            case 1:
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.updateButton.setBackgroundResource(downloadBackgroundRes());
                // In state 1 the download button and an empty wheel show, and both apply controls
                // are hidden.
                PackListHolder packListHolder = (PackListHolder) holder;
                packListHolder.applyButton.setVisibility(View.INVISIBLE);
                holder.applyImage.setVisibility(View.INVISIBLE);
                packListHolder.progressWheel.setVisibility(View.VISIBLE);
                packListHolder.progressWheel.setProgress(0);
                break;

            case 3:
            case 6: { //已下载提示使用
                holder.updateButton.setVisibility(View.INVISIBLE);
                // Chinese language or the domestic region gets the text apply button. Elsewhere
                // the apply image shows instead, as in the base updateApplyButton.
                if (ClickThrottle.isLanguage("zh") || TemplateRegionHelper.isDomesticRegion()) {
                    PackListHolder packListHolder2 = (PackListHolder) holder;
                    packListHolder2.applyButton.setVisibility(View.VISIBLE);
                    holder.applyImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.applyImage.setVisibility(View.VISIBLE);
                    ((PackListHolder) holder).applyButton.setVisibility(View.INVISIBLE);
                }
                // Reuses the local declared in case 1, since all switch cases share one scope. The
                // wheel is hidden and reset to 0 with empty text.
                packListHolder = (PackListHolder) holder;
                packListHolder.progressWheel.setVisibility(View.INVISIBLE);
                packListHolder.progressWheel.setProgress(0);
                packListHolder.progressWheel.setText("");
                break;
            }
            // While downloading, every button is hidden and the wheel stays visible with the value
            // last set by showProgress.
            case 8:
                holder.updateButton.setVisibility(View.INVISIBLE);
                PackListHolder packListHolder2 = (PackListHolder) holder;
                packListHolder2.applyButton.setVisibility(View.INVISIBLE);
                holder.applyImage.setVisibility(View.INVISIBLE);
                packListHolder2.progressWheel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adds the pack-specific views. The overrides above cast to this type, so they only work with
     * holders made by this class.
     */
    class PackListHolder extends StateItemHolder {
        TextView totalView;

        TextView titleView;

        TextView introView;

        TextView sceneView;

        Button applyButton;//应用按钮

        ProgressWheel progressWheel;//下载进度
    }
}
