/*
 * Hosts one notification-message fragment in the mainLayout container, reusing the fragment the
 * manager restores after recreation rather than adding another. The ivBack image gets a click
 * listener built from this activity, and activity results are passed on to the fragment.
 */
package com.selvanex.teldedex.community.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.MessageActivityClickListener;
import unnamed.NotificationMessageFragment;
import androidx.fragment.app.FragmentTransaction;

public class XyMessageActivity2 extends BaseActivity {
    private NotificationMessageFragment messageFragment;

    public static void closeActivity(XyMessageActivity2 activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_activity_message);
        // On a fresh start the field stays null and a new fragment is added. After recreation the
        // manager has already re-attached the old one, so adding again would stack two in
        // mainLayout.
        if (savedInstanceState != null) {
            messageFragment = (NotificationMessageFragment) getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        }
        if (messageFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            messageFragment = new NotificationMessageFragment();
            transaction.add(R.id.mainLayout, messageFragment).commit();
        }

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new MessageActivityClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the fragment unchanged, after the activity's own handling.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
