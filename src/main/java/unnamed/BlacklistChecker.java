package unnamed;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Whether a chat with a user may go both ways: the peer's messages reach me when I take messages
 * from everybody ("0") or follow the peer; mine reach the peer unless the peer takes messages only
 * from the users it follows ("1").
 */
public class BlacklistChecker {
    public int followState = -1;
    public boolean canReceiveMessages = true;
    public boolean canSendMessages = true;

    public interface Callback {
        void onResult(boolean canSendReceive);
    }

    /** Loads the state for peerId and tells callback on the main thread. */
    public void loadUserSettings(String peerId, Callback callback) {
        followState = FollowManager.getInstance().getFollowState(peerId);
        String myFlag = PrefsManager.getInstance().getString("pref_key_imsettting_receive_flag", "0");
        canReceiveMessages = !"1".equals(myFlag) || followState == 1;
        if (!UserServiceProxy.isLogin()) {
            callback.onResult(canReceiveMessages);
            return;
        }
        UserApiClient.getUserRelation(peerId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<JsonParams>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(JsonParams result) {
                        canSendMessages = !(result.has("settingValue") && "1".equals(result.get("settingValue").getAsString()));
                        callback.onResult(canReceiveMessages);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onResult(canReceiveMessages);
                    }
                });
    }
}
