/*
 * Shows a horizontal list of aspect-ratio items taken from RatioUtils, above a bottom bar that
 * shows a tip. Tapping an item marks it as selected and, when the panel's callback is a
 * ValueListener, passes on that item's ratio. The bar's action reports a cancel to the same
 * callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.editorx.board.clip.ratio.RatioListAdapter;
import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;

import java.util.List;

final class RatioSubPanel extends InflatedPanelBase {
    RatioListAdapter ratioAdapter;
    RecyclerView recyclerView;

    @Override
    public final void bindView(View v) {
        recyclerView = v.findViewById(R.id.ratioListView);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(v.getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        TextActionBottomBar actionBar = v.findViewById(R.id.actionBottomBar);
        actionBar.setText(R.string.xiaoying_str_edit_clip_scale_tip);
        // The bottom bar's action is forwarded as a cancel to the panel's callback.
        actionBar.setOnActionListener(new BottomActionBar.OnActionListener() {
            @Override
            public final void onAction() {
                callback.onCancel();
            }
        });
        RatioUtils ratioUtils = RatioUtils.INSTANCE;
        // The same list object backs the adapter and the decoration, so the decoration's
        // last-index check follows the adapter's contents.
        final List<RatioItem> list = RatioUtils.getRatioItems();
        ratioAdapter = new RatioListAdapter(list);
        ratioAdapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DimenUtils.dpToPx(5);
            int edgePadding = DimenUtils.dpToPx(15);

            @Override
            public final void getItemOffsets(Rect outRect, View view,
                                             RecyclerView parent,
                                             RecyclerView.State state) {
                // Each item gets 5 dp on both sides, so neighbouring items are 10 dp apart. The
                // outer edges of the first and last items are widened to 15 dp below.
                outRect.right = spacing;
                outRect.left = spacing;


                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.left = edgePadding;
                } else if (index == list.size() - 1) {
                    outRect.right = edgePadding;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public final void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks that come from an adapter other than RatioListAdapter.
                if (!(adapter instanceof RatioListAdapter)) {
                    return;
                }
                ((RatioListAdapter) adapter).selectPosition(position);
                RatioItem ratioItem = (RatioItem) adapter.getItem(position);
                if (ratioItem == null) {
                    return;
                }
                // The ratio reaches a listener only when the callback also implements
                // ValueListener; with any other callback, the click just changes the selection.
                if (callback instanceof ValueListener) {
                    ((ValueListener) callback).onValueChanged(ratioItem.ratio);
                }
            }
        });
    }

    RatioSubPanel(Context context, ViewGroup parent) {
        super(context, R.layout.editorx_view_ratio_sub, parent);
    }
}
