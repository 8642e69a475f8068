/*
 * Click handler for a ThemeSpecificItemView that forwards its bound model to the view's listener.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;

final class SpecificItemClickListener implements View.OnClickListener {
    final ThemeDetailModel model;
    final ThemeSpecificItemView itemView;

    @Override
    public final void onClick(View view) {
        // Clicks for which ClickThrottle.isFastClick(500) returns true are dropped, as are clicks
        // made while the view has no listener.
        if (!ClickThrottle.isFastClick(500)) {
            if (this.itemView.listener != null) {
                this.itemView.listener.onItemClick(this.model);
            }
        }
    }

    SpecificItemClickListener(ThemeSpecificItemView themeSpecificItemView, ThemeDetailModel themeDetailModel) {
        this.itemView = themeSpecificItemView;
        this.model = themeDetailModel;
    }
}
