/*
 * Shows the subtitle text when it is non-empty and hides the view otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

final class SubtitleObserver implements DataObserver {
    final VipMembershipFragment owner;

    public final void onChanged(Object text) {
        String subtitle = (String) text;
        // Null and empty strings both hide it, and GONE also frees its layout space.
        if (TextUtils.isEmpty(subtitle)) {
            owner.subtitleView.setVisibility(View.GONE);
            return;
        }
        owner.subtitleView.setVisibility(View.VISIBLE);
        owner.subtitleView.setText(subtitle);
    }

    SubtitleObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
