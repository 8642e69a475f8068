/*
 * Click handler for a ThemeItemView that forwards its bound model to the view's listener.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeDetailModel model;
    final ThemeItemView itemView;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so a click does nothing if
        // ClickThrottle.isFastClick(500) throttles it or if no listener is set.
        if (!ClickThrottle.isFastClick(500)) {
            if (this.itemView.listener != null) {
                this.itemView.listener.onItemClick(this.model);
            }
        }
    }

    ThemeItemClickListener(ThemeItemView themeItemView, ThemeDetailModel themeDetailModel) {
        this.itemView = themeItemView;
        this.model = themeDetailModel;
    }
}
