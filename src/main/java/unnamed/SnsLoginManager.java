/*
 * Singleton that starts third-party sign-in through ShareLoginDispatcher and relays the results.
 * startAuth passes itself as the dispatcher callback. It also stores, in callback, an adapter that
 * forwards to the builder's snsAuthListener. Each dispatcher event then passes through this
 * class's ShareCallback methods, which tell the public authListener first on success and cancel.
 * Each startAuth replaces callback, so only one request is tracked; clearCallback drops it.
 * onActivityResult forwards Activity results to the dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

import java.util.ArrayList;

public final class SnsLoginManager implements ShareCallback {

    private static SnsLoginManager instance;

    /**
     * Filled from the first Activity or Context that reaches startAuth or authorize, and not
     * replaced afterwards.
     */
    protected Context appContext;

    /**
     * Per-request adapter set by startAuth. While it is null, events reach only authListener.
     */
    protected ShareCallback callback; 

    /**
     * Listener that applies across requests, independent of callback.
     */
    public SnsAuthListener2 authListener; 

    public final void startAuth(Activity activity, final SnsAuthTransData.Builder builder) {
        // A null activity returns without notifying any listener.
        if (activity == null) {
            return;
        }
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        final SnsAuthTransData build = builder.build();
        // For type 38 the client app is checked first; if it is missing, a toast is shown and no
        // listener is told.
        if (build.snsType == 38 && !isSnsClientAvailable(activity, 38)) {
            return;
        }
        ShareParams.Builder params = new ShareParams.Builder();
        params.type = build.snsType;
        // The country code travels in the text field.
        params.text = AppStateModel.getInstance().getCountryCode();
        params.enabled = build.isSpecialLogin;
        params.callback = this;
        // Only type 28 sends these two entries through items.
        if (build.snsType == 28) {
            params.items = new ArrayList<>();
            params.items.add("user_videos");
            params.items.add("user_photos");
        }
        // Set before login is dispatched, so results that arrive during login find this adapter.
        this.callback = new ShareCallback() {
            @Override
            public final void onError(int snsType, int errorCode, String errorMsg) {
                if (build.snsAuthListener != null) {
                    build.snsAuthListener.onAuthFail(snsType, errorCode, errorMsg);
                }
            }

            @Override
            public final void onCancel(int snsType) {
                if (build.snsAuthListener != null) {
                    build.snsAuthListener.onAuthCancel(snsType);
                }
            }

            // Start events are not passed on to the builder's listener.
            @Override
            public final void onStart(int snsType) {
            }

            @Override
            public final void onSuccess(int snsType, Bundle bundle) {
                if (build.snsAuthListener != null) {
                    build.snsAuthListener.onAuthComplete(snsType, bundle);
                }
            }
        };
        // The params' callback is this manager, so results come back through the overridden
        // methods below.
        ShareLoginDispatcher.getInstance().login(activity, params);
    }

    private SnsLoginManager() {
    }

    public static SnsLoginManager getInstance() {
        if (instance == null) {
            instance = new SnsLoginManager();
        }
        return instance;
    }

    public static void onActivityResult(Activity activity, int snsType, int requestCode, int resultCode, Intent intent) {
        ShareLoginDispatcher.getInstance().onActivityResult(activity, snsType, requestCode, resultCode, intent);
    }

    /**
     * Shows a toast as a side effect when the client is not installed.
     */
    public static boolean isSnsClientAvailable(Context context, int snsType) {
        boolean isInstalled = AppInstallChecker.isInstalled(context, snsType);
        if (!isInstalled) {
            ToastUtils.show(context, R.string.xiaoying_str_com_no_sns_client, 1);
        }
        return isInstalled;
    }

    @Override
    public final void onCancel(int snsType) {
        // SnsAuthListener2 has no cancel method; on cancel it receives onAuthStart.
        if (this.authListener != null) {
            this.authListener.onAuthStart(snsType);
        }
        if (this.callback != null) {
            this.callback.onCancel(snsType);
        }
    }

    @Override
    public final void onError(int snsType, int errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onError(snsType, errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(int snsType, Bundle bundle) {
        // authListener gets the result before the per-request callback.
        if (this.authListener != null) {
            this.authListener.onAuthComplete(snsType, bundle);
        }
        if (this.callback != null) {
            this.callback.onSuccess(snsType, bundle);
        }
    }

    public final void clearCallback() {
        this.callback = null;
    }

    @Override
    public final void onStart(int snsType) {
        if (this.callback != null) {
            this.callback.onStart(snsType);
        }
    }

    /**
     * Hands snsType to the dispatcher's logout with this manager as callback; appContext is filled
     * only when still unset and context is non-null.
     */
    public final void authorize(Context context, int snsType) {
        if (this.appContext == null && context != null) {
            this.appContext = context.getApplicationContext();
        }
        ShareLoginDispatcher.getInstance().logout(context, snsType, this);
    }

    public interface SnsAuthListener2 {
        void onAuthComplete(int snsType, Bundle bundle);

        void onAuthStart(int snsType);
    }
}
