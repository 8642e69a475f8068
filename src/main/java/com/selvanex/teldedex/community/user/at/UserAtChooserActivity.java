/*
 * Hosts the at-user chooser fragment in a single container and gives that fragment first claim on
 * the back key.
 */
package com.selvanex.teldedex.community.user.at;

import android.os.Bundle;

import unnamed.AtUserChooserFragment;
import unnamed.BaseActivity;
import com.selvanex.teldedex.R;
import androidx.fragment.app.FragmentTransaction;

public class UserAtChooserActivity extends BaseActivity {

    private AtUserChooserFragment chooserFragment;

    @Override
    public void onBackPressed() {
        // A true return means the fragment consumed the back press, so the activity stays open.
        if (chooserFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.comm_act_common_fragment);
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // instead of being added a second time.
        if (bundle != null) {
            chooserFragment = (AtUserChooserFragment) getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        }
        if (chooserFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            chooserFragment = new AtUserChooserFragment();
            transaction.add(R.id.layout_fragment, chooserFragment).commit();
        }
    }
}
