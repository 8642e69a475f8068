/*
 * Lets a view holder react when a drag of its item view starts and ends.
 */
package unnamed;

import android.view.View;

public interface DragItemListener {

    /**
     * 拖拽开始
     */
    void onDragStarted(View itemView);

    /**
     * 拖拽结束
     */
    void onDragFinished(View itemView);

}
