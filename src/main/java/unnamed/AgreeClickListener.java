/*
 * A click starts analytics with the consent flag given at construction and then reports the
 * "agree" result, both through the sheet's static helpers.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.app.homepage.pop.HomeGdprConsentPopF;

/**
 * Agree on the privacy sheet: the consent is stored and analytics start.
 */
public final class AgreeClickListener implements View.OnClickListener {
    final HomeGdprConsentPopF pop;
    final Activity activity;
    /**
     * Passed unchanged to initAnalytics on every click.
     */
    final boolean isGdprConsent;

    public AgreeClickListener(HomeGdprConsentPopF pop, Activity activity, boolean isGdprConsent) {
        this.pop = pop;
        this.activity = activity;
        this.isGdprConsent = isGdprConsent;
    }

    @Override
    public void onClick(View v) {
        HomeGdprConsentPopF.initAnalytics(isGdprConsent);
        HomeGdprConsentPopF.reportResult("agree");
    }
}
