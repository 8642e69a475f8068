/*
 * Shows the account management screen, where tapping the account entry asks UserRouter to open the
 * account state screen with this activity as the context, and tapping the back control closes this
 * screen.
 */
package com.selvanex.teldedex.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.router.user.UserRouter;

import com.selvanex.teldedex.R;
import unnamed.BaseActivity;

public class SettingAccountMgrAct extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyappv4_activity_setting_account_mgr);
        ((TextView) findViewById(R.id.setting_account_mgr)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserRouter.launchAccountStateAct(SettingAccountMgrAct.this);
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Finishes without calling setResult, so a caller waiting for a result gets the
                // default cancelled result.
                SettingAccountMgrAct.this.finish();
            }
        });
    }
}
