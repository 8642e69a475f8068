/*
 * Binds one cell of a three-column template grid, reusing TemplateStateItem for icon loading,
 * marks, state fix-up and click messages. The constructor finds the cell's views, puts them in a
 * CaptionGridHolder and sizes the icon area once. bindPosition and bindTemplate then pass that
 * holder to the base class, which calls back into the showProgress and applyStateBackground
 * versions below. During a download the progress appears on both a progress bar and the update
 * button.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

import unnamed.DimenUtils;
import unnamed.ScreenInfo;

public class TemplateCaptionGridItem extends TemplateStateItem {

    private CaptionGridHolder holder;
    /**
     * Padding in dp that is taken off a third of the screen width to get the side length of the
     * square icon area.
     */
    private int iconPaddingDp = 14; //图标与模板项的边距

    public TemplateCaptionGridItem(Context context, RelativeLayout itemLayout) {
        super(context);

        mContext = context;
        holder = new CaptionGridHolder();
        //初始化Holder
        holder.itemLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_layout);
        holder.iconView = (DynamicLoadingImageView) itemLayout.findViewById(R.id.template_caption_grid_img_icon);
        holder.updateButton = (Button) itemLayout.findViewById(R.id.template_caption_grid_btn_update);
        holder.maskView = (ImageView) itemLayout.findViewById(R.id.info_list_item_img_mask);

        //设置图标布局宽高
        holder.iconLayout = (RelativeLayout) itemLayout.findViewById(R.id.template_caption_grid_layout_icon);
        ViewGroup.LayoutParams lp = holder.iconLayout.getLayoutParams();
        // Each column is a third of the screen width. For example, on a 1080 px screen the column
        // is 360 px, and 14 dp at density 3 (42 px) leaves a 318 px icon area.
        int gridWidth = ScreenInfo.getScreenSize().width / 3;
        // Width and height get the same value so the icon area stays square.
        lp.width = lp.height = gridWidth - DimenUtils.dpToPx(mContext, iconPaddingDp);
        holder.iconLayout.setLayoutParams(lp);
        holder.progressBar = (ProgressBar) itemLayout.findViewById(R.id.progressbar_loading);
        //设置圆角
        holder.iconView.setCornerRadius(DimenUtils.dpToPxFloat(context, 4f));
    }

    /**
     * 按位置更新模板数据
     * @param position
     */
    public void bindPosition(final int position, HashMap<String, Integer> progressHashMap) {
        // The base method reads the template at this position from TemplateDataManager's list and
        // returns without binding when the position is out of range.
        super.bindItem(holder, position, progressHashMap);
    }

    /**
     * 更新模板数据，刷新使用
     * @param templateInfo
     * @param progressHashMap
     */
    public void bindTemplate(TemplateInfo templateInfo, HashMap<String, Integer> progressHashMap) {
        // Rebinds only marks and state, without reloading the icon or setting click listeners
        // again, for refreshing an item already shown.
        super.bindInfo(holder, templateInfo, progressHashMap);
    }


    @Override
    protected void showProgress(final StateItemHolder holder, int progress) {
        //下载进度同时显示在进度条和按钮上
        ((CaptionGridHolder) holder).progressBar.setProgress(progress);
        // The same value also goes on the button as text, for example 42 becomes "42%". Unlike the
        // base version, the text colour and background stay as they were.
        holder.updateButton.setText(progress + "%");
    }

    @Override
    public void applyStateBackground(final StateItemHolder holder, TemplateInfo info) {
        // Only states 1, 3, 6 and 8 change anything. Any other state leaves the button's
        // visibility, background and text untouched.
        int state = info.nState;
        switch (state) {
            case 1:
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.updateButton.setBackgroundResource(R.drawable.v5_xiaoying_template_btn_yellow_selector);
                holder.updateButton.setText(R.string.xiaoying_str_template_state_download);
                //初始化进度条
                ((CaptionGridHolder) holder).progressBar.setProgress(0);
                break;
            case 3:
            case 6: {
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.updateButton.setBackgroundResource(R.drawable.editor_selector_giphy_btn_blue_bg);
                holder.updateButton.setText(R.string.xiaoying_str_template_state_apply);
                //重置进度条
                ((CaptionGridHolder) holder).progressBar.setProgress(0);
                break;
            }
            // The background turns transparent but the text is kept, so a percentage written by
            // showProgress stays readable.
            case 8:
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.updateButton.setBackgroundResource(R.drawable.drawable_color_transparent);
                break;
        }
    }

    /**
     * Adds the square icon container and the progress bar to the base holder. The overrides above
     * cast to this type, so they only work with holders built by this class.
     */
    class CaptionGridHolder extends StateItemHolder {
        RelativeLayout iconLayout;

        ProgressBar progressBar; //下载进度条
    }
}
