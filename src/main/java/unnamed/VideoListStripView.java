/*
 * Layout that exposes a RecyclerView and a RecommendVideoAdapter as public fields, which
 * VideoListStripObserver fills and shows.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoListStripView extends LinearLayout {
    public RecommendVideoAdapter adapter;
    public RecyclerView recyclerView;

    protected VideoListStripView() {
        super(null);
    }
}
