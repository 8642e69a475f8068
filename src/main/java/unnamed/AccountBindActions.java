package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindConstant;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

/**
 * Presenter that AccountBindAdapter sets on every list row binding. A tap on a bound row offers to
 * remove the account (the phone: to change it, after checking the old number); a tap on an unbound
 * row binds one: the phone through the phone page, the others through their sign-in.
 */
public final class AccountBindActions {

    public int bindCount;
    /**
     * The sign-in started for binding, whose screen result the page passes back.
     */
    public SnsBindAuthListener authListener;
    public int authSnsType = -1;

    public final void onItemClick(View view, AccountBindDisplayModel model) {
        Activity activity = (Activity) view.getContext();
        boolean bound = ObservableValues.unboxBoolean(model.isBinded);
        AccountBindConstant.onEventBindClick(bound, model.bindType);
        if (bound) {
            DialogBuilder.CommonDialogBuilder builder = new DialogBuilder.CommonDialogBuilder(activity)
                    .negativeText(R.string.xiaoying_str_com_cancel);
            if (model.bindType == AccountBindConstant.BIND_TYPE_PHONE) {
                builder.content(R.string.xiaoying_str_vip_change_bind_phone_number)
                        .positiveText(R.string.xiaoying_str_com_ok)
                        .onPositive(new PhoneVerifyClickListener(this, activity, model.bindID))
                        .onNegative(new DismissClickListener(this));
            } else {
                builder.content(R.string.xiaoying_str_community_sns_unbind)
                        .positiveText(R.string.xiaoying_str_com_ok)
                        .onPositive(new UnbindClickListener(this, model))
                        .onNegative(new CancelClickListener(this));
            }
            builder.show();
        } else if (model.bindType == AccountBindConstant.BIND_TYPE_PHONE) {
            UserRouter.launchPhoneVerifyActivity(activity, 2, 2, -1L, -1L);
        } else {
            authSnsType = snsTypeOf(model.bindType);
            authListener = new SnsBindAuthListener(this, model, activity);
            SnsLoginManager.getInstance().startAuth(activity, new SnsAuthTransData.Builder().snsType(authSnsType).snsAuthListener(authListener));
        }
    }

    /**
     * The sign-in type an account bind type is made with: QQ 10, WeChat 7, Weibo 1, Huawei 46.
     */
    static int snsTypeOf(int bindType) {
        switch (bindType) {
            case AccountBindConstant.BIND_TYPE_QQ:
                return 10;
            case AccountBindConstant.BIND_TYPE_WEIXIN:
                return 7;
            case AccountBindConstant.BIND_TYPE_WEIBO:
                return 1;
            default:
                return 46;
        }
    }
}
