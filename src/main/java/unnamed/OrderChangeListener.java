/*
 * Receives position swaps and the dragged item's translation from ClipDragCallback when an adapter
 * implements it.
 */
package unnamed;

import android.view.View;

public interface OrderChangeListener {
    /**
     * item位置移动
     */
    void onItemMoved(int fromAdapterPos, int toAdapterPos);

    /**
     * 保存item当前的拖拽偏移坐标
     */
    void onItemPointUpdated(View targetItem, int translateX, int translateY);
}
