/*
 * Passes its stored LatestData item and adapter to SubtitleLatestAdapter.notifyLatestSelected each
 * time the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleLatestAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;

public final class LatestItemClickListener implements View.OnClickListener {
    private final LatestData latestData;
    private final SubtitleLatestAdapter adapter;

    public LatestItemClickListener(SubtitleLatestAdapter adapter, LatestData data) {
        this.adapter = adapter;
        this.latestData = data;
    }

    @Override
    public final void onClick(View view) {
        SubtitleLatestAdapter.notifyLatestSelected(adapter, latestData);
    }
}
