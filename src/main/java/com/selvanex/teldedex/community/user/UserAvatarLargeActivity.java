/*
 * Full-screen viewer for a user's avatar. It reads the image URL from the launching intent, loads
 * it into one image view, and closes on a tap.
 */
package com.selvanex.teldedex.community.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import unnamed.BaseActivity;
import com.selvanex.teldedex.R;

public class UserAvatarLargeActivity extends BaseActivity {

    private String avatarUrl;
    private DynamicLoadingImageView avatarView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are checked first. With none, avatarUrl stays null and the empty check below
        // closes the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            avatarUrl = getIntent().getStringExtra("intent_key_avatar_url");
        }

        // Returning right after finish skips setContentView, so no layout is built for an empty
        // URL.
        if (TextUtils.isEmpty(avatarUrl)) {
            finish();
            return;
        }

        setContentView(R.layout.comm_act_user_avatar_large);
        avatarView = (DynamicLoadingImageView) findViewById(R.id.user_avater_large);
        avatarView.setImageURI(avatarUrl);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
