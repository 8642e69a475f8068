package com.selvanex.teldedex.editorx.board.clip.main;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;

import java.util.List;

import com.selvanex.teldedex.R;
import unnamed.TemplateIdUtils;
import unnamed.ToolItem;

/**
 * Tool-strip adapter. Each row is a SimpleIconTextView built in code, so no item layout is
 * involved.
 */
public class FuncListAdapter extends BaseQuickAdapter {

    public FuncListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        SimpleIconTextView simpleIconTextView = new SimpleIconTextView(viewGroup.getContext());
        simpleIconTextView.setTopTextColor(R.drawable.editorx_selector_sitv_text_color);
        return new BaseViewHolder(simpleIconTextView);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        ToolItem toolItem = (ToolItem) item;
        if (toolItem != null) {
            int i;
            SimpleIconTextView simpleIconTextView = (SimpleIconTextView) baseViewHolder.itemView;
            simpleIconTextView.setBottomText(toolItem.titleRes);
            simpleIconTextView.setEnabled(true);
            // visible marks the tools whose use needs VIP right now.
            simpleIconTextView.setVipShow(toolItem.visible ? 3 : 2);
            // Views are recycled, so top type and selection are reset on every bind. Only tool
            // 1021 switches the top type to 1.
            simpleIconTextView.setTopType(0);
            simpleIconTextView.setSelected(false);
            // Tools 1017 and 1007 pick one of two fixed icons by enabled (on or off). Every other tool shows
            // the item's own iconResId.
            if (toolItem.toolId == 1017) {
                if (!toolItem.enabled) {
                    i = R.drawable.editorx_icon_pic_anim_off;
                } else {
                    i = R.drawable.editorx_icon_pic_anim_on;
                }
            } else {
                if (toolItem.toolId != 1007) {
                    if (toolItem.toolId == 1021) {
                        // Shows the value as top text; values below 10 are highlighted
                        simpleIconTextView.setTopType(1);
                        if (TextUtils.isEmpty(toolItem.text)) {
                            // With no top text, the row shows "100" in the neutral color.
                            simpleIconTextView.setTopText("100");
                            i = simpleIconTextView.getResources().getColor(R.color.color_e6e6e6);
                        } else {
                            simpleIconTextView.setTopText(toolItem.text);
                            // Highlighting starts below 10, so "9" is highlighted and "10" is not.
                            if (TemplateIdUtils.parseInt(toolItem.text, 0) < 10) {
                                i = simpleIconTextView.getResources().getColor(R.color.color_ff6333);
                            } else {
                                i = simpleIconTextView.getResources().getColor(R.color.color_e6e6e6);
                            }
                        }
                        // i holds a resolved color here, then is reused for the icon id.
                        simpleIconTextView.setTopTextColor(i);
                        i = toolItem.iconRes;
                    } else {
                        i = toolItem.iconRes;
                    }
                    simpleIconTextView.setTopImage(i);
                    // The top image is already set, so return. The shared setTopImage below only
                    // serves tools 1017 and 1007.
                    return;
                }
                if (toolItem.enabled) {
                    i = R.drawable.editorx_audio_mute_icon;
                } else {
                    i = R.drawable.super_timeline_audio_open_all;
                }
            }
            simpleIconTextView.setTopImage(i);
        }
    }
}
