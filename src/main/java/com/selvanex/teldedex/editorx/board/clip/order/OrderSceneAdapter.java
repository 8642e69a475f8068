package com.selvanex.teldedex.editorx.board.clip.order;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ClipBean;
import unnamed.DragItemListener;
import unnamed.FontLoader;
import unnamed.OrderChangeListener;
import com.selvanex.teldedex.R;
import com.bumptech.glide.Glide;

/**
 * Adapter for reordering scenes. Scene numbers shown to the user are 1-based and padded to two
 * digits.
 */
public class OrderSceneAdapter extends BaseQuickAdapter implements OrderChangeListener {
    public OnSceneActionListener listener;
    private Map<Integer, Integer> positionMap = new HashMap<>();
    private ArrayList<Integer> indexList = new ArrayList<>();
    private boolean moved = false;

    public interface OnSceneActionListener {
        void onSceneDragged(View view, int i, int i2);

        void onSceneMoved(int i, int i2);

        void onSceneReleased(View view);

        void onSceneSelected(View view);
    }

    public class SceneViewHolder extends BaseViewHolder implements DragItemListener {
        public SceneViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onDragStarted(View view) {
            // View.setForeground exists from API 23, so older devices get no drag highlight.
            if (Build.VERSION.SDK_INT >= 23) {
                view.setForeground(view.getContext().getDrawable(R.drawable.editorx_shape_order_scene_fg));
            }
            if (OrderSceneAdapter.this.listener != null) {
                OrderSceneAdapter.this.listener.onSceneReleased(view);
            }
        }

        @Override
        public final void onDragFinished(View view) {
            if (Build.VERSION.SDK_INT >= 23) {
                view.setForeground(null);
            }
            if (OrderSceneAdapter.this.listener != null) {
                OrderSceneAdapter.this.listener.onSceneSelected(view);
            }
        }
    }

    public OrderSceneAdapter() {
        super(R.layout.editorx_item_order_scene, null);
    }

    /**
     * Pads single digits only: 5 gives "05" and 12 gives "12".
     */
    private static String formatSceneNum(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(i > 9 ? Integer.valueOf(i) : "0" + i);
        return sb.toString();
    }

    /**
     * Each row is tagged with its clip and adapter position so moveItem can renumber rows without
     * rebinding them. Positions past the data list get only the base binding.
     */
    private void bindScene(SceneViewHolder sceneViewHolder, int i) {
        super.onBindViewHolder((BaseViewHolder) sceneViewHolder, i);
        if (i < getData().size()) {
            Object clipBean = getData().get(i);
            sceneViewHolder.itemView.setTag(R.id.recyclerview_item_custom_tag, clipBean);
            sceneViewHolder.itemView.setTag(R.id.recycler_adapter_position, Integer.valueOf(i));
            ((TextView) sceneViewHolder.getView(R.id.tv_scene_num)).setTypeface(FontLoader.load(sceneViewHolder.itemView.getContext(), R.font.oswald_n));
        }
    }

    @Override
    public final void onItemMoved(int i, int i2) {
        // Moves from a drag always report to the listener.
        moveItem(i, i2, true);
    }

    /**
     * Moves the clip from i to i2 and renumbers the visible rows. z controls whether the listener
     * is told.
     */
    public final void moveItem(int i, int i2, boolean z) {
        int i3 = 0;
        this.indexList.clear();
        // Example with 4 items, moving 0 to 2: [1,2,3,4] becomes [2,3,4], then [2,3,1,4]. The old
        // row 0 is then numbered 3.
        for (int i4 = 1; i4 <= getData().size(); i4++) {
            this.indexList.add(Integer.valueOf(i4));
        }
        this.indexList.remove(i);
        this.indexList.add(i2, Integer.valueOf(i + 1));
        // Maps each old position to its new 1-based scene number
        while (i3 < this.indexList.size()) {
            // Every key 0..size-1 is rewritten on each move, so stale entries from earlier moves
            // are overwritten.
            this.positionMap.put(Integer.valueOf(((Integer) this.indexList.get(i3)).intValue() - 1), Integer.valueOf(i3 + 1));
            i3++;
        }
        ClipBean clipBean = (ClipBean) getItem(i);
        getData().remove(i);
        getData().add(i2, clipBean);
        notifyItemMoved(i, i2);
        if (z && this.listener != null) {
            this.listener.onSceneMoved(i, i2);
        }
        this.moved = true;
        // Renumbers the visible rows without rebinding them
        for (int i5 = 0; i5 < getRecyclerView().getChildCount(); i5++) {
            if (getRecyclerView().getChildAt(i5) != null) {
                SceneViewHolder sceneViewHolder = (SceneViewHolder) getRecyclerView().getChildViewHolder(getRecyclerView().getChildAt(i5));
                // This tag, set in bindScene, holds the row's position before this move.
                int intValue = ((Integer) sceneViewHolder.itemView.getTag(R.id.recycler_adapter_position)).intValue();
                if (!(this.positionMap == null || this.positionMap.get(Integer.valueOf(intValue)) == null)) {
                    sceneViewHolder.setText(R.id.tv_scene_num, formatSceneNum(((Integer) this.positionMap.get(Integer.valueOf(intValue))).intValue()));
                    sceneViewHolder.itemView.setTag(R.id.recycler_adapter_position, Integer.valueOf(((Integer) this.positionMap.get(Integer.valueOf(intValue))).intValue() - 1));
                }
            }
        }
    }

    @Override
    public final void onItemPointUpdated(View view, int i, int i2) {
        if (this.listener != null) {
            this.listener.onSceneDragged(view, i, i2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Both bind overloads route through bindScene so the position tags are always set.
        bindScene((SceneViewHolder) viewHolder, i);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        bindScene((SceneViewHolder) baseViewHolder, i);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        SceneViewHolder sceneViewHolder = (SceneViewHolder) baseViewHolder;
        ClipBean clipBean = (ClipBean) item;
        // The initial number comes from the layout position plus one, the same 1-based rule used
        // when renumbering.
        sceneViewHolder.setText(R.id.tv_scene_num, formatSceneNum(sceneViewHolder.getLayoutPosition() + 1));
        Glide.with(sceneViewHolder.itemView.getContext()).load(clipBean.thumbnailPath).into((ImageView) sceneViewHolder.getView(R.id.iv_scene));
    }
}
