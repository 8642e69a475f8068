/*
 * Sets a TextView's text, text color and background drawable to match a follow state, with one
 * style each for states 0, 1 and 11.
 */
package unnamed;

import android.widget.TextView;

public final class FollowButtonStyler
{
    public static void applyFollowStyle(final TextView textView, final int followState) {
        int bg_text_id;
        // Any other state, including the -1 that getFollowState returns for an unknown user,
        // leaves the view untouched.
        if (!FollowManager.isValidFollowState(followState)) {
            return;
        }
        if (followState == 0) {
            textView.setText(R.string.xiaoying_str_community_add_follow_btn);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_ff5e13));
            bg_text_id=R.drawable.comm_shape_bg_follow_ff5e13;
        }
        else if (followState == 1) {
            textView.setText(R.string.xiaoying_str_community_has_followed_btn);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_babaco));
            bg_text_id=R.drawable.comm_shape_bg_follow_babac0;
        }
        else {
            if (followState != 11) {
                return;
            }
            textView.setText(R.string.xiaoying_str_community_follow_applied_btn);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_155599));
            bg_text_id=R.drawable.comm_shape_bg_follow_155599;
        }
        // The background is applied last, only after one of the three branches has picked a
        // drawable.
        textView.setBackgroundResource(bg_text_id);
    }
}
