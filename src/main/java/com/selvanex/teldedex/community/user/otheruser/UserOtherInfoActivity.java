/*
 * Hosts a UserOtherInfoFragment in the user_main_layout container and closes itself when a
 * ToggleState event arrives with enabled set. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy, so it receives events only while it exists.
 */
package com.selvanex.teldedex.community.user.otheruser;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import com.selvanex.teldedex.R;
import unnamed.ToggleState;
import unnamed.UserOtherInfoFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentManager;

public class UserOtherInfoActivity extends BaseActivity {

    private Fragment userFragment;

    private FrameLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.comm_act_other_user_info);

        layout = findViewById(R.id.user_main_layout);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Only a fresh start creates and adds the fragment. After recreation the fragment manager
        // has already restored it, so it is looked up by container id. Adding it again would stack
        // a second copy over the restored one.
        if (savedInstanceState == null) {
            userFragment = new UserOtherInfoFragment();
            mFragmentManager.beginTransaction().add(R.id.user_main_layout, userFragment).commit();
        } else {
            userFragment = mFragmentManager.findFragmentById(R.id.user_main_layout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState event) {
        if (event.enabled) {
            finish();
        }
    }
}
