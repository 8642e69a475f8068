package com.selvanex.teldedex.community.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import unnamed.AppResources2;
import unnamed.BaseActivity;
import unnamed.MessageActivityClickListener;
import unnamed.NotificationMessageFragment;
import unnamed.mv;

public class XyMessageActivity2 extends BaseActivity {
    private NotificationMessageFragment messageFragment;

    public static void closeActivity(XyMessageActivity2 activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources2.LayoutIds.comm_activity_message);
        mv transaction = getSupportFragmentManager().a();
        messageFragment = new NotificationMessageFragment();
        transaction.a(AppResources2.IdIds.mainLayout, messageFragment).c();

        ((ImageView) findViewById(AppResources2.IdIds.ivBack)).setOnClickListener(new MessageActivityClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
