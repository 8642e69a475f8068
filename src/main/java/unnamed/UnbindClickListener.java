/*
 * Positive handler of the unbind dialog for a bound social row. It first asks the server whether
 * this account is the user's only bind, and calls unbindAccount only when the check passes and
 * says it is not. Otherwise the chain fails with an "unique account" error. Both requests run on
 * io threads and the result arrives on the main thread. There a success clears the row, rewrites
 * AccountBindManager's rows and stored list and shows a toast, while a failure shows a message
 * chosen by server code.
 */
package unnamed;

import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;
import com.selvanex.teldedex.biz.user.api.model.AccountBindInfo;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class UnbindClickListener implements DialogBuilder.DialogClickListener {
    final AccountBindActions actions;
    final AccountBindDisplayModel model;

    public UnbindClickListener(AccountBindActions actions, final AccountBindDisplayModel model) {
        this.actions = actions;
        this.model = model;
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        // 用户点击确认解绑, 进行账户解绑, 解绑完成后更新本地展示的账户绑定信息
        // 并更新本地的绑定信息
        AccountRepository.checkUniqueBinded(model.bindID, UserServiceProxy.getUserId(), model.bindType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        CommonResponseResult checkRes = (CommonResponseResult) o;
                        // 校验通过 (不是唯一绑定的账号) 后才进行解绑
                        if (checkRes.status && !(Boolean) checkRes.data) {
                            // The unbind request carries the row's ID and type plus an empty
                            // string, and its result is what onSuccess receives.
                            return AccountRepository.getAccountApi().unbindAccount(new UnbindAccountRequest(model.bindID, model.bindType, ""));
                        }
                        // onError matches this message text to pick the only-account warning, so
                        // the two strings must stay equal.
                        return Single.error(new Exception("unique account"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        CommonResponseResult result = (CommonResponseResult) o;
                        if (result.status) {
                            // isBinded drives the row on screen; the matching row in the manager
                            // is cleared below, found by bind type.
                            model.isBinded.setValue(false);

                            // 更新账户信息
                            AccountBindManager manager = AccountBindManager.getInstance();
                            int bindType = model.bindType;
                            List<AccountBindInfo> bindInfoList = new ArrayList<>();
                            // As in updateBindInfo, every row is copied into the saved list, bound
                            // or not, so storage mirrors bindModels.
                            for (AccountBindDisplayModel displayModel : manager.bindModels) {
                                if (bindType == displayModel.bindType) {
                                    displayModel.bindID = "";
                                    displayModel.bindName = "";
                                    displayModel.isBinded.setValue(false);
                                }
                                // 解绑完成后, 更新本地的绑定信息
                                AccountBindInfo bindInfo = new AccountBindInfo();
                                bindInfo.bindId = displayModel.bindID;
                                bindInfo.auiddigest = UserServiceProxy.getUserId();
                                bindInfo.bindType = displayModel.bindType;
                                bindInfo.nickname = displayModel.bindName;
                                bindInfoList.add(bindInfo);
                            }

                             // The count is lowered by one rather than recounted, so an unbind
                             // that reaches here turns 3 bound accounts into 2.
                             manager.bindedCount--;


                            // Saved under the current user's ID, like the list in updateBindInfo.
                            AccountBindStore.saveBindInfoList(bindInfoList, UserServiceProxy.getUserId());

                            ToastUtils.show(AppContextProvider.getAppContext(), "解绑成功", Toast.LENGTH_SHORT);


                        } else if ("10000007".equals(result.code)) {
                            // Codes 10000007 and 10000008 get their own messages; any other failed
                            // status shows the generic one.
                            ToastUtils.show(AppContextProvider.getAppContext(), "解绑失败", Toast.LENGTH_SHORT);
                        }else if ("10000008".equals(result.code)) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_unregister_vip_account_fail, Toast.LENGTH_SHORT);
                        }  else {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_verify_name_page_error_hint_name_other, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only the unique-account failure shows a message; other errors just print
                        // their stack trace.
                        if ("unique account".equals(e.getMessage())) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_bing_account_just_one_sns_warning_title, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
