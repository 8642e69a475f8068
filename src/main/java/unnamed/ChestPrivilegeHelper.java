package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.user.IAccountAPI;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ChestPrivilegeHelper {
    // Returns true when the claim was handled here, possibly after a login prompt
    static boolean claimWithLogin(final View view, final ChestTask chestTask) {
        if (!chestTask.canReceive) {
            return false;
        }
        if (UserServiceProxy.isLogin()) {
            claimChest(view, chestTask);
            return true;
        }
        // The login listener claims only on success; on failure or cancel nothing is claimed, yet
        // the method still reports the tap as handled.
        LoginRouter.startSettingBindAccountActivity(4097L, new LoginRouter.OnLoginListener() {
            @Override
            public final void onLoginSuccess() {
                ChestPrivilegeHelper.claimChest(view, chestTask);
            }

            @Override
            public final void onLoginFail() {
            }

            @Override
            public final void onLoginCancel() {
            }
        });
        return true;
    }

    /**
     * Without a registered IAccountAPI no request is made and the chest state stays unchanged.
     */
    static void claimChest(final View view, final ChestTask chestTask) {
        IAccountAPI iAccountAPI = (IAccountAPI) ARouter.getInstance().navigation(IAccountAPI.class);
        if (iAccountAPI != null) {
            final ChestReward currentReward = chestTask.getCurrentReward();
            // The update runs on the io scheduler and its result is delivered on the main thread,
            // so the observable values and the Activity below are touched on the UI thread.
            iAccountAPI.updateUserPrivilege(new Gson().toJson(UserBusinessManager.getHeadBorderInfo(currentReward.userId))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public final void onSubscribe(Disposable disposable2) {
                }

                @Override
                public final void onSuccess(Object obj) {
                    // A false reply changes nothing; the chest stays claimable.
                    if (((Boolean) obj).booleanValue()) {
                        currentReward.receivedState.setValue(Boolean.valueOf(true));
                        // The count is set to exactly 1 rather than incremented from its previous
                        // value.
                        chestTask.receivedCount.setValue(Integer.valueOf(1));
                        // The view's context is cast without a check; ChestClickHandler only calls
                        // in with an Activity context.
                        Activity activity = (Activity) view.getContext();
                        ICommonFuncRouter iCommonFuncRouter = (ICommonFuncRouter) ARouter.getInstance().navigation(ICommonFuncRouter.class);
                        if (iCommonFuncRouter != null) {
                            iCommonFuncRouter.executeTodo(activity, currentReward.todoParam, null);
                        }
                        MissionPrefs.getInstance().setHiddenMissionShown(false);
                    }
                }

                @Override
                public final void onError(Throwable th) {
                    // Errors are only printed; the reward state is left as it was.
                    th.printStackTrace();
                }
            });
        }
    }
}
