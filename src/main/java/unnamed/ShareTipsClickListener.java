/*
 * Click handler for the share tips popup's text; it dismisses the popup stored on the share bar.
 */
package unnamed;

import android.view.View;

final class ShareTipsClickListener implements View.OnClickListener {
    private final ShareBarView shareView;

    public ShareTipsClickListener(ShareBarView view) {
        this.shareView = view;
    }

    @Override
    public final void onClick(View view) {
        // The null check covers a tap that reaches this handler before any popup has been
        // assigned.
        if (this.shareView.sharePopup != null) {
            this.shareView.sharePopup.dismiss();
        }
    }
}
