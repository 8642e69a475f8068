/*
 * Binds QETemplateInfo items into list cells, and only view type 1 is drawn while other types
 * return without binding. For type 1 the image and its cover overlay get the same height, taken
 * from the item's aspect ratio. It then loads the icon and title and picks a corner marker state
 * from lock, VIP, new and hot flags in priority order. Last, it puts the template code, title and
 * kind name into a map and writes a debug log line.
 */
package com.selvanex.teldedex.app.home8.template.adapter;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.view.TemplateCornerMarkerView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

import com.selvanex.teldedex.R;
import unnamed.TemplateRouteHelper;
import unnamed.TemplateButtonTextProvider;
import unnamed.TemplateEventTracker;
import unnamed.ScreenInfo;
import unnamed.DimenUtils;

public class TemplateItemAdapter extends BaseMultiItemQuickAdapter {
    protected TemplateItemAdapter() {
        // Starts with no data, so items must be supplied before any cell is bound.
        super(null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        QETemplateInfo item = (QETemplateInfo) o;

        switch (baseViewHolder.getItemViewType()) {
            case 1:
                DynamicLoadingImageView imageView = baseViewHolder.getView(R.id.template_item_img);
                View cover = baseViewHolder.getView(R.id.template_item_cover);

                ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();

                // Two columns share the screen width minus 45dp, e.g. 1080px with dp(45)=135 gives
                // (1080-135)/2 = 472.
                int maxWidth = (ScreenInfo.get().width - DimenUtils.dp(45)) / 2;
                int calculatedHeight;
                int width = item.getWidth();
                int height = item.getHeight();

                // A zero dimension would make the ratio undefined, so the fallback uses the full
                // remaining width times 16/18, e.g. 945*16/18 = 840.
                if (width == 0 || height == 0) {
                    calculatedHeight = (ScreenInfo.get().width - DimenUtils.dp(45)) * 16 / 18;
                } else {
                    // The float ratio keeps the fraction that integer division would drop, e.g.
                    // 600/400 as ints is 1, but 472*1.5 gives 708.
                    calculatedHeight = (int) (maxWidth * ((height * 1.0F) / width));
                }

                imageViewLayoutParams.height = calculatedHeight;
                coverLayoutParams.height = calculatedHeight;
                imageView.setLayoutParams(imageViewLayoutParams);
                cover.setLayoutParams(coverLayoutParams);
                imageView.setImageURI(item.getIconFromTemplate());
                baseViewHolder.setText(R.id.template_desc, item.getTitleFromTemplate());
                TemplateCornerMarkerView templateIconView = baseViewHolder.getView(R.id.temnplate_item_rt_icon);
                // Set visible first because a recycled holder may still be hidden from an earlier
                // item that had no marker.
                templateIconView.setVisibility(View.VISIBLE);
                // The first match wins: locked or good-evaluate items for non-VIP users get 5,
                // then VIP gets 1, VIP-free 2, new 4 and hot 3, and with no match the marker is
                // hidden.
                if (!TemplateButtonTextProvider.isVip() && (item.isLocked(1109) || item.isGoodEvaluate(16003))) {
                    templateIconView.setState(5);
                } else if (item.isVipTemplate(1110)) {
                    templateIconView.setState(1);
                } else if (item.isVipFree(1113)) {
                    templateIconView.setState(2);
                } else if (item.getNewFlag() == 1) {
                    templateIconView.setState(4);
                } else if (item.getHotFlag() == 1) {
                    templateIconView.setState(3);
                } else {
                    templateIconView.setVisibility(View.GONE);
                }

                if (item != null) {
                    int templateKind = TemplateRouteHelper.getTemplateKind(item);
                    String templateCode = item.getTemplateCode();
                    String titleFromTemplate = item.getTitleFromTemplate();
                    // The map keys are ttid for the template code, name for the title and type for
                    // the name that TemplateEventTracker gives the template kind.
                    String templateType = TemplateEventTracker.getTemplateName(templateKind);
                    HashMap<String,String> map=new HashMap<>();
                    map.put("ttid",templateCode);
                    map.put("name",titleFromTemplate);
                    map.put("type",templateType);

                    Log.d("jdoe", "onEventTemplateShow() called with: ttid = [" + templateCode + "], name = [" + titleFromTemplate + "]");
                }

                return;

            default:
                return;
        }
    }
}
