/*
 * An activity base class that, on creation, registers login success, failure, cancel and logout
 * listeners for itself through LoginListenerWrapper and routes every one of them to the single
 * abstract onLoginResult. It also offers a helper that shows a freeze dialog through a service
 * looked up at call time.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.user.LoginListenerWrapper;

public abstract class LoginAwareActivity extends BaseActivity {
    protected abstract void onLoginResult(Intent intent, long j);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All four callbacks forward the same intent and long unchanged, so a subclass can tell
        // outcomes apart only from those arguments.
        LoginListenerWrapper.with(this).setOnLoginSuccessListener(new LoginListenerWrapper.OnLoginSuccessListener() {
            @Override
            public final void onLoginSuccess(Intent intent, long j) {
                LoginAwareActivity.this.onLoginResult(intent, j);
            }
        }).setOnLoginFailedListener(new LoginListenerWrapper.OnLoginFailedListener() {
            @Override
            public final void onLoginFailed(Intent intent, long j) {
                LoginAwareActivity.this.onLoginResult(intent, j);
            }

            @Override
            public final void onLoginCancel(Intent intent, long j) {
                LoginAwareActivity.this.onLoginResult(intent, j);
            }
        }).setOnLogoutSuccessListener(new LoginListenerWrapper.OnLogoutCallbackListener() {
            @Override
            public final void onLogoutSuccess(Intent intent, long j) {
                LoginAwareActivity.this.onLoginResult(intent, j);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final void showFreezeDialog(String str, int i) {
        IFreezeService iFreezeService = BizServiceManager.getService(IFreezeService.class);
        // When no IFreezeService is registered the call does nothing and raises no error.
        if (iFreezeService != null) {
            iFreezeService.showFreezeDialog(this, str, i);
        }
    }
}
