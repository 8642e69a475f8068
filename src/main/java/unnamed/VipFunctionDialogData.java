/*
 * Supplies the contents of a function dialog for a failed restore: a header image, a title and
 * description read from string resources, and two buttons. The left one logs a "contact" click and
 * opens the feedback page; the right one logs "retry" and starts a new restore through IapService.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The "restore failed" dialog: contact us on the left, try the restore again on the right.
 */
final class VipFunctionDialogData implements FunctionDialogItem {

    private static String text(int resId) {
        // Strings come from the pay facade's context, so the facade must hold a context before the
        // title or description is asked for.
        return PayManagerFacade.getInstance().getContext().getString(resId);
    }

    @Override
    public boolean bindLeftButton(TextView textView) {
        textView.setText(R.string.iap_vip_restore_contact);
        return true;
    }

    @Override
    public boolean bindRightButton(TextView textView) {
        textView.setText(R.string.iap_vip_restore_retry);
        return true;
    }

    @Override
    public int getHeadImageRes() {
        return R.drawable.iap_vip_function_v1;
    }

    @Override
    public String getTitle() {
        return text(R.string.iap_vip_restore_failed_title);
    }

    @Override
    public String getDescription() {
        return text(R.string.iap_vip_restore_failed_desc);
    }

    @Override
    public void onLeftClick(Activity activity) {
        AnalyticsUtil.trackEvent("Restore_Failed_Dialog_Click", "contact");
        // The feedback page takes a FragmentActivity; with any other activity only the click is
        // logged.
        if (activity instanceof FragmentActivity) {
            PayManagerFacade.getInstance().openFeedbackPage((FragmentActivity) activity);
        }
    }

    @Override
    public void onRightClick(Activity activity) {
        AnalyticsUtil.trackEvent("Restore_Failed_Dialog_Click", "retry");
        IapService.getInstance().restore();
    }
}
