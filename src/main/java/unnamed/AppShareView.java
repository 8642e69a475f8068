/*
 * Shows a share button and a feedback link, inflated by an instance initializer that runs after
 * super(context). Sharing opens a share dialog on the hosting FragmentActivity. Feedback outside
 * China goes straight to openOnlineSupport. Inside China, a FeedbackDialog lets the user pick
 * online support or the phone line, and the static helpers route that choice back through this
 * view. One argMap is created per dialog and handed to whichever helper runs.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.HashMap;
import java.util.Map;

public final class AppShareView extends ConstraintLayout {
    {
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_app_share, this, true);
        ((TextView) findViewById(R.id.btnShare)).setOnClickListener(v -> shareApp(this));
        findViewById(R.id.tvFeedback).setOnClickListener(v -> openFeedback(this));
    }

    public AppShareView(Context context) {
        super(context);
    }

    /**
     * The view's context must be a FragmentActivity, or the cast throws.
     */
    static void shareApp(AppShareView view) {
        AppShareDialog.showShareDialog((FragmentActivity) view.getContext());
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. If no app handles it, the exception from startActivity is caught and printed, so the
     * tap cannot crash the view.
     */
    static void callPhoneSupport(AppShareView view, HashMap<String, Object> argMap) {
        argMap.put("which", "电话客服");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "4000000000"));
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.getContext().getApplicationContext();
    }

    final void openOnlineSupport() {
        // Returns at once for a non-Activity context; otherwise the feedback screen always opens,
        // whether or not isAvailable is true.
        if (!(getContext() instanceof Activity)) return;
        if (FeedbackSender.isAvailable(getContext().getApplicationContext())) {
            Map<String, Object> argMap = new HashMap<>();
            argMap.put("lang", FeedbackSender.getLanguage(getContext().getApplicationContext()));
            getContext().getApplicationContext();
        }
        FeedbackSender.open((Activity) getContext(), -1L, false);
    }

    /**
     * Inside China with a context that is not a FragmentActivity, the click does nothing, because
     * the dialog needs that activity's fragment manager.
     */
    static void openFeedback(AppShareView view) {
        if (!AppStateModel.getInstance().isInChina()) {
            view.openOnlineSupport();
            return;
        }
        if (view.getContext() instanceof FragmentActivity) {
            HashMap<String, Object> argMap = new HashMap<>();
            // The choice dialog: 0 online support, 1 the phone line.
            FeedbackDialog dialog = new FeedbackDialog();
            // Any value other than 0 or 1 is ignored.
            dialog.listener = which -> {
                if (which == 0) {
                    contactOnlineSupport(view, argMap);
                } else if (which == 1) {
                    callPhoneSupport(view, argMap);
                }
            };
            dialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "feedbackDialog");
        }
    }

    /**
     * Receives the map created in openFeedback for the current dialog, and opens support before
     * tagging it.
     */
    static void contactOnlineSupport(AppShareView view, HashMap<String, Object> argMap) {
        view.openOnlineSupport();
        argMap.put("which", "在线客服");
        view.getContext().getApplicationContext();
    }
}
