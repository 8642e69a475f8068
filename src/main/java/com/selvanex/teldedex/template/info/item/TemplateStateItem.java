/*
 * Drives the state-dependent part of a template item: icon, purchase and label marks, the update
 * button's look for each download state, and the progress shown while a download runs. bindItem
 * finds a TemplateInfo by position, loads its icon, calls bindInfo and wires clicks to post
 * messages 4097 or 4098 with the position through the handler from setHandler. bindInfo corrects
 * nState from the shared progress map and the installed files, then calls applyStateBackground and
 * checkDownloadProgress. Subclasses change the result by overriding showProgress,
 * applyStateBackground and the drawable hooks. The progress map is keyed by ttid and is both read
 * and written here.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.template.util.TemplateRegionHelper;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.GlideImageLoader;
import unnamed.TemplateIdUtils;
import unnamed.TemplateThemes;

/**
 * 带下载状态的模板项
 * 处理模板的"未下载"，"已下载"，"下载中"等状态以及应用按钮
 *
 */
public class TemplateStateItem {
    protected Context mContext;
    /**
     * Resolved once in the constructor and used as the button text colour while progress shows.
     */
    private int grayColor;
    /**
     * Compared with TemplateThemes.DEFAULT_ID by isDefaultGroup.
     */
    public String groupId;

    public TemplateStateItem(Context context)
    {
        mContext = context;
        grayColor = mContext.getResources().getColor(R.color.color_8d8d8d);
    }

    /**
     * Replaces each space with %20 so URLs with spaces still load, for example "a b.png" becomes
     * "a%20b.png". Null and empty values come back unchanged.
     */
    private static String encodeSpaces(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceAll(" ", "%20");
    }

    private void loadIcon(DynamicLoadingImageView iV, String iconUrl) {
        GlideImageLoader.loadImage(encodeSpaces(iconUrl), iV);
    }

    /**
     * Default progress display: text such as "37%" in gray on a transparent background. The
     * subclasses replace this with their own progress views.
     */
    protected void showProgress(final StateItemHolder holder, int progress)
    {
        String text = progress + "%";
        holder.updateButton.setText(text);
        holder.updateButton.setTextColor(grayColor);
        holder.updateButton.setBackgroundResource(R.drawable.drawable_color_transparent);
    }

    /**
     * 按位置绑定模板数据和点击事件
     * @param baseHolder
     * @param position
     */
    public void bindItem(StateItemHolder baseHolder, final int position, HashMap<String, Integer> progressHashMap) {
        //获取该模板的数据
        List<TemplateInfo> list = TemplateDataManager.getInstance().getTemplateInfoList();
        // size() is called on the list without a null check, so the list has to exist. A position
        // outside 0..size-1, such as 5 on a 5-item list, returns before any view is touched.
        if (!(position >= 0 && position <= list.size() - 1))
            return;

        TemplateInfo templateData = list.get(position);
        // A null entry skips icon and state binding but still gets its click listeners.
        if (templateData != null) {
            loadIcon(baseHolder.iconView, templateData.strIcon);
            bindInfo(baseHolder, templateData, progressHashMap);
        }

        //保存位置信息
        baseHolder.itemLayout.setTag(Integer.valueOf(position));
        //设置item点击事件
        baseHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int tagPos = (Integer) arg0.getTag();
                //通知事件
                mHandler.sendMessage(mHandler.obtainMessage(4097, tagPos, 0, null));
            }
        });

        //设置封面点击事件
        baseHolder.iconView.setTag(Integer.valueOf(position));
        baseHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int tagPos = (Integer) arg0.getTag();
                //通知点击事件
                mHandler.sendMessage(mHandler.obtainMessage(4097, tagPos, 0, null));
            }
        });

        //设置按钮点击事件
        baseHolder.updateButton.setTag(Integer.valueOf(position));
        baseHolder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int tagPos = (Integer) arg0.getTag();
                //通知下载通知
                mHandler.sendMessage(mHandler.obtainMessage(4098, tagPos, 0, null));
            }
        });

        // applyImage is optional, and layouts without it skip this listener.
        if (baseHolder.applyImage != null) {
            //设置按钮点击事件
            baseHolder.applyImage.setTag(Integer.valueOf(position));
            baseHolder.applyImage.setOnClickListener(new View.OnClickListener() {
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
     * Maps nState to the update button background, and states 5 and 6 also disable the button.
     * States 1, 3 and 6 use the overridable drawable hooks. The button is enabled again only by
     * bindInfo, which does so before calling this.
     */
    protected void applyStateBackground(final StateItemHolder holder, TemplateInfo info)
    {
        int state = info.nState;
        switch (state) {
            case 1: //未下载提示
                holder.updateButton.setBackgroundResource(downloadBackgroundRes());
                break;

            case 2:
                holder.updateButton.setBackgroundResource(R.drawable.xiaoying_com_template_btn_delete);
                break;

            case 3: { //已下载提示使用
                holder.updateButton.setBackgroundResource(applyBackgroundRes());
                break;
            }
            case 4:
                holder.updateButton.setBackgroundResource(R.drawable.v4_xiaoying_com_template_btn_download_selector);
                break;
            case 5:
                holder.updateButton.setBackgroundResource(R.drawable.xiaoying_com_template_btn_delete);
                holder.updateButton.setEnabled(false);
                break;
            case 6:
                holder.updateButton.setBackgroundResource(downloadedBackgroundRes());
                holder.updateButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 更新整个item的状态显示
     *
     * @param holder
     */
    public void bindInfo(StateItemHolder holder, TemplateInfo info, HashMap<String, Integer> progressHashMap)
    {
        // badgeView is optional and shows only when TemplatePurchaseHelper says the ttid should
        // have a badge.
        if (holder.badgeView != null) {
            if (TemplatePurchaseHelper.shouldShowBadge(info.ttid)) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        }

        // Only one mark shows, checked in this order: the purchase flag, then bits 0x1, 0x2 and
        // 0x4 of nMark. For example, nMark 6 (0x2 | 0x4) with no purchase needed shows only the
        // recommend mark.
        if (TemplatePurchaseHelper.isNeedToPurchase(info.ttid)) {
            //付费mark
            holder.maskView.setVisibility(View.VISIBLE);
            holder.maskView.setImageResource(R.drawable.v5_xiaoying_template_iap_flag);
        } else if ((info.nMark & 0x1) == 0x1) { //新标记
            holder.maskView.setVisibility(View.VISIBLE);
            holder.maskView.setImageResource(newLabelRes());
        } else if ((info.nMark & 0x2) == 0x2) { //推荐标记
            holder.maskView.setVisibility(View.VISIBLE);
            holder.maskView.setImageResource(R.drawable.xiaoying_com_template_mark_recommend);
        } else if ((info.nMark & 0x4) == 0x4) { //热门标记
            holder.maskView.setVisibility(View.VISIBLE);
            holder.maskView.setImageResource(R.drawable.v4_xiaoying_template_flag_hot);
        } else {
            holder.maskView.setVisibility(View.INVISIBLE);
        }

        //设置可点击下载
        holder.updateButton.setEnabled(true);
        holder.updateButton.setText("");

        //do check
        if (progressHashMap.containsKey(info.ttid) && progressHashMap.get(info.ttid) == 100) {
            //进度为100时再确认模板文件是否存在
            boolean exist = false;
            if (TemplateManager.isCustomCategory(info.tcid)) {
                exist = TemplateInfoManager.getInstance().isDownloaded(info.ttid);
            } else {
                String templatePath = TemplateInfoManager.getInstance().getTemplatePath(TemplateIdUtils.ttidToLong(info.ttid));
                exist = (!TextUtils.isEmpty(templatePath));
            }
            if (exist) {
                info.nState = 3;
            }
        }

        //额外修正逻辑，针对自定义模板
        if (TemplateManager.isCustomCategory(info.tcid)) {
            if (TemplateInfoManager.getInstance().isDownloaded(info.ttid)) {
                info.nState = 3;
            }
        }

        //设置背景
        applyStateBackground(holder, info);

        // 设置按钮是否可以聚焦，影响点击事件
        if (TextUtils.isEmpty(info.strPreviewurl)) {
            holder.updateButton.setFocusable(true);
        } else {
            holder.updateButton.setFocusable(false);
        }

        // Runs after applyStateBackground, so a running download can replace the background with
        // progress text and switch the state to 8.
        checkDownloadProgress(holder, info, progressHashMap);
    }

    /**
     * Drawable hooks read by applyStateBackground. TemplatePackListItem, for example, returns its
     * own download drawable.
     */
    protected int downloadBackgroundRes() {
        return R.drawable.v4_xiaoying_com_template_btn_download_selector;
    }

    protected int applyBackgroundRes() {
        return R.drawable.v4_xiaoying_com_template_btn_apply_selector;
    }

    protected int newLabelRes() {
        return R.drawable.v5_xiaoying_template_label_new;
    }

    protected int downloadedBackgroundRes() {
        return R.drawable.xiaoying_com_template_btn_downloaded;
    }

    /**
     * 根据下载进度更新模板状态
     *
     * @param holder
     */
    protected void checkDownloadProgress(StateItemHolder holder, TemplateInfo info, HashMap<String, Integer> progressHashMap) {
        String ttid = info.ttid;
        // State 6 records 100 in the map, so the next bindInfo for this ttid runs the file check
        // and can move the template to state 3.
        if (info.nState == 6) {
            progressHashMap.put(ttid, 100); //百分之百处理
            return;
        }

        //下载中处理
        if (progressHashMap.containsKey(ttid) && progressHashMap.get(ttid) > 0 && progressHashMap.get(ttid) < 100) {
            showProgress(holder, progressHashMap.get(ttid));
            info.nState = 8;
        } else if (info.nState == 8) {
            //没有下载进度时刷新模板状态
            TemplateManager.getInstance().refreshState(info);
            //设置最新的显示
            applyStateBackground(holder, info);
        }
    }

    /**
     * A null groupId gives false.
     */
    public boolean isDefaultGroup() {
        return TemplateThemes.DEFAULT_ID.equals(groupId);
    }

    /**
     * 带状态和下载信息的Holder
     */
    public class StateItemHolder {
        /**
         * Subclass constructors fill these fields. badgeView and applyImage are checked for null
         * before use, and the others are not.
         */
        DynamicLoadingImageView iconView;

        RelativeLayout itemLayout;

        Button updateButton;

        ImageView maskView;

        View badgeView;

        ImageView applyImage;

        protected StateItemHolder() {}
    }

    /**
     * @param holder
     * 更新下载/应用按钮，按语言和地区区分
     */
    public void updateApplyButton(StateItemHolder holder) {
        // Chinese language, the domestic region, or a layout without applyImage turns updateButton
        // into a 40 × 22 dp apply button with white, centred 12 sp text. Otherwise the apply image
        // is shown in its place.
        if (ClickThrottle.isLanguage("zh") || TemplateRegionHelper.isDomesticRegion() || holder.applyImage == null) {
            /**
             * 下载按钮改为与应用按钮一样的样式和大小
             */
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.updateButton.getLayoutParams();
            lp.width = DimenUtils.dpToPxInt(mContext, 40.0f); //设置宽度
            lp.height = DimenUtils.dpToPxInt(mContext, 22.0f); //设置高度
            // setMarginEnd exists from API 17, so older versions clear rightMargin instead.
            if (Build.VERSION.SDK_INT >= 17) {
                lp.setMarginEnd(0);
            } else {
                lp.rightMargin = 0;
            }
            holder.updateButton.setLayoutParams(lp);

            holder.updateButton.setVisibility(View.VISIBLE);
            if (holder.applyImage != null) {
                holder.applyImage.setVisibility(View.INVISIBLE);
            }
            //updateButton被应用按钮替换，填充对应信息
            holder.updateButton.setText(mContext.getResources().getString(R.string.xiaoying_str_template_state_apply));
            holder.updateButton.setTextColor(Color.WHITE);
            holder.updateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.updateButton.setGravity(Gravity.CENTER);
            holder.updateButton.setBackgroundResource(applyBackgroundRes());

        } else {
            holder.updateButton.setVisibility(View.INVISIBLE);
            holder.applyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set through setHandler. Every click listener in bindItem posts to it.
     */
    protected Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
