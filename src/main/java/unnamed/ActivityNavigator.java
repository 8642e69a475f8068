/*
 * Opens a community screen for a piece of text such as a tag. navigateToActivity first gets an
 * Activity from the context. It then looks up an activity id for the text and opens that
 * activity's video list, a user page taken from the JSON, or a search list with a slide
 * transition. The two public helpers return whether they started a screen, and navigateToActivity
 * uses that result to choose the fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;

import org.json.JSONObject;

public final class ActivityNavigator {
    public static boolean startActivityById(Activity paramActivity, String paramString) {
        // An empty id means no activity matched; returning false lets the caller fall back to a
        // search or a user page.
        if (TextUtils.isEmpty(paramString))
            return false;
        CommunityRouter.openActivityVideoList(paramActivity, paramString);
        return true;
    }

    public static boolean startActivityWithAnim(Activity paramActivity, String paramString1, String paramString2) {
        // Always returns true. The transition is set right after the screen is started, so it
        // slides in from the right.
        CommunityRouter.openSearchVideoList(paramActivity, paramString1, paramString2);
        paramActivity.overridePendingTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate);
        return true;
    }

    public static void navigateToActivity(Context paramContext, String paramString, JSONObject paramJSONObject, int paramInt) {
        if (!(paramContext instanceof Activity)) {
            // Only one wrapper level is unwrapped. A context whose base is another wrapper is
            // reported here and nothing opens.
            if (!(paramContext instanceof ContextWrapper)) {
                CrashReporter.report(new ErrorException(" getcontext() is not activity ?" + paramContext.toString()));
                return;
            }
            paramContext = ((ContextWrapper)paramContext).getBaseContext();
            if (!(paramContext instanceof Activity)) {
                CrashReporter.report(new ErrorException(" getcontext() is not activity ?" + paramContext));
                return;
            }
        }
        Activity activity = (Activity)paramContext;
        // paramString must be non-null. Every "#" is removed before the lookup, so "#dance# " is
        // looked up as "dance".
        String activityId = XYActivityInfoMgr.getInstance().getActivityId(activity, paramString.replace("#", "").trim());
        if (!startActivityById(activity, activityId))
            if (paramJSONObject == null || !paramJSONObject.has(paramString)) {
                startActivityWithAnim(activity, activityId, paramString);
            } else {
                JSONObject userObject = paramJSONObject.optJSONObject(paramString);
                if (userObject == null)
                    return;
                CommunityRouter.openUserPage(activity, paramInt, userObject.optString("auiddigest"), paramString);
            }
    }
}
