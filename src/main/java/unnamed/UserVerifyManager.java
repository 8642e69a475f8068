/*
 * Holds one process-wide verification level for the signed-in user, reached through the lazily
 * created getInstance. refreshVerifyState first takes the level stored under the user's preference
 * key and raises it to 2 when AccountBindStore reports bind type two. It then asks the server and
 * may change the level again from the reply. PhoneBindManager.onBindSuccess also writes the field
 * directly.
 */
package unnamed;

import android.os.Build;

import com.selvanex.teldedex.biz.user.api.model.UserVerifyInfoRequestParams;
import com.selvanex.teldedex.biz.user.api.model.UserVerifyInfoResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserVerifyManager {
    private static volatile UserVerifyManager instance;

    public int verifyState = 0;

    public final void refreshVerifyState() {
        final String userId = UserServiceProxy.getUserId();
        this.verifyState = PrefsManager.getInstance().getInt("pref_key_verify_info_" + userId, 0);

        // This raise is not written back to preferences; only server results are stored.
        if (AccountBindStore.hasBindTypeTwo(userId) && this.verifyState < 2) {
            this.verifyState = 2;
        }

        UserVerifyInfoRequestParams params = new UserVerifyInfoRequestParams();
        params.fields = new ArrayList<>();
        params.fields.add("realname");
        params.fields.add("phoneverify");
        params.fields.add("thirdRealname");
        params.appInfo = new UserVerifyInfoRequestParams.AppInfoBean();
        params.appInfo.mobileType = Build.MODEL;
        params.appInfo.platform = "Android";
        params.appInfo.platformVersion = Build.VERSION.RELEASE;

        // The reply is handled on an io thread, so verifyState may change after refreshVerifyState
        // has returned.
        UserVerifyRepository.requestUserVerifyInfo(userId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                    }

                    @Override
                    public final void onSuccess(Object response) {
                        UserVerifyInfoResult result = (UserVerifyInfoResult) response;
                        // A passed real-name check sets 3 outright. Otherwise a passed phone check
                        // keeps the higher of the current level and 2, so 3 stays 3 and 0 becomes
                        // 2. Any other reply, or an error, leaves both the field and the stored
                        // value unchanged.
                        if (result.realname != null && "passed".equals(result.realname.status)) {
                            verifyState = 3;
                            PrefsManager.getInstance().putInt("pref_key_verify_info_" + userId, verifyState);
                        } else if (result.phoneverify != null && "passed".equals(result.phoneverify.status)) {
                            verifyState = Math.max(verifyState, 2);
                            PrefsManager.getInstance().putInt("pref_key_verify_info_" + userId, verifyState);
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }
                });
    }

    private UserVerifyManager() {}

    public static UserVerifyManager getInstance() {
        if (instance == null) {
            synchronized (UserVerifyManager.class) {
                if (instance == null) {
                    instance = new UserVerifyManager();
                }
            }
        }
        return instance;
    }
}
