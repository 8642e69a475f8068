/*
 * Shows clips as numbered scene thumbnails for reordering and relays drag events from the list to
 * an OnSceneActionListener. A drag helper calls onItemMoved and onItemPointUpdated through
 * OrderChangeListener, while each SceneViewHolder reports when a drag starts and finishes.
 * moveItem moves the clip in the data and notifies the RecyclerView. It then rewrites the
 * two-digit numbers of the rows already on screen, using positionMap and each row's position tag,
 * which bindScene sets. Rows bound later get their number from convert.
 */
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

public class OrderSceneAdapter extends BaseQuickAdapter implements OrderChangeListener {
    public OnSceneActionListener listener;
    /**
     * Old 0-based position to new 1-based scene number after the last move; every key from 0 to
     * size − 1 is rewritten on each move.
     */
    private Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Scratch list of 1-based scene numbers in their new order, rebuilt on each move.
     */
    private ArrayList<Integer> indexList = new ArrayList<>();
    private boolean moved = false;

    public interface OnSceneActionListener {
        void onSceneDragged(View view, int i, int i2);

        void onSceneMoved(int fromPosition, int toPosition);

        void onSceneReleased(View view);

        void onSceneSelected(View view);
    }

    /**
     * Holder that changes the row's foreground while it is dragged; setForeground on a plain View
     * needs API 23, so older devices only get the listener calls.
     */
    public class SceneViewHolder extends BaseViewHolder implements DragItemListener {
        public SceneViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onDragStarted(View view) {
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
     * Pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private static String formatSceneNum(int sceneNum) {
        StringBuilder sb = new StringBuilder();
        sb.append(sceneNum > 9 ? Integer.valueOf(sceneNum) : "0" + sceneNum);
        return sb.toString();
    }

    /**
     * Runs the base bind first, then tags the row with its clip and adapter position; moveItem
     * reads the position tag to renumber visible rows.
     */
    private void bindScene(SceneViewHolder sceneViewHolder, int adapterPosition) {
        super.onBindViewHolder((BaseViewHolder) sceneViewHolder, adapterPosition);
        // Positions outside the data list get no tags or font.
        if (adapterPosition < getData().size()) {
            Object clipBean = getData().get(adapterPosition);
            sceneViewHolder.itemView.setTag(R.id.recyclerview_item_custom_tag, clipBean);
            sceneViewHolder.itemView.setTag(R.id.recycler_adapter_position, Integer.valueOf(adapterPosition));
            ((TextView) sceneViewHolder.getView(R.id.tv_scene_num)).setTypeface(FontLoader.load(sceneViewHolder.itemView.getContext(), R.font.oswald_n));
        }
    }

    /**
     * Drag helper callback; always tells the listener.
     */
    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition, true);
    }

    /**
     * Moves the clip from fromPosition to toPosition and renumbers the visible rows. notifyListener controls whether the listener
     * is told.
     */
    public final void moveItem(int fromPosition, int toPosition, boolean notifyListener) {
        int mapIndex = 0;
        this.indexList.clear();
        for (int sceneNum = 1; sceneNum <= getData().size(); sceneNum++) {
            this.indexList.add(Integer.valueOf(sceneNum));
        }
        // Removes by index, since the argument is an int: moving 0 to 2 with four clips turns
        // [1,2,3,4] into [2,3,4] and then [2,3,1,4].
        this.indexList.remove(fromPosition);
        this.indexList.add(toPosition, Integer.valueOf(fromPosition + 1));
        // Maps each old position to its new 1-based scene number
        while (mapIndex < this.indexList.size()) {
            // For [2,3,1,4] this maps old positions 1→1, 2→2, 0→3 and 3→4.
            this.positionMap.put(Integer.valueOf(((Integer) this.indexList.get(mapIndex)).intValue() - 1), Integer.valueOf(mapIndex + 1));
            mapIndex++;
        }
        ClipBean clipBean = (ClipBean) getItem(fromPosition);
        getData().remove(fromPosition);
        getData().add(toPosition, clipBean);
        notifyItemMoved(fromPosition, toPosition);
        if (notifyListener && this.listener != null) {
            this.listener.onSceneMoved(fromPosition, toPosition);
        }
        this.moved = true;
        // Renumbers the visible rows without rebinding them
        for (int childIndex = 0; childIndex < getRecyclerView().getChildCount(); childIndex++) {
            if (getRecyclerView().getChildAt(childIndex) != null) {
                SceneViewHolder sceneViewHolder = (SceneViewHolder) getRecyclerView().getChildViewHolder(getRecyclerView().getChildAt(childIndex));
                int intValue = ((Integer) sceneViewHolder.itemView.getTag(R.id.recycler_adapter_position)).intValue();
                if (!(this.positionMap == null || this.positionMap.get(Integer.valueOf(intValue)) == null)) {
                    sceneViewHolder.setText(R.id.tv_scene_num, formatSceneNum(((Integer) this.positionMap.get(Integer.valueOf(intValue))).intValue()));
                    sceneViewHolder.itemView.setTag(R.id.recycler_adapter_position, Integer.valueOf(((Integer) this.positionMap.get(Integer.valueOf(intValue))).intValue() - 1));
                }
            }
        }
    }

    /**
     * Passes the dragged row and the two ints on to the listener unchanged.
     */
    @Override
    public final void onItemPointUpdated(View view, int i, int i2) {
        if (this.listener != null) {
            this.listener.onSceneDragged(view, i, i2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        bindScene((SceneViewHolder) viewHolder, adapterPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int adapterPosition) {
        bindScene((SceneViewHolder) baseViewHolder, adapterPosition);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        SceneViewHolder sceneViewHolder = (SceneViewHolder) baseViewHolder;
        ClipBean clipBean = (ClipBean) item;
        // Numbers from the layout position, 1-based and padded.
        sceneViewHolder.setText(R.id.tv_scene_num, formatSceneNum(sceneViewHolder.getLayoutPosition() + 1));
        Glide.with(sceneViewHolder.itemView.getContext()).load(clipBean.thumbnailPath).into((ImageView) sceneViewHolder.getView(R.id.iv_scene));
    }
}
