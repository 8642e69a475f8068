/*
 * Runs device login through a lazily created singleton: it fetches user info for the device key,
 * stamps it with the zone code, saves it in the user store and notifies registered observers
 * before calling the caller's callback. Failures are logged with either the parsed server error
 * code or the exception and connectivity state, and the callback still fires. The store, observer
 * list and fetcher are created once in the private constructor and shared by every login.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.device.DeviceLoginCallback;
import com.selvanex.teldedex.router.app.device.DeviceLoginObserver;
import com.selvanex.teldedex.router.app.device.DeviceUserInfo;
import com.selvanex.mobile.platform.device.DeviceSession;

import java.util.HashMap;
import java.util.Iterator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DeviceLoginManager {
    private static volatile DeviceLoginManager instance;
    public final DeviceUserStore userStore;
    private final DeviceLoginObserverList observers;
    private final DeviceUserInfoFetcher loginClient;

    public final void login(final DeviceLoginCallback deviceLoginCallback) {
        // Both values are read once before the request, so the zone code saved and logged is the
        // one current when login started.
        final String deviceKey = ClickThrottle.getDeviceKey();
        final String zoneCode = AppStateModel.getInstance().getZoneCode();
        // A stored user means this is a repeat login, so the session is told before fetching
        // again.
        if (this.userStore.getUserInfo() != null) {
            DeviceSession.onRelogin();
        }
        // doOnNext runs ahead of the subscriber's onNext, so user info is saved and observers
        // notified before the callback sees the result.
        loginClient.fetchDeviceUserInfo(deviceKey, this.userStore).doOnNext(new Consumer() {
            public final void accept(Object obj) throws Exception {
                DeviceUserInfo deviceUserInfo = (DeviceUserInfo) obj;
                deviceUserInfo.zoneCode = zoneCode;
                DeviceLoginManager.this.userStore.saveUserInfo(deviceUserInfo);
                Iterator it = DeviceLoginManager.this.observers.observers.iterator();
                // Every registered observer receives the code 2 on each successful fetch.
                while (it.hasNext()) {
                    ((DeviceLoginObserver) it.next()).onChange(2);
                }
            }
        }).subscribe(new Observer() {
            public final void onNext(Object obj) {
                // The callback is optional, and onResult takes no arguments, so success and
                // failure look the same to it.
                if (deviceLoginCallback != null) {
                    deviceLoginCallback.onResult();
                }
            }

            public final void onSubscribe(Disposable disposable) {
            }

            public final void onError(Throwable exception) {
                exception.printStackTrace();
                // false when the failure carries no parsed server error
                boolean isServerError = true;
                ServerErrorInfo errorInfo = null;
                // A parse failure is swallowed and treated like a missing server error, sending
                // the failure down the client-side branch.
                try {
                    errorInfo = ErrorResponseParser.parseErrorResponse(exception);
                } catch (Exception unused) {
                }
                if (errorInfo == null) {
                    isServerError = false;
                } else {
                    try {
                        int errorCode = errorInfo.code;
                        String zoneCodeStr = zoneCode;
                        DebugLogger.log(
                                "_DeviceUserManager DEV_EVENT_DEV_LOGIN_NET_WORK errorCode=" + errorCode +
                                        ",zoneCode=" + zoneCodeStr);
                        HashMap map = new HashMap();
                        map.put("result", String.valueOf(errorCode));
                        if (!TextUtils.isEmpty(zoneCodeStr)) {
                            map.put("zoneCode", zoneCodeStr);
                        }
                    } catch (Exception unused) {
                    }
                }

                if (!isServerError) {
                    // Joins the exception's simple class name and message: an IOException with
                    // message x gives IOException(x).
                    String message = exception.getClass().getSimpleName() + "(" + exception.getMessage() + ")";
                    String zoneCodeStr = zoneCode;
                    boolean networkConnected =
                            NetworkUtils.isNetworkConnected(AppContextProvider.getContext(), false);
                    DebugLogger.log(
                            "_DeviceUserManager DEV_EVENT_DEV_LOGIN_CLIENT_WORK zoneCode = " + zoneCodeStr +
                                    ",networkConnect=" + networkConnected + ",msg=" + message);
                    HashMap map = new HashMap();
                    map.put("result", "-1111");
                    if (!TextUtils.isEmpty(zoneCodeStr)) {
                        map.put("zoneCode", zoneCodeStr);
                    }
                    map.put("netWork", String.valueOf(networkConnected));
                    if (!TextUtils.isEmpty(message)) {
                        map.put(
                                "msg", message);
                    }
                }

                // Reached on both branches, so a failed login still completes the caller's flow.
                if (deviceLoginCallback != null) {
                    deviceLoginCallback.onResult();
                }
            }

            public final void onComplete() {
            }
        });
    }

    private DeviceLoginManager() {
        this.userStore = new DeviceUserStore();
        this.observers = new DeviceLoginObserverList();
        this.loginClient = new DeviceUserInfoFetcher();
    }


    public static DeviceLoginManager getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads, and the second check stops two racing callers from both constructing one.
        if (instance == null) {
            synchronized (DeviceLoginManager.class) {
                if (instance == null) {
                    instance = new DeviceLoginManager();
                }
            }
        }

        return instance;
    }

    public final void addObserver(DeviceLoginObserver deviceLoginObserver) {
        // Null observers are dropped rather than stored.
        if (deviceLoginObserver == null) {
            return;
        }
        this.observers.addObserver(deviceLoginObserver);
    }
}
