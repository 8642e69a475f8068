/*
 * Shows the settings screen and wires its rows. Back returns to the previous screen, policy opens
 * the policy activity, rate shows a FeedbackPopup, and share opens the store page for this app's
 * own package name. The footer shows the installed version name, formatted into a string resource.
 */
package com.solletor.videomakermaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bradalio.widgetlib.R;

import unnamed.BaseAct;
import unnamed.FeedbackPopup;
import unnamed.AppSystemUtils;
import unnamed.SafeClickListener;

public class AppSettingActivity extends BaseAct {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);

        findViewById(R.id.iv_back).setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                AppSettingActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.ll_policy).setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                AppSettingActivity.this.startActivity(new Intent(AppSettingActivity.this, AppPolicyActivity.class));
            }
        });

        findViewById(R.id.ll_rate).setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                new FeedbackPopup(AppSettingActivity.this, 4).show();
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                // Uses this app's package name, so the store listing opened is always this app's
                // own.
                AppSystemUtils.openInStore(
                        AppSettingActivity.this,
                        AppSettingActivity.this.getPackageName()
                );
            }
        });
        ((TextView) findViewById(R.id.tv_version))
                .setText(getString(com.selvanex.mobile.core.monitor.R.string.abc_prepend_shortcut_label, getAppVersion()));
    }

    /**
     * Reads versionName from the package manager, returning an empty string if the lookup throws.
     */
    private String getAppVersion() {
        String versionName = "";
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return versionName;
        }
    }
}
