package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.selvanex.teldedex.component.feedback.model.FBExtraDataInfo;

import java.util.Locale;

/**
 * Entry to the feedback screens from the rest of the app: the question-and-answer page (which
 * leads on to reporting an issue or to chat with support), or a prefilled issue report.
 */
public final class FeedbackSender {

    /** Feedback needs the server, so it is offered only with a network connection. */
    public static boolean isAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().toString();
    }

    /** Opens the question-and-answer page; fbId > 0 opens that report's conversation from it. */
    public static void startFeedback(Activity activity, long fbId, boolean openQQ) {
        FBExtraDataInfo info = new FBExtraDataInfo();
        info.fbID = fbId;
        info.isOpenQQ = openQQ;
        info.language = getLanguage(activity);
        FeedbackNavigator.openNewFeedback(activity, info);
    }

    public static void open(Activity activity, long fbId, boolean openQQ) {
        startFeedback(activity, fbId, openQQ);
    }

    /** Opens the question-and-answer page with chat with support; from tells where it was opened. */
    public static void startChat(Activity activity, int from, String puiddigest) {
        FBExtraDataInfo info = new FBExtraDataInfo();
        info.from = from;
        info.puiddigest = puiddigest;
        info.isOpenQQ = true;
        info.language = getLanguage(activity);
        FeedbackNavigator.openNewFeedback(activity, info);
    }

    /** Opens the report form with the issue text filled in and extra text appended on submit. */
    public static void send(Activity activity, String extraMsg, String content) {
        FeedbackNavigator.openFeedbackWithIssue(activity, extraMsg, content);
    }

    /** True when the context's activity is finishing or gone, so nothing should be shown on it. */
    public static boolean isContextDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
