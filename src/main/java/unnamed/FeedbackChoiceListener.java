/*
 * Handles the pick from the feedback dialog that FeedbackClickListener shows for an AppRateView. A
 * pick of 0 opens online support through the owner, and 1 opens the phone dialer with the number
 * filled in. Any other value only builds the local map.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

final class FeedbackChoiceListener implements FeedbackDialog.ChoiceListener {
    private final AppRateView owner;

    public FeedbackChoiceListener(AppRateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChoiceSelected(int which) {
        Map<String, Object> argMap = new HashMap<>();
        if (which == 0) {
            argMap.put("which", "在线客服");
            owner.openOnlineSupport();
        } else if (which == 1) {
            argMap.put("which", "电话客服");
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "4000000000"));
                // If no dialer app exists this throws, and the catch prints it so the tap cannot
                // crash the view.
                owner.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.getContext().getApplicationContext();
    }
}
