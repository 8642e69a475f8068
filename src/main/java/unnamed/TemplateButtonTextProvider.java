/*
 * Chooses the action-button label for the template detail screen and drives the delayed retry loop
 * of TemplateRetryTask, which calls back into scheduleRouteDelayed and into the held
 * TemplateDetailAct.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.app.home8.template.ui.TemplateDetailAct;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.iap.IapServiceProxy;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TemplateButtonTextProvider {
    public TemplateDetailAct detailAct;

    public final String getButtonText(QETemplateInfo info) {
        int stringId;
        // The reward-ad label is used only when the event code is 1109, the user is not VIP and
        // the template code is not in StringSetChecker; otherwise VIP templates get the VIP label
        // and all other templates get the use label.
        if (info.getEventCode() != 1109 || isVip() || StringSetChecker.contains(info.getTemplateCode())) {
            if (info.isVipTemplate(1110)) {
                stringId = R.string.xiaoying_str_template_vip_button;
            } else {
                stringId = R.string.xiaoying_str_creator_use_templates;
            }
        } else {
            AdViewController ctrl = RewardAdManager.getAdController();

            ctrl.isAdReady();
            stringId = R.string.xiaoying_str_reward_ad_button_lucky;
        }
        return this.detailAct.getString(stringId);
    }

    public static boolean isVip() {
        // Only a Boolean true counts, so null or any other result means not VIP.
        Object obj = IapServiceProxy.execute("isVip");
        return obj instanceof Boolean && (Boolean) obj;
    }

    public final void scheduleRouteDelayed(Activity activity, QETemplateInfo info, int pageFrom, ICommonFuncRouter router, Activity sourceAct, int retryCount)
    {
        AndroidSchedulers.mainThread().scheduleDirect(new TemplateRetryTask(this, retryCount, activity, info, pageFrom, router, sourceAct), 500L, TimeUnit.MILLISECONDS);
    }

    public TemplateButtonTextProvider(TemplateDetailAct detailAct)
    {
        this.detailAct = detailAct;
    }
}
