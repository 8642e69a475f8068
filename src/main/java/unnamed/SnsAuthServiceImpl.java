/*
 * Implements the sign-in service by passing calls on. Sign-ins and their activity results go to
 * SnsLoginManager, and nickname and token checks go to SnsAccountStore. init must run first: it
 * gives the store the application context and sets the store as the login manager's auth listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvanex.teldedex.router.user.ISnsAuthService;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

/**
 * Social sign-in for the other modules (SnsAuthServiceProxy): sign-ins run through
 * SnsLoginManager and are remembered in SnsAccountStore's table.
 */
public class SnsAuthServiceImpl implements ISnsAuthService {
    @Override
    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so a passed activity is not
        // held.
        SnsAccountStore.getInstance().appContext = context.getApplicationContext();
        SnsLoginManager.getInstance().authListener = SnsAccountStore.getInstance();
    }

    @Override
    public String getScreenNameBySnsType(int snsType) {
        return SnsAccountStore.getInstance().getSnsNickname(snsType);
    }

    @Override
    public void auth(Activity activity, SnsAuthTransData.Builder builder) {
        SnsLoginManager.getInstance().startAuth(activity, builder);
    }

    @Override
    public void authorizeCallBack(Activity activity, int requestCode, int resultCode, int snsType, Intent data) {
        SnsLoginManager.onActivityResult(activity, snsType, requestCode, resultCode, data);
    }

    @Override
    public void unAuth(Context context, int snsType) {
        // After the SnsLoginManager call, the type's row is deleted from the SNS table through
        // SnsInfoSync.reset, keyed by the type as text.
        SnsLoginManager.getInstance().authorize(context, snsType);
        SnsInfoSync.reset(context, String.valueOf(snsType));
    }

    @Override
    public void unregisterAuthListener() {
        SnsLoginManager.getInstance().clearCallback();
    }

    @Override
    public boolean isAuthed(int snsType) {
        return SnsAccountStore.getInstance().hasValidSnsToken(snsType);
    }
}
