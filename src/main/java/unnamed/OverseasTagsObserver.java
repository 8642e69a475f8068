/*
 * Rebuilds the overseas tag row of the membership screen from each new list of tag strings, with
 * one inflated tag view per string.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

final class OverseasTagsObserver implements DataObserver {
    final VipMembershipFragment owner;

    public final void onChanged(Object list) {
        List<String> overseasTags = (List<String>) list;
        // A null or empty list leaves the views already shown in place rather than clearing them.
        if (overseasTags != null && !overseasTags.isEmpty()) {
            owner.overseasTags.removeAllViews();
            for (String tag : overseasTags) {
                // Inflated without attaching so the row's layout params apply. The layout root
                // must be a TextView for the cast below.
                View view = LayoutInflater.from(owner.requireContext()).inflate(R.layout.iap_vip_membership_tag, owner.overseasTags, false);
                ((TextView) view).setText(tag);
                owner.overseasTags.addView(view);
            }
        }
    }

    OverseasTagsObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
