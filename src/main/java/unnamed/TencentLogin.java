package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ login through the Tencent SDK. The instance is created with the application context and the
 * key from PlatformKeys.
 */
public final class TencentLogin extends ShareHandler {

    private IUiListener uiListener;
    private volatile Tencent tencent;

    public TencentLogin(Context context) {
        super(context);
        String qqAppKey = PlatformKeys.getInstance().getQqAppKey(context);

        tencent = Tencent.createInstance(qqAppKey,context.getApplicationContext());
        uiListener=new TencentUiListenerImpl(this,context);
    }

    @Override
    public void startShare(Activity activity) {

        // A still-valid session is logged out first, so every call goes through a fresh login.
        if (tencent.isSessionValid()){
            tencent.logout(activity);
        }

        tencent.login(activity, "get_simple_userinfo,add_share", uiListener);
    }


    /**
     * Only notifies the callback. No SDK logout happens here.
     */
    @Override
    public void startShareInContext(Context context, int platform) {
        if (callback != null) {
            callback.onLogout(platform);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 10100 and 11101 go to the SDK. All other results are ignored.
        if (requestCode == 10100 || requestCode== 11101){
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    class TencentUiListener implements IUiListener {
        private Context context;
        public TencentUiListener(Context context) {
            this.context = context.getApplicationContext();
        }

    }
}
