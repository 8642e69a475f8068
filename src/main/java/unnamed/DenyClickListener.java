/*
 * On a click, reports the result deny through HomeGdprConsentPopF.reportResult, then finishes the
 * activity this listener was built with.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.app.homepage.pop.HomeGdprConsentPopF;

/**
 * Deny on the privacy sheet: nothing is stored and the app is left.
 */
public final class DenyClickListener implements View.OnClickListener {
    /**
     * Stored along with the other two fields at construction.
     */
    final HomeGdprConsentPopF pop;
    final Activity activity;
    final boolean isGdprConsent;

    public DenyClickListener(HomeGdprConsentPopF pop, Activity activity, boolean isGdprConsent) {
        this.pop = pop;
        this.activity = activity;
        this.isGdprConsent = isGdprConsent;
    }

    @Override
    public void onClick(View v) {
        HomeGdprConsentPopF.reportResult("deny");
        activity.finish();
    }
}
