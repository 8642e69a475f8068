/*
 * Expands the collapsed history section of a VideoGridAdapter when clicked, then redraws the whole
 * grid.
 */
package unnamed;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    private final VideoGridAdapter adapter;

    public FooterClickListener(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showHistory = true;
        adapter.notifyDataSetChanged();
    }
}
