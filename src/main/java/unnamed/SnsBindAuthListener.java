/*
 * Receives the result of a sign-in that AccountBindActions starts for an unbound social row and
 * turns it into a server bind. On completion it sends the uid from the sign-in data with the row's
 * bind type. On the main thread, a success fills the row, passes it to
 * AccountBindManager.updateBindInfo to update the shared rows and storage, logs the result event
 * and shows a toast. A refused bind, a request error or a failed sign-in logs a failure event and
 * shows a message; a cancelled sign-in does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindConstant;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class SnsBindAuthListener implements SnsAuthListener {
    final AccountBindActions actions;
    final AccountBindDisplayModel model;
    final Activity activity;

    @Override
    public final void onAuthComplete(final int platform, final Bundle data) {
        // uid becomes the bindID and nickname the shown name; Bundle.getString returns null for
        // either key that is missing.
        final String uid = data.getString("uid");
        final String nickname = data.getString("nickname");

        AccountRepository.bindAccount(uid, model.bindType, "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        CommonResponseResult result = (CommonResponseResult) o;
                        if (result.status) {
                            // The tapped row is updated first so the list shows the bind.
                            // updateBindInfo then finds the matching row in bindModels by bind
                            // type and saves all rows.
                            model.bindID = uid;
                            model.bindName = nickname;
                            model.isBinded.setValue(true);


                            AccountBindManager.getInstance().updateBindInfo(model.bindType, model.bindID, model.bindName);

                            AccountBindConstant.onEventBindResult(true, model.bindType, "");

                            ToastUtils.show(activity, R.string.xiaoying_str_phone_number_bind_success, Toast.LENGTH_SHORT);
                        } else {
                            AccountBindConstant.onEventBindResult(false, model.bindType, "server errorCode : " + result.code);
                            // Code 10000004 shows the already-bound message, 10000008 another
                            // message through the application context, and any other code the
                            // generic one. The failure event carries the code.
                            if ("10000004".equals(result.code)) {
                                ToastUtils.show(activity, R.string.xiaoying_str_bing_account_already_binded, Toast.LENGTH_SHORT);
                            } else if ("10000008".equals(result.code)) {
                                ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_unregister_vip_account_fail, Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.show(activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A request error logs the exception message as the failure reason, then
                        // shows the generic message.
                        AccountBindConstant.onEventBindResult(false, model.bindType, e.getMessage());
                        ToastUtils.show(activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public final void onAuthFail(int platform, int code, String des) {
        // The sign-in's own description becomes the failure reason, and this toast stays up longer
        // than the others.
        AccountBindConstant.onEventBindResult(false, model.bindType, des);
        ToastUtils.show(activity, R.string.xiaoying_str_community_register_fail, Toast.LENGTH_LONG);
    }

    @Override
    public final void onAuthCancel(int platform) {

    }

    public SnsBindAuthListener(AccountBindActions actions, AccountBindDisplayModel model, Activity activity) {
        this.actions = actions;
        this.model = model;
        this.activity = activity;

    }
}
