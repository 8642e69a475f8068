/*
 * Opens the feedback screens with explicit intents, each followed by the same slide-in-from-right
 * transition. The extra keys written here ("_index", "_id", "_time", "_content",
 * "fbExtraDataInfo", "_commit_extra_str", "_extra_issue_id", "_extra_issue_content") are what the
 * receiving activities must read, under exactly these names. Only openFeedbackForResult and
 * openFeedbackDetail start for a result, and openFeedbackDetail does so only when its request code
 * is not negative.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvanex.teldedex.component.feedback.activity.FeedbackActivity;
import com.selvanex.teldedex.component.feedback.activity.FeedbackDetailActivity;
import com.selvanex.teldedex.component.feedback.activity.FeedbackHistoryActivity;
import com.selvanex.teldedex.component.feedback.activity.FeedbackNewActivity;
import com.selvanex.teldedex.component.feedback.model.FBExtraDataInfo;

public final class FeedbackNavigator {
    public static void openFeedbackForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must come right after the start call to apply to this
        // transition; each method below keeps that order.
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }

    public static void openHistoryWithInfo(Activity activity, FBExtraDataInfo info) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackHistoryActivity.class);
        Bundle bundle = new Bundle();
        // The info travels as a Parcelable in a Bundle merged into the intent's extras.
        bundle.putParcelable("fbExtraDataInfo", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }

    public static void openFeedbackHistory(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackHistoryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }

    /**
     * Stores adapterPosition under "_index" next to id, time and content. A negative requestCode
     * starts the screen without expecting a result, as openDetailById does.
     */
    public static void openFeedbackDetail(Activity activity, int adapterPosition, long id, long createTime, String content,
                                          int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackDetailActivity.class);
        intent.putExtra("_index", adapterPosition);
        intent.putExtra("_id", id);
        intent.putExtra("_time", createTime);
        intent.putExtra("_content", content);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }

    public static void openFeedbackWithIssue(Activity activity, String commitExtra, String updateLog) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);

        intent.putExtra("_commit_extra_str", commitExtra);
        // The issue id is fixed at 16 for every call; only the commit extra and the content vary.
        intent.putExtra("_extra_issue_id", 16);
        intent.putExtra("_extra_issue_content", updateLog);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }

    public static void openNewFeedback(Activity activity, FBExtraDataInfo info) {
        // Same as openHistoryWithInfo but targets the new-feedback screen, with the class passed
        // straight to the Intent constructor.
        Intent intent = new Intent(activity, FeedbackNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fbExtraDataInfo", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.feedback_slide_in_from_right,
                R.anim.feedback_slide_out_to_left);
    }
}
