/*
 * Lets the user choose who may send them messages, with "0" meaning everyone and "1" meaning only
 * followed users. The screen first shows the value cached in preferences. It then asks the server
 * for the stored setting and applies it only if the user has not tapped an option yet. When the
 * activity finishes, the current choice is saved to preferences, posted on EventBus and sent to
 * the server when online.
 */
package com.selvanex.teldedex.community.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import unnamed.BaseActivity;
import unnamed.JsonParams;
import unnamed.NetworkUtils;
import unnamed.ActiveNetworkUtils;
import unnamed.PrefsManager;
import com.selvanex.teldedex.R;
import unnamed.TextHolder;
import unnamed.ToastUtils;
import unnamed.UserApiClient;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class IMSetting extends BaseActivity  implements View.OnClickListener {

    private ImageView backButton;
    private ImageView checkAllImage;
    private ImageView checkFollowingImage;
    private RelativeLayout checkAllLayout;
    private RelativeLayout checkFollowingLayout;
    /**
     * Any value other than "0" or "1", such as "not_set", selects neither option.
     */
    String receiveFlag = "0";
    /**
     * Set once the user taps an option, so a server reply arriving later cannot overwrite that
     * choice.
     */
    private boolean userChoseFlag = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_view_im_privacy_setting);
        this.checkAllImage = (ImageView) findViewById(R.id.img_check_all);
        this.checkFollowingImage = (ImageView) findViewById(R.id.img_check_following);
        this.checkAllLayout = (RelativeLayout) findViewById(R.id.check_all_layout);
        this.checkFollowingLayout = (RelativeLayout) findViewById(R.id.check_following_layout);
        this.checkAllLayout.setOnClickListener(this);
        this.checkFollowingLayout.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.backButton.setOnClickListener(this);
        String userId = UserServiceProxy.getUserId();
        this.receiveFlag = PrefsManager.getInstance().getString("pref_key_imsettting_receive_flag", "0");
        // The server value is only requested when there is an active network and a non-empty user
        // id.
        if (!(ActiveNetworkUtils.getActiveNetworkInfo(this) == null || TextUtils.isEmpty(userId))) {
            UserApiClient.getUserRelation(userId, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public final void onError(Throwable th) {
                    ToastUtils.show(IMSetting.this, R.string.xiaoying_str_com_msg_communication_fail, 1);
                }

                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onSuccess(Object obj) {
                    String str;
                    JsonParams jsonParams = (JsonParams) obj;
                    if (jsonParams.has("settingValue")) {
                        str = jsonParams.get("settingValue").getAsString();
                    } else {
                        str = "not_set";
                    }
                    // The server value, or "not_set" when the reply lacks settingValue, is cached
                    // in preferences even when it is not applied to the screen below.
                    PrefsManager.getInstance().putString("pref_key_imsettting_receive_flag", str);
                    // Only a real value that differs from the current one changes the selection,
                    // and only while the user has not yet made a choice.
                    if (!(userChoseFlag || TextUtils.isEmpty(str) || str.equals("not_set") || receiveFlag.equals(str))) {
                        receiveFlag = str;
                        updateCheckViews();
                    }
                }
            });
        }
        updateCheckViews();
        // Offline, the screen closes right away, and onPause still saves the cached flag because
        // the activity is then finishing.
        if (!NetworkUtils.isNetworkAvailable(this, true)) {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            finish();
        }
    }

    @Override
    public void onPause() {
        // Saving only when finishing means one save as the user leaves rather than on every
        // temporary pause. The server update is skipped without an active network or user id.
        if (isFinishing()) {
            String str = this.receiveFlag;
            PrefsManager.getInstance().putString("pref_key_imsettting_receive_flag", str);
            EventBus.getDefault().post(new TextHolder(str));
            String userId = UserServiceProxy.getUserId();
            if (!(ActiveNetworkUtils.getActiveNetworkInfo(this) == null || TextUtils.isEmpty(userId))) {
                UserApiClient.updateUserSetting("1", str);
            }
        }
        super.onPause();
    }

    /**
     * Any flag other than "0" or "1", for example "not_set" read from preferences, leaves both
     * check marks as they are.
     */
    final void updateCheckViews() {
        if (this.receiveFlag.equals("0")) {
            this.checkAllImage.setVisibility(View.VISIBLE);
            this.checkFollowingImage.setVisibility(View.GONE);
        } else if (this.receiveFlag.equals("1")) {
            this.checkAllImage.setVisibility(View.GONE);
            this.checkFollowingImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for the back button, so tapping back changes no selection.
        String str = null;
        if (view.equals(this.checkAllLayout)) {
            str = "0";
        } else if (view.equals(this.checkFollowingLayout)) {
            str = "1";
        } else if (view.equals(this.backButton)) {
            finish();
        }
        if (str != null) {
            this.userChoseFlag = true;
            this.receiveFlag = str;
            updateCheckViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
