/*
 * Rebuilds the domestic tag row of the membership screen from each new list of tag strings, with
 * one inflated tag view per string.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

final class DomesticTagsObserver implements DataObserver {
    final VipMembershipFragment owner;

    public final void onChanged(Object list) {
        List<String> domesticTags = (List<String>) list;
        // A null or empty list leaves the views already shown in place rather than clearing them.
        if (domesticTags != null && !domesticTags.isEmpty()) {
            owner.domesticTags.removeAllViews();
            for (String tag : domesticTags) {
                // Inflated without attaching so the row's layout params apply. The layout root
                // must be a TextView for the cast below.
                View view = LayoutInflater.from(owner.requireContext()).inflate(R.layout.iap_vip_membership_tag, owner.domesticTags, false);
                ((TextView) view).setText(tag);
                owner.domesticTags.addView(view);
            }
        }
    }

    DomesticTagsObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
