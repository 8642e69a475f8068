/*
 * Runnable that TemplateButtonTextProvider.scheduleRouteDelayed posts to the main thread with a
 * 500 ms delay. Each run carries its round number, and it holds the activity, template, router and
 * page values only to hand them to the next round. The last round ends the loop through the
 * owner's TemplateDetailAct.
 */
package unnamed;

import android.app.Activity;

/**
 * Queries the reward ad controller and reschedules itself; after more than five
 * rounds it dismisses the loading dialog and applies the current template.
 */
final class TemplateRetryTask implements Runnable {
    private final TemplateButtonTextProvider owner;
    /**
     * Round number, passed on plus one with each reschedule.
     */
    private final int retryCount;
    private final android.app.Activity activity;
    private final com.selvanex.teldedex.templatex.db.entity.QETemplateInfo templateInfo;
    private final int eventType;
    private final com.selvanex.teldedex.router.common.ICommonFuncRouter router;
    private final android.app.Activity hostActivity;

    public TemplateRetryTask(TemplateButtonTextProvider owner, int retryCount, android.app.Activity activity,
                      com.selvanex.teldedex.templatex.db.entity.QETemplateInfo templateInfo,
                      int eventType, com.selvanex.teldedex.router.common.ICommonFuncRouter router,
                      android.app.Activity hostActivity) {
        this.owner = owner;
        this.retryCount = retryCount;
        this.activity = activity;
        this.templateInfo = templateInfo;
        this.eventType = eventType;
        this.router = router;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void run() {
        TemplateButtonTextProvider ownerRef = this.owner;
        int count = this.retryCount;
        Activity activityRef = this.activity;
        com.selvanex.teldedex.templatex.db.entity.QETemplateInfo templateRef = this.templateInfo;
        int eventRef = this.eventType;
        com.selvanex.teldedex.router.common.ICommonFuncRouter routerRef = this.router;
        Activity hostRef = this.hostActivity;

        AdViewController t = RewardAdManager.getAdController();
        t.isAdReady();
        // Example: when the first schedule passes 0, rounds run with counts 0 to 6 about 500 ms
        // apart, and the round with 6 is the first above five, so the template is applied about
        // 3500 ms after the first schedule.
        if (count > 5) {
            LoadingDialogHelper.dismiss();
            ownerRef.detailAct.applyCurrentTemplate();
        } else {
            ownerRef.scheduleRouteDelayed(activityRef, templateRef, eventRef, routerRef, hostRef, count + 1);
        }
    }
}
