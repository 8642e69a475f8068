/*
 * Shows a layout with two buttons and hands a result back to the starting activity. The got-it
 * button closes at once, while the cancel button opens a CancelSubscribeView whose two callbacks
 * each finish with RESULT_OK and a string extra naming the button pressed.
 */
package com.selvanex.teldedex.module.iap.business;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanex.teldedex.R;
import unnamed.CancelSubscribeView;

public class VipSubscribeCancelConfirmActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_vip_act_vip_cancel);

        findViewById(R.id.tv_btn_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED, which lets the
                // caller tell this dismissal apart from either choice made in the
                // CancelSubscribeView.
                finish();
            }
        });
        findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelSubscribeView cancelView = new CancelSubscribeView(VipSubscribeCancelConfirmActivity.this);
                // Both texts and the listener are assigned before build() is called.
                cancelView.descText = getString(R.string.xiaoying_str_vip_cancel_subscribe_vip_description_1);
                cancelView.gotItText = getString(R.string.xiaoying_str_iap_vip_query_extra_connect_service);
                // Reports to the caller which of the two buttons was clicked
                cancelView.descView = new CancelSubscribeView.CancelSubscribeListener() {
                    @Override
                    public void onGotIt() {
                        Intent intent = new Intent();
                        // Both branches return RESULT_OK, so the caller must read this extra's
                        // value to tell them apart; "firstBtnClick" marks onGotIt.
                        intent.putExtra("VIP_SUBSCRIBE_CANCEL_CONFIRM_CLICK", "firstBtnClick");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        Intent intent = new Intent();
                        // "secondBtnClick" marks onCancel.
                        intent.putExtra("VIP_SUBSCRIBE_CANCEL_CONFIRM_CLICK", "secondBtnClick");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };
                cancelView.build();
            }
        });
    }

}
