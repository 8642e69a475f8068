package com.selvanex.teldedex.community.user.at;

import android.os.Bundle;

import unnamed.AtUserChooserFragment;
import unnamed.BaseActivity;
import unnamed.ResourceIds;
import unnamed.mv;

/**
 * Hosts one AtUserChooserFragment in the common fragment layout.
 */
public class UserAtChooserActivity extends BaseActivity {

    private AtUserChooserFragment chooserFragment;

    @Override
    public void onBackPressed() {
        // If the fragment consumes back, the activity stays open. chooserFragment must be set in
        // onCreate before back can be pressed.
        if (chooserFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(ResourceIds.LayoutIds.comm_act_common_fragment);
        mv transaction = getSupportFragmentManager().a();
        chooserFragment = new AtUserChooserFragment();
        transaction.a(ResourceIds.IdRes.layout_fragment, chooserFragment).c();
    }
}
