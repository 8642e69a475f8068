/*
 * Lifecycle observer that, on the first activity resume after resumeFlag[0] is set, removes itself
 * and cancels the clause view's dialog if it is showing while VipManager reports a pending
 * payment.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class BaseClauseView$1 implements LifecycleObserver {
    boolean[] resumeFlag;
    BaseClauseView clauseView;
    FragmentActivity activity;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if(!resumeFlag[0]) {
            return;
        }
        activity.getLifecycle().removeObserver(this);
        if(VipManager.getInstance().isPaymentPending()) {
            if(clauseView.dialog.isShowing()) {
                clauseView.dialog.cancel();
            }

        }
    }

}
