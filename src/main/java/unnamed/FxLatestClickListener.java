/*
 * Click listener that forwards a tap on a recent-effects item, with its adapter, data and position
 * captured at creation, to FxLatestAdapter.dispatchSelect.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.fx.FxLatestAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;

public final class FxLatestClickListener implements View.OnClickListener {

    private final FxLatestAdapter adapter;
    private final LatestData data;
    private final int position;

    public FxLatestClickListener(FxLatestAdapter adapter, LatestData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The values captured at construction are passed on, not anything read from the clicked
        // view.
        FxLatestAdapter.dispatchSelect(adapter, data, position);
    }
}
