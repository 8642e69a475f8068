/*
 * Tool panel container exposing a fade AlphaAnimation and an inner LinearLayout as public fields,
 * with a setter for the tool item callback.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 工具面板组件
 */
public final class ToolPanelView extends RelativeLayout {
    public AlphaAnimation fadeAnimation;
    public LinearLayout panel;
    private ToolItemListener toolListener;

    protected ToolPanelView() {
        super(null);
    }

    /**
     * 设置工具列表回调接口
     *
     * @param listener 回调接口
     */
    public final void setToolItemListener(ToolItemListener listener) {
        toolListener = listener;
    }
}
