/*
 * Shows the project's clips in a grid. The user can reorder them by long-press drag, or delete one
 * by dropping it over a delete zone, and each change is applied to the timeline as an engine task.
 * The adapter listener records the first and last positions of a drag, plus the item's screen
 * start and translation, in view tags. When a drag ends it posts either a removal or a swap task,
 * and engineListener mirrors undo results back into the list. refreshData loads the list,
 * hasDataChanged compares it with the names loaded first, and activate ends the engine session
 * named by tabTag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.order.OrderSceneAdapter;
import com.selvanex.teldedex.editorx.board.clip.order.OutTouchRecycler;
import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 一级排序界面
 */
public final class ClipOrderTab extends ConstraintLayout {

    /**
     * The engine session key. Its timestamp suffix gives each tab instance its own key, which
     * OrderSceneFragment uses when it begins and commits the session.
     */
    String tabTag = "OrderSceneTab_" + System.currentTimeMillis();

    /**
     * Clip names captured by the first refreshData that finds clips; hasDataChanged compares the
     * current list against them.
     */
    private List<String> originalNames = new ArrayList<>();

    ProjectProvider provider;
    private EditorBoardManager boardListener;
    private OutTouchRecycler recycler;
    private FrameLayout deleteGroup;
    private OrderSceneAdapter adapter;
    private TextActionBottomBar bottomBar;
    /**
     * Screen rectangle of the delete zone, built on the first getDeleteRect call and reused after
     * that.
     */
    private Rect deleteRect;

    /**
     * Set by activate. Once it is true, OrderSceneFragment no longer begins a session when a
     * project is set.
     */
    boolean modified = false;

    public ClipOrderTab(EditorBoardManager boardListener, Context context, ProjectProvider provider) {
        super(context);
        this.provider = provider;
        this.boardListener = boardListener;

        LayoutInflater.from(getContext()).inflate(R.layout.editorx_view_order_scene, this, true);
        bottomBar = findViewById(R.id.actionBottomBar);
        bottomBar.setText(getResources().getString(R.string.xiaoying_str_edit_clip_sort_tip));
        recycler = findViewById(R.id.rv_order_scene);
        deleteGroup = (FrameLayout) findViewById(R.id.group_delete_scene);

        //RecyclerView设置参数及设置adapter
        recycler.addItemDecoration(new TagAwareGridDecoration(DimenUtils.dpToPx(12), DimenUtils.dpToPx(44)));
        adapter = new OrderSceneAdapter();
        recycler.outsideView = bottomBar.getDoneButtom();
        //adapter中的各种监听，以实现逻辑
        adapter.listener = new OrderSceneAdapter.OnSceneActionListener() {

            @Override
            public void onSceneSelected(View target) {
                // Hides the delete zone and brings the bottom bar back, undoing what
                // onSceneReleased shows at drag start.
                deleteGroup.animate().alpha(0).start();
                bottomBar.animate().alpha(1f).translationY(0).start();
                // With no stored translation the item was never dragged. The method returns here
                // before the drag indices are reset.
                if (target.getTag(R.id.recyclerview_item_point_tag) == null) {
                    return ;
                }
                boolean needDelete = false;
                View view = target;
                if(view != null) {
                    // Each corner is in screen coordinates: the start location from
                    // onSceneReleased plus the drag translation. Both tags must be set.
                    Point pointLeftTop = getCornerPoint(LEFT_TOP_CORNER_POINT, view);
                    Point pointRightTop = getCornerPoint(RIGHT_TOP_CORNER_POINT, view);
                    Point pointLeftBottom = getCornerPoint(LEFT_BOTTOM_CORNER_POINT, view);
                    Point pointRightBottom = getCornerPoint(RIGHT_BOTTOM_CORNER_POINT, view);

                    //两个及以上的角落入删除区域即满足删除条件
                    int emptyCount = 0;
                    emptyCount += isInDeleteRect(pointLeftTop) ? 1 : 0;
                    emptyCount += isInDeleteRect(pointRightTop) ? 1 : 0;
                    emptyCount += isInDeleteRect(pointLeftBottom) ? 1 : 0;
                    emptyCount += isInDeleteRect(pointRightBottom) ? 1 : 0;
                    // Example: a 200 by 200 item starting at (100, 1200) and dragged by (0, 350)
                    // has corners at y 1550 and 1750. With a delete rect spanning y 1500 to 1900
                    // across the width, all four corners count and the item qualifies.
                    boolean overDeleteArea = emptyCount > 1 ? true : false;

                    if(overDeleteArea && view.getTag(R.id.recyclerview_item_custom_tag) !=null) {
                        // The last remaining clip is never deleted. The toast is shown, and the
                        // drop then falls through to the move handling below.
                        if(adapter.getData().size() <=1) {
                            ToastUtils.show(view.getContext(), R.string.xiaoying_str_edit_clip_delete_toast, 0);
                        } else {
                            ClipBean clipInfo = (ClipBean) view.getTag(R.id.recyclerview_item_custom_tag);
                            // The item leaves the adapter list at once, but the adapter is
                            // notified and the timeline is changed later, in RemoveAndInsertTask.
                            int index = adapter.getData().indexOf( clipInfo );
                            adapter.getData().remove( clipInfo );

                            // Only moveTask reorders the timeline, and it is not posted on this
                            // path. So the clip still sits at its pre-drag index fromPosition in
                            // the timeline; without a move, the list index is used.
                            int position =  fromPosition == -1 ? index : fromPosition;
                            RemoveAndInsertTask removeAndInsertTask = new RemoveAndInsertTask( index, position );
                            // The removal is posted only when that index exists in the timeline
                            // clip list.
                            if( provider.getProject().getTimeline().getClipList().size() > position ) {
                                recycler.post(removeAndInsertTask);
                                needDelete = true;
                            }
                        }
                    }
                }

                // Both indices go back to -1 so the next drag starts fresh, and a pending move is
                // dropped when the item was deleted.
                if (needDelete) {
                    Log.d("\u6d4b\u8bd5\u62c9\u62fd", "\u5220\u9664");
                    fromPosition = toPosition = -1;
                } else if (fromPosition != toPosition) {
                    // A real reorder is applied through moveTask once this callback has returned.
                    recycler.post(moveTask);
                } else {
                    fromPosition = toPosition = -1;
                }
            }

            @Override
            public void onSceneReleased(View target) {
                deleteGroup.animate().alpha(1f).start();
                bottomBar.animate().alpha(0).translationY(bottomBar.getMeasuredHeight()).start();
                // The start-point tag is created once per item view and reused; each drag start
                // overwrites it with the view's current screen location.
                if (target.getTag(R.id.recyclerview_item_point_tag_start) == null) {
                    Point point = new Point();
                    target.setTag(R.id.recyclerview_item_point_tag_start, point);
                }
                Point point = (Point) target.getTag(R.id.recyclerview_item_point_tag_start);
                int[] locationStart = new int[2];
                target.getLocationOnScreen(locationStart);
                point.x = locationStart[0];
                point.y = locationStart[1];
            }

            @Override
            public void onSceneDragged(View target, int translateX, int translateY) {
                // Keeps the latest drag translation in a view tag, which onSceneSelected and
                // getCornerPoint read.
                if (target.getTag(R.id.recyclerview_item_point_tag) == null) {
                    Point point = new Point();
                    target.setTag(R.id.recyclerview_item_point_tag, point);
                }
                Point point = (Point) target.getTag(R.id.recyclerview_item_point_tag);
                point.x = translateX;
                point.y = translateY;
            }

            // First and last adapter positions of the current drag, or -1 when there is none.
            // Example: moves from 2 to 3 and then 3 to 4 leave fromPosition 2 and toPosition 4.
            private int fromPosition = -1, toPosition = -1;

            @Override
            public void onSceneMoved(int fromAdapterPos, int toAdapterPos) {
                // Only the first move of a drag sets the start, so one swap task covers the whole
                // drag.
                if (fromPosition == -1) {
                    fromPosition = fromAdapterPos;
                }
                toPosition = toAdapterPos;
            }

            Runnable moveTask = new Runnable() {

                @Override
                public void run() {
                    // Redraws the list, then runs a ClipSwapTask on the timeline with the first
                    // and last positions, and clears both indices.
                    adapter.notifyDataSetChanged();
                    Log.d("\u6d4b\u8bd5\u62c9\u62fd", "\u4e0d\u5220\u9664\u2014\u2014from:" + fromPosition + "," + toPosition);
                    provider.getProject().executeTask(new ClipSwapTask(provider.getProject().getTimeline().getClipList(), fromPosition, toPosition, true));
                    EditorBehaviorLog.logClipSort("\u957f\u6309\u6392\u5e8f");
                    fromPosition = toPosition = -1;
                }
            };


        };
        adapter.bindToRecyclerView(recycler);
        //设置拖拽拾取器接口实现
        ClipDragCallback callback = new ClipDragCallback() {
            //开启长按拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };
        callback.adapter = adapter;
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        //RecyclerView附着上Touch事件的拾取器
        touchHelper.attachToRecyclerView(recycler);
        //管理栏点击事件
        bottomBar.setOnActionListener(new ActionListenerAdapter(this));

    }

    //item的四个角
    private final static int LEFT_TOP_CORNER_POINT = 3;
    private final static int RIGHT_TOP_CORNER_POINT = 4;
    private final static int LEFT_BOTTOM_CORNER_POINT = 1;
    private final static int RIGHT_BOTTOM_CORNER_POINT = 2;

    /**
     * Screen x of a corner at drag start. The right corners add the measured width to the start x;
     * left corners and any other type use the start x.
     */
    private static int getCornerX(int cornerPointType, View view) {
        Point start = (Point) view.getTag(R.id.recyclerview_item_point_tag_start);
        switch (cornerPointType) {
            case RIGHT_TOP_CORNER_POINT:
                return start.x + view.getMeasuredWidth();
            case RIGHT_BOTTOM_CORNER_POINT:
                return start.x + view.getMeasuredWidth();
            case LEFT_BOTTOM_CORNER_POINT:
                return start.x;
            case LEFT_TOP_CORNER_POINT:
                return start.x;
            default:
                return start.x;
        }
    }

    /**
     * Screen y of a corner at drag start: the bottom corners add the measured height to the start
     * y, and the others use the start y.
     */
    private static int getCornerY(int cornerPointType, View view) {
        Point start = (Point) view.getTag(R.id.recyclerview_item_point_tag_start);
        switch (cornerPointType) {
            case RIGHT_TOP_CORNER_POINT:
                return start.y;
            case RIGHT_BOTTOM_CORNER_POINT:
                return start.y + view.getMeasuredHeight();
            case LEFT_BOTTOM_CORNER_POINT:
                return start.y + view.getMeasuredHeight();
            case LEFT_TOP_CORNER_POINT:
                return start.y;
            default:
                return start.y;
        }
    }

    /**
     * Adds the stored translation to the start corner to get the corner's current screen point. A
     * missing tag throws a NullPointerException.
     */
    private static Point getCornerPoint(int cornerPointType, View view) {
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        return new Point(
                getCornerX(cornerPointType, view) + ((Point) view.getTag(R.id.recyclerview_item_point_tag)).x,
                getCornerY(cornerPointType, view) + ((Point) view.getTag(R.id.recyclerview_item_point_tag)).y);
    }

    private boolean isInDeleteRect(Point p) {
        Rect rect = getDeleteRect();
        Log.d("\u6d4b\u8bd5\u62c9\u62fd", "Point:x-" + p.x + ",y-" + p.y + "\nRect:" + rect.left + "," + rect.top + "," + rect.right + "," +
                rect.bottom);
        // Rect.contains counts the right and bottom edges as outside.
        return rect.contains(p.x, p.y);
    }

    private Rect getDeleteRect() {
        if (deleteRect == null) {
            int[] locationOnScreen = new int[2];
            deleteGroup.getLocationOnScreen(locationOnScreen);
            // Spans the zone's width and twice its measured height downward from its top, so
            // points just below the zone also count. Example: a zone at (0, 1500) sized 1080 by
            // 200 gives (0, 1500, 1080, 1900).
            deleteRect = new Rect(locationOnScreen[0], locationOnScreen[1], locationOnScreen[0] + deleteGroup.getMeasuredWidth(),
                    locationOnScreen[1] + deleteGroup.getMeasuredHeight() * 2);
        }
        return deleteRect;
    }

    /**
     * Posted to the UI thread after a drop over the delete zone. It notifies the adapter of the
     * removal, then removes the clip from the timeline as an engine task.
     */
    final class RemoveAndInsertTask implements Runnable {
        private int removedPosition ;
        private int targetPosition ;
        public RemoveAndInsertTask(int removedPosition, int targetPosition) {
            this.removedPosition = removedPosition;
            this.targetPosition = targetPosition;
        }
        @Override
        public void run() {
            // The adapter list already lost the item in onSceneSelected; this call only notifies
            // the adapter.
            adapter.notifyItemRemoved(removedPosition);
            try {
                // Checked again because the timeline may change between posting and running.
                if( provider.getProject().getTimeline().getClipList().size() <= targetPosition ) {
                    return;
                }
                // A clone is handed to ClipRemoveTask. On undo, engineListener rebuilds the list
                // item from the task's clip and index.
                ClipModelV2 clipModelV2 = ((ClipModelV2) provider.getProject().getTimeline().getClipList().get(targetPosition)).clone();
                provider.getProject().executeTask(new ClipRemoveTask(targetPosition, clipModelV2 ));
                EditorBehaviorLog.logClipDelete("\u6392\u5e8f\u4e2d\u5220\u9664");
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从工程中获取数据刷新UI
     */
    final void refreshData() {
        // A null model list leaves the adapter empty.
        List<ClipModelV2> dataList = provider.getProject().getTimeline().getClipModelList();
        List<ClipBean> datas = new LinkedList<>();
        if (dataList != null) {
            for (ClipModelV2 clipModel : dataList) {
                datas.add(EffectModelConverter.toClipInfo(clipModel));
            }
        }

        // 第一次记录原始数据名称
        if (originalNames.size() == 0) {
            // Runs only while originalNames is empty, so the first load that finds clips sets the
            // baseline and later refreshes keep it.
            for (ClipBean info : datas) {
                originalNames.add(info.name);
            }
        }

        // The adapter's own list is refilled in place, not replaced.
        adapter.getData().clear();
        adapter.getData().addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 数据是否更新
     */
    final boolean hasDataChanged() {
        // Reports a change when the count differs or any index holds a different name. Only names
        // are compared, and any Throwable during the check yields false.
        try {
            int originSize = originalNames.size();
            if (adapter != null) {
                List<ClipBean> adapterData = adapter.getData();
                if (originSize != adapterData.size()) {
                    return true;
                }
                for (int i = 0; i < originSize; i++) {
                    if (!adapterData.get(i).name.equals(originalNames.get(i))) {
                        return true;
                    }
                }
            }
        } catch (Throwable tr) {
        }

        return false;
    }


    final void activate() {
        // Marks the tab modified, shows this tab's board and ends the session tabTag. When the
        // user confirms a save, OrderSceneFragment commits the session before calling this.
        modified = true;
        if (boardListener != null) {
            boardListener.showBoard(getBoardType());
        }
        if (provider.getProject() != null) {
            provider.getProject().getEngineInfo().endSession(tabTag);
        }
    }

    public BoardType getBoardType() {
        return BoardType.CLIP_ORDER_MODE;
    }

    public void setActionListener(BottomActionBar.OnActionListener listener) {
        bottomBar.setOnActionListener(listener);
    }

    ProjectStateListener engineListener = new ProjectStateListener() {

        @Override
        public void onResult(ClipModifyResult result) {
            // Only successful results are mirrored into the list.
            if (!result.success()) {
                return;
            }
            // 撤销操作时同步恢复列表
            if (result.isUndo()) {
                if (result instanceof ClipSwapTask) {
                    ClipSwapTask task = (ClipSwapTask) result;
                    int from = task.fromIndex;
                    int to = task.toIndex;
                    // Undoing a swap moves the adapter item back from toIndex to fromIndex.
                    adapter.moveItem(to, from, false);
                } else if (result instanceof ClipRemoveTask) {
                    ClipRemoveTask task = (ClipRemoveTask) result;
                    int cIndex = task.clipIndex;
                    //移除clip时里面存了这个clip在原先位置的引用
                    ClipBean info = EffectModelConverter.toClipInfo(task.clip);
                    // The task keeps the removed clip and its index, so undo reinserts a converted
                    // item at that same index.
                    adapter.getData().add(cIndex, info);
                    adapter.notifyItemInserted(cIndex);
                }
            } else {
                if (result instanceof ClipRemoveTask) {
                    // A forward removal only needs a redraw, since onSceneSelected already took
                    // the item out of the list.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Returns the project at call time, so the tab follows project changes in its owner.
     */
    public interface ProjectProvider {
        public ProjectHandle getProject();
    }
}
