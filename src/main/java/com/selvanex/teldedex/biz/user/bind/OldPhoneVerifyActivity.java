/*
 * Sets up the screen that verifies the user's old phone number. It reads the number from the
 * intent, gives the layout a starting countdown of -1, and attaches a PhoneVerifyController, built
 * on the same binding, as its callback. It then fills a help line with support contacts taken from
 * SnsCacheHolder's cache.
 */
package com.selvanex.teldedex.biz.user.bind;

import android.os.Bundle;
import android.widget.TextView;

import com.selvanex.teldedex.biz.user.R;

import unnamed.AbstractPhoneVerifyBinding;
import unnamed.BaseActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.PhoneVerifyController;
import unnamed.SnsCacheHolder;
import unnamed.TitleBarHandler;

public class OldPhoneVerifyActivity extends BaseActivity {

    private AbstractPhoneVerifyBinding verifyBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verifyBinding = DataBindingUtil.setContentView(this, R.layout.user_act_old_phone_verify);

        // Falls back to 0 when the launching intent carries no "extra_key_phone_num" extra.
        long phoneNum = getIntent().getLongExtra("extra_key_phone_num", 0L);
        verifyBinding.setPhoneNumber(phoneNum);
        verifyBinding.setCountdown(-1);

        verifyBinding.setHandler(new TitleBarHandler());

        // The controller holds the binding so it can update the same views the layout shows.
        PhoneVerifyController controller = new PhoneVerifyController(verifyBinding);

        verifyBinding.setCallback(controller);

        SnsCacheHolder cacheHolder = SnsCacheHolder.getInstance();
        // The string resource takes four arguments, and the phone number fills two of them. Keep
        // this order in step with the placeholders (support QQ, hotline, hours, hotline).
        ((TextView) verifyBinding.getRoot().findViewById(R.id.tvHint4)).setText(getString(R.string.xiaoying_str_bing_account_question_desc_2,
                cacheHolder.snsCache.supportPhone, cacheHolder.snsCache.hotlinePhone, cacheHolder.snsCache.serviceHours,
                cacheHolder.snsCache.hotlinePhone));
    }
}
