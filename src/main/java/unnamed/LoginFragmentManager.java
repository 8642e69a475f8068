/*
 * Process-wide registry for finding the LoginFragment of an Activity. It looks first for the
 * fragment under its fixed tag in the Activity's FragmentManager and otherwise falls back to
 * fragmentMap. A main-thread Handler removes a fragmentMap entry when it receives message 2
 * carrying that FragmentManager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public final class LoginFragmentManager implements Handler.Callback {
    private static final LoginFragmentManager sInstance = new LoginFragmentManager();
    public final Map<FragmentManager, LoginFragment> fragmentMap = new HashMap<>();
    public final Handler handler;

    public static LoginFragmentManager getInstance() {
        return sInstance;
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices every Activity counts as alive.
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    LoginFragmentManager() {
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 2) {
            return false;
        }
        FragmentManager fragmentManager = (FragmentManager) message.obj;
        // Message 2 carries the FragmentManager as obj and drops its entry; other messages are
        // left unhandled.
        this.fragmentMap.remove(fragmentManager);
        return true;
    }

    public final LoginFragment findLoginFragment(FragmentActivity hostActivity) {
        if (!isActivityAlive((Activity) hostActivity)) {
            return null;
        }
        FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
        LoginFragment loginFragment = (LoginFragment) supportFragmentManager.findFragmentByTag("com.xiaoying.request.sns.login");
        return loginFragment == null ? this.fragmentMap.get(supportFragmentManager) : loginFragment;
    }
}
