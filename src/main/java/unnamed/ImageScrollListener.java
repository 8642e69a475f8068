/*
 * RecyclerView scroll listener that passes each scroll-state change on to ImageScrollHelper after
 * the base handling. Scroll offsets go only to the base class.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.imageview.scroll.ImageScrollHelper;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageScrollHelper.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
