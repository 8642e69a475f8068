/*
 * Single tool entry view that inflates its own layout, shows an icon and an optional title, and on
 * click plays an icon animation and then reports its index to a ToolItemListener. bindTool can be
 * called again on the same view, since each call resets the index, icon, layout rules, cover
 * background and title visibility.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 工具列表项视图
 */
public final class ToolItemView extends RelativeLayout {
    RelativeLayout contentLayout;
    RelativeLayout coverLayout;
    ImageView iconView;
    private ToolItemListener toolListener;
    /**
     * Zero until bindTool runs; it is read at click time, so the most recently bound index is the
     * one reported.
     */
    private int toolIndex;
    TextView titleView;

    public ToolItemView(Context context) {
        super(context, null, 0);
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editor_fast_edit_tool_item_layout, this, true);
        coverLayout = findViewById(R.id.cover_layout);
        contentLayout = findViewById(R.id.content_layout);
        iconView = findViewById(R.id.tool_icon);
        titleView = findViewById(R.id.tool_title);
        // 绑定列表项点击事件
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void onEvent(Object event) {
                // The event is cast to View, so the binder must deliver the clicked view.
                onClick((View) event);
            }

            public final void onClick(View view) {
                // The animation plays even with no listener set; the listener is called only when
                // it is non-null.
                EditorViewAnimations.playClickAnimation(iconView);
                if (toolListener != null) {
                    ToolItemListener listener = toolListener;
                    listener.onToolClick(toolIndex);
                }
            }
        }, this);
    }

    /**
     * 绑定工具数据
     *
     * @param index 工具索引
     * @param icon  工具图标资源ID
     * @param title 工具标题
     */
    public final void bindTool(int index, int icon, String title) {
        toolIndex = index;
        iconView.setImageResource(icon);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the content spans the width and wraps its
        // height, and the icon and title wrap as well.
        contentParams.width = -1;
        contentParams.height = -2;
        iconParams.width = -2;
        iconParams.height = -2;
        // A subject of 0 removes CENTER_IN_PARENT, so the icon sits at bottom center instead.
        iconParams.addRule(CENTER_IN_PARENT, 0);
        iconParams.addRule(ALIGN_PARENT_BOTTOM);
        iconParams.addRule(CENTER_HORIZONTAL);
        titleParams.width = -1;
        titleParams.height = -2;
        // Resource 0 clears any cover background left from an earlier binding.
        coverLayout.setBackgroundResource(0);
        contentLayout.setLayoutParams(contentParams);
        iconView.setLayoutParams(iconParams);
        // A null or empty title is hidden and the method returns before the title params are
        // applied; a later non-empty title makes it visible again.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
    }

    /**
     * 设置工具列表回调接口
     *
     * @param listener 回调接口
     */
    public final void setListener(ToolItemListener listener) {
        toolListener = listener;
    }
}
