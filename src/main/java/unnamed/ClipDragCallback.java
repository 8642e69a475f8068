/*
 * Drives drag reordering for a RecyclerView through ItemTouchHelper. Grids can drag in four
 * directions, other layouts only vertically, and swiping is never allowed. During a drag it sends
 * the item's translation and each position swap to the adapter when that adapter implements
 * OrderChangeListener. It also tells view holders that implement DragItemListener when a drag
 * starts and ends. Long-press drag is off here, so a subclass has to turn it on, as ClipOrderTab
 * does.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ClipDragCallback extends ItemTouchHelper.Callback {

    /**
     * The adapter that getMoveThreshold reports translations to; the owner has to set it. onMove
     * reads the RecyclerView's own adapter instead.
     */
    RecyclerView.Adapter adapter;

    /**
     * item是否支持长按拖动
     *
     * @return false 则不支持拖动  true支持拖动
     */
    @Override
    public boolean isLongPressDragEnabled()
    {
        return false;
    }

    /**
     * item是否支持滑动
     *
     * @return false 则不支持滑动  true支持
     */
    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return false;
    }

    /**
     * 网格类型的RecyclerView上下左右都可拖拽，
     * 其余只开启向上和向下的拖拽
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder v)
    {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager)
        {
            // 表示上下左右的拖拽都捕获监听
            dragFlags = 15;
        } else
        {
            // 只捕获上下的拖拽
            dragFlags = 3;
        }
        // Swipe flags are 0, which matches isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder v) {
        // ItemTouchHelper asks for the threshold while an item is dragged, so this hook pushes the
        // current translation to the adapter on each check. The threshold itself stays at the
        // default.
        if(adapter instanceof OrderChangeListener) {
            ((OrderChangeListener) adapter).onItemPointUpdated(v.itemView, (int) v.itemView.getTranslationX(), (int) v.itemView.getTranslationY());
            Log.d("\u6d4b\u8bd5item", "item:translateX-" + v.itemView.getTranslationX() + ",translateY-" + v.itemView.getTranslationY());
        }
        return super.getMoveThreshold(v);
    }

    @Override
    public boolean canDropOver(RecyclerView source, RecyclerView.ViewHolder source2, RecyclerView.ViewHolder rv2)
    {
        return super.canDropOver(source, source2, rv2);
    }

    /**
     * 拖动过程
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // Items of different view types never swap. Returning false leaves the dragged item at its
        // current list position.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if(recyclerView.getAdapter() instanceof OrderChangeListener) {
            ((OrderChangeListener) recyclerView.getAdapter()).onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            Log.d("\u6d4b\u8bd5item","item:translateX-"+source.itemView.getTranslationX()+",translateY-"+source.itemView.getTranslationY() +
                    "\nX-"+source.itemView.getX()+",Y-"+source.itemView.getY() +
                    "\nscrollX-"+source.itemView.getScrollX()+",scrollY-"+source.itemView.getScrollY());
        }
        // Returning true tells ItemTouchHelper the move was handled, so it keeps tracking the
        // holder at its new position.
        return true;
    }

    /**
     * 横向滑动
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder v, int direction)
    {
    }

    /**
     * 手指接触item，或者离开item的回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder v, int actionState)
    {
        // 0 为空闲状态
        if (actionState != 0 && v instanceof DragItemListener)
        {
            ((DragItemListener) v).onDragStarted(v.itemView);
        }
        super.onSelectedChanged(v, actionState);
    }

    /**
     * 手指离开item时回调
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder v)
    {
        if (v instanceof DragItemListener)
        {
            ((DragItemListener) v).onDragFinished(v.itemView);
        }
        // The super call resets the view's drag state after the holder has been told the drag
        // ended.
        super.clearView(recyclerView, v);
    }

}
