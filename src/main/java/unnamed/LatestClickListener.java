package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerLatestAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;

/**
 * Captures the recent item and its position at bind time, so a click selects that item through
 * the adapter's dispatch.
 */
public final class LatestClickListener implements View.OnClickListener {
    private final StickerLatestAdapter adapter;
    private final LatestData latestData;
    private final RelativeLayout container;
    private final int position;

    public LatestClickListener(StickerLatestAdapter adapter, LatestData latestData,
                               RelativeLayout container, int position) {
        this.adapter = adapter;
        this.latestData = latestData;
        this.container = container;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        StickerLatestAdapter.dispatchSelect(adapter, latestData, position);
    }
}
