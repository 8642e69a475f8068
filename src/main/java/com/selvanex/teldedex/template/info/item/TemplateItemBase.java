/*
 * Binds the basic, state-free part of a template list item: thumbnail, title, intro text and a
 * delete button. bindItem reads the item data by position from TemplateInfoManager and picks its
 * title. It uses the template list cached in the constructor when that list covers the position,
 * and otherwise looks the title up by the current locale. Thumbnails go through loadThumbnail's
 * chain of fallbacks. A delete click posts message 36872 to the Handler given to setHandler.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.base.util.LanguageUtils;
import com.selvanex.mobile.engine.template.TtidConverter;

import java.util.List;

import unnamed.GlideImageLoader;
import unnamed.ScreenInfo;

/**
 * 模板的基类
 *
 */
public class TemplateItemBase {
    protected Context mContext;
    /**
     * Both sizes are a third of the screen width, so thumbnails are asked for as squares, for
     * example 360 × 360 on a 1080 px wide screen.
     */
    private int thumbWidth;
    private int thumbHeight;//缩略图的长宽

    /**
     * When true, an item with no icon URL, cover file or thumbnail bitmap gets the poster default
     * drawable instead of the thumbnail default.
     */
    public boolean usePosterDefault = false; //是否使用默认封面
    private String filterKey = ""; //过滤关键字
    /**
     * Taken once in the constructor and only used by bindItem to find titles by ttid.
     */
    private List<TemplateInfo> templateList;//用于缓存模板

    public TemplateItemBase(Context context, RelativeLayout itemLayout)
    {
        mContext = context;
        MSize screenSize = ScreenInfo.getScreenSize();
        //缩略图的大小
        thumbWidth = screenSize.width / 3;
        thumbHeight = screenSize.width / 3;
        //缓存模板数据
        templateList = TemplateDataManager.getInstance().getTemplateInfoList();
    }

    /**
     * 设置过滤关键字
     * @param filterKey
     */
    public void setFilterKey(String filterKey)
    {
        this.filterKey = filterKey;
    }

    /**
     * 绑定模板数据的基本信息，不包括模板状态
     * @param holder
     * @param position
     */
    public void bindItem(ItemBaseHolder holder, final int position)
    {
        //获取该模板的数据
        TemplateItemData templateData = (TemplateItemData) TemplateInfoManager.getInstance().getItemDataList().get(position);
        if (templateData != null)
        {
            loadThumbnail(holder.iconView, templateData);

            String title = templateData.strTitle;

            //修改标题
            if (templateList != null && position >= 0 && position < templateList.size()) {
                for (TemplateInfo template : templateList) {
                    String ttid = TtidConverter.toTtid(templateData.lID);
                    if (template.ttid.equals(ttid)) {
                        title = template.strTitle;
                        break;
                    }
                }
            }
            // 缓存列表不可用时，按当前语言读取本地标题
            else
            {
                // The language id comes from the screen locale, so the title read here follows the
                // device language.
                int iLangID = LanguageUtils.getLanguageId(ScreenInfo.getLocale());
                title = TemplateInfoManager.getInstance().getTemplateTitle(templateData.lID, iLangID);
            }
            // A null or empty title is shown as an empty string.
            holder.titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            // Whenever item data is present, the scene label is hidden in this item type.
            holder.sceneView.setVisibility(View.GONE);

            //介绍信息
            if (TextUtils.isEmpty(templateData.strIntro) == false)
            {
                holder.introView.setText(templateData.strIntro);
                holder.introView.setVisibility(View.VISIBLE);
            }
            else
            {
                // The text is cleared as well as hidden, so no earlier intro stays in the view.
                holder.introView.setText("");
                holder.introView.setVisibility(View.GONE);
            }
        }

        //设置删除按钮
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                //通知删除通知
                mHandler.sendMessage(mHandler.obtainMessage(36872, position, 0, null));
            }
        });
    }

    /**
     * 加载模板缩略图的统一接口
     * @param iV
     * @param templateData
     */
    public void loadThumbnail(DynamicLoadingImageView iV, TemplateItemData templateData)
    {
        //模板图标地址
        if (TextUtils.isEmpty(templateData.strIcon) == false)
        {
            GlideImageLoader.loadImage(mContext, templateData.strIcon, iV);
            return;
        }

        // The bitmap is fetched before the cover file is checked. It is only used when no cover
        // file path comes back.
        Bitmap thumbnailBitmap = TemplateInfoManager.getInstance().getTemplateThumbnail(templateData.lID, thumbWidth, thumbHeight);

        //模板封面文件
        String coverFile = TemplateInfoManager.getInstance().getTemplateExternalFile(templateData.lID, 0, 3);
        if (TextUtils.isEmpty(coverFile) == false)
        {
            GlideImageLoader.loadImage(coverFile, iV);
        }
        else if (thumbnailBitmap != null)
        {
            iV.setImageBitmap(thumbnailBitmap);
        }
        else if (usePosterDefault)
        {
            //使用默认封面
            iV.setImageResource(R.drawable.xiaoying_com_template_default_poster);
        }
        else
        {
            iV.setImageResource(R.drawable.xiaoying_com_template_manage_default_thumbnail);
        }
    }

    /**
     * 获取过滤关键字
     * @return
     */
    public String getFilterKey()
    {
        return this.filterKey;
    }

    /**
     * 模板基础信息的Holder
     * 所有类型模板的信息都一样
     *
     */
    public class ItemBaseHolder
    {
        DynamicLoadingImageView iconView;

        RelativeLayout itemLayout;

        TextView titleView;

        TextView sceneView;

        TextView introView;

        ImageView deleteButton;

        protected ItemBaseHolder() {}
    }

    /**
     * The delete listener reads this field when the click happens, so it can be set after bindItem
     * has run.
     */
    private Handler mHandler;
    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }
}
