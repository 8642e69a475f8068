package com.selvanex.teldedex.community.user.otheruser;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.EventBus3;
import unnamed.FragmentManager;
import unnamed.ReportParams;
import unnamed.ResourceIds;
import unnamed.StudioMainFragment;
import unnamed.Subscribe;
import unnamed.ToggleState;

/**
 * Hosts StudioMainFragment in user_main_layout and closes itself when an enabled ToggleState event
 * arrives.
 */
public class UserOwnInfoActivity extends BaseActivity {

    private FrameLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked first so the same instance is never registered twice. onDestroy undoes this
        // under the same check.
        if (!EventBus3.getDefault().isRegistered(this)) {
            EventBus3.getDefault().register(this);
        }

        setContentView(ResourceIds.LayoutIds.comm_act_own_user_info);

        layout = findViewById(ResourceIds.IdRes.user_main_layout);

        // Runs on every onCreate, so a recreated activity reports again.
        ReportParams.reportLabelFrom("myself", "other");
        FragmentManager mFragmentManager = getSupportFragmentManager();
        StudioMainFragment userFragment = new StudioMainFragment();
        mFragmentManager.beginTransaction().add(ResourceIds.IdRes.user_main_layout, userFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus3.getDefault().isRegistered(this)) {
            EventBus3.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so finish() is called there. A disabled toggle leaves the screen
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState event) {
        if (event.enabled) {
            finish();
        }
    }

}
