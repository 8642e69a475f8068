/*
 * Shows a StudioMainFragment in the user_main_layout container for the user's own page, reports a
 * "myself"/"other" label, and finishes when an enabled ToggleState event arrives. EventBus
 * registration is tied to onCreate and onDestroy.
 */
package com.selvanex.teldedex.community.user.otheruser;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;
import unnamed.StudioMainFragment;
import unnamed.ToggleState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentManager;

public class UserOwnInfoActivity extends BaseActivity {

    private FrameLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.comm_act_own_user_info);

        layout = findViewById(R.id.user_main_layout);

        // Runs on every onCreate, including recreation after a configuration change, so the label
        // is reported again each time.
        ReportParams.reportLabelFrom("myself", "other");
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding it here again would stack a second copy.
        if (savedInstanceState == null) {
            StudioMainFragment userFragment = new StudioMainFragment();
            mFragmentManager.beginTransaction().add(R.id.user_main_layout, userFragment).commit();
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
