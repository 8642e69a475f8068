/*
 * Click handler for the bind-phone button on the VIP success screen: it reports an analytics event
 * whose label is picked by the isFromExchange flag, opens phone verification, then leaves the
 * success screen through onBackPressed.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.router.user.UserRouter;

final class PhoneBindClickListener implements View.OnClickListener {
    final VipOpenSuccessActivity activity;
    final boolean isFromExchange;
    PhoneBindClickListener(VipOpenSuccessActivity vipOpenSuccessActivity, boolean z) {
        this.activity = vipOpenSuccessActivity;
        this.isFromExchange = z;
    }
    
    @Override
    public final void onClick(View view) {
        AnalyticsUtil.reportEvent(this.isFromExchange ? "\u5151\u6362\u6210\u529f" : "\u8d2d\u4e70\u6210\u529f");
        
        UserRouter.launchPhoneVerifyActivity(this.activity, 2, 2, -1L, -1L);
        this.activity.onBackPressed();
    }
}
