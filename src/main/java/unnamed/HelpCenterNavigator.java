/*
 * Entry points of the help-center flow. Two navigation methods start an activity and then record
 * an event through FaqEventTracker. checkHasNewMessage asks the feedback API whether a new message
 * exists, and getConfigJson serializes one FAQ entry held by FaqDataCenter. createLauncherDialog
 * builds a bottom dialog whose confirm action opens the feedback detail screen.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.selvanex.moblie.component.feedback.detail.FeedbackDetailAct;
import com.selvanex.moblie.component.feedback.faq.UserFaqAct;

import org.json.JSONObject;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class HelpCenterNavigator {
    public static final HelpCenterNavigator INSTANCE = new HelpCenterNavigator();

    private HelpCenterNavigator() {
    }

    public static Single<Boolean> checkHasNewMessage() {
        // The request carries an empty JSON object, and NewMessageMapper turns the response into a
        // single Boolean.
        JSONObject para = new JSONObject();
        FeedbackApiProxy feedbackApiProxy = FeedbackApiProxy.INSTANCE;
        Single<Boolean> observable = FeedbackApiProxy.checkNewMessage(para).map(NewMessageMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "FeedbackApiProxy.checkNe\u2026.data.isNew\n            }");
        return observable;
    }

    public static void openHelpPage(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, UserFaqAct.class));
        FaqEventTracker eventTracker = FaqEventTracker.INSTANCE;
        FaqEventTracker.trackEvent("Feedback_Help_Page_Enter");
    }

    /**
     * Works like openHelpPage, but for the feedback detail screen and with a different event id.
     */
    public static void openFeedbackDetail(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, FeedbackDetailAct.class));
        FaqEventTracker eventTracker = FaqEventTracker.INSTANCE;
        FaqEventTracker.trackEvent("Customer_Help_Click");
    }

    public static String getConfigJson(int configId) {
        FaqDataCenter faqDataCenter = FaqDataCenter.Companion.getInstance();
        // The map lookup uses the boxed id; an unknown id yields null, which Gson serializes as
        // the string null rather than throwing.
        String json = new Gson().toJson(faqDataCenter.faqInfoById.get(Integer.valueOf(configId)));
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(dataMap[configId])");
        return json;
    }

    public static BaseDialogFragment2 createLauncherDialog(final FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The layout is inflated without a parent, and its views are checked one by one below
        // before a binding is built.
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_launcher, null);
        String missingId;
        int descId = R.id.tvDesc;
        // Each required view is checked in turn: tvDesc, tvNegative, tvPositive, viewDivider1,
        // viewDivider2. The first one that is missing is named in the NullPointerException thrown
        // at the end.
        TextView descView = (TextView) dialogRoot.findViewById(descId);
        if (descView != null) {
            int negativeId = R.id.tvNegative;
            TextView negativeView = (TextView) dialogRoot.findViewById(negativeId);
            if (negativeView != null) {
                int positiveId = R.id.tvPositive;
                TextView positiveView = (TextView) dialogRoot.findViewById(positiveId);
                if (positiveView != null) {
                    int divider1Id = R.id.viewDivider1;
                    View dividerView1 = dialogRoot.findViewById(divider1Id);
                    if (dividerView1 != null) {
                        int divider2Id = R.id.viewDivider2;
                        View dividerView2 = dialogRoot.findViewById(divider2Id);
                        if (dividerView2 != null) {
                            final LauncherDialogBinding launcherDialogBinding = new LauncherDialogBinding((ConstraintLayout) dialogRoot, descView, negativeView, positiveView, dividerView1, dividerView2);
                            Intrinsics.checkNotNullExpressionValue(launcherDialogBinding, "QvFbkDialogLauncherBindi\u2026launcher, null)\n        )");
                            ConstraintLayout constraintLayout = launcherDialogBinding.a;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                            // The dialog wraps the binding root, so the listeners set below act on
                            // views inside it.
                            final BottomDialog2 dialog = new BottomDialog2(constraintLayout);
                            // Clicking c only dismisses the dialog.
                            launcherDialogBinding.c.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            // Clicking d opens the feedback detail screen first and then dismisses
                            // the dialog, so the activity start is issued while the dialog is
                            // still showing.
                            launcherDialogBinding.d.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    HelpCenterNavigator feedbackNavigator = HelpCenterNavigator.INSTANCE;
                                    HelpCenterNavigator.openFeedbackDetail(activity);
                                    dialog.dismiss();
                                }
                            });
                            // The dialog is shown under a fixed tag before the method returns, so
                            // the caller receives a dialog that has already been shown.
                            dialog.show(activity.getSupportFragmentManager(), "fbk_launcher_dialog");
                            return dialog;
                        }
                        missingId = "viewDivider2";
                    } else {
                        missingId = "viewDivider1";
                    }
                } else {
                    missingId = "tvPositive";
                }
            } else {
                missingId = "tvNegative";
            }
        } else {
            missingId = "tvDesc";
        }
        // Reached only when one of the five lookups returned null; missingId holds the first such
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
