/*
 * Adapts adapter item clicks to WaterMarkSubView.onItemClicked, passing only the clicked view and
 * position; the adapter is not passed on.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class ItemClickBridge implements BaseQuickAdapter.OnItemClickListener {

    private final WaterMarkSubView target;

    public ItemClickBridge(WaterMarkSubView target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        target.onItemClicked(view, pos);
    }
}
