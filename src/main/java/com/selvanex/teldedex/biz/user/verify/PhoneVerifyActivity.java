/*
 * Runs the phone verification screen. It copies the mode, the source, two request ids and an
 * optional phone number from the intent into a PhoneVerifyBindingModel, then binds that model and
 * a PhoneBindManager presenter to the layout. A number passed in triggers sendBindCode at once.
 * The country code starts from the app's region when overseas and can be replaced through
 * CountryCodeSelectorAct, whose result arrives in onActivityResult. Login results close the screen
 * only when they carry this screen's request id and report success or error 10001005.
 */
package com.selvanex.teldedex.biz.user.verify;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractPhoneVerifyInputBinding;
import unnamed.LoadingDialogHelper;
import unnamed.LoginAwareActivity;
import unnamed.LoginResultEvent;
import unnamed.PhoneBindManager;

public class PhoneVerifyActivity extends LoginAwareActivity {

    private AbstractPhoneVerifyInputBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.user_act_phone_verify);

        // Missing extras fall back to 2 for mode and source and to -1 for both ids.
        int mMode = getIntent().getIntExtra("extra_key_mode", 2);
        int mFrom = getIntent().getIntExtra("extra_key_from", 2);
        long uniqueRequestId = getIntent().getLongExtra("extra_key_uniquerequestid", -1);
        long requestPageCode = getIntent().getLongExtra("extra_key_requestPageCode", -1);
        String phoneNum = getIntent().getStringExtra("extra_key_phone_num");

        PhoneVerifyBindingModel model = new PhoneVerifyBindingModel();
        model.mode = mMode;
        model.fromType = mFrom;
        model.uniqueRequestId = uniqueRequestId;
        model.requestPageCode = requestPageCode;

        PhoneBindManager presenter = new PhoneBindManager();

        // Only a number that extractPhoneNum turns into a Long is prefilled and marked
        // auto-filled; otherwise nothing is prefilled and no code is sent.
        Long number = PhoneVerifyBindingModel.extractPhoneNum(phoneNum);
        if (number != null) {
            model.phoneNum.setValue(String.valueOf(number));
            model.isPhoneInputAuto = true;
        }

        if (PhoneBindManager.isOverseas()) {
            // getCountryCodeForRegion maps a region such as "DE" to 49 and gives 0 for an unknown
            // region.
            model.countryCode.setValue(PhoneNumberUtil.getInstance()
                    .getCountryCodeForRegion(AppStateModel.getInstance().getCountryCode()));
        }


        binding.setModel(model);
        binding.setPresenter(presenter);

        // A phone number passed in gets its code sent right away
        if (number != null) {
            presenter.sendBindCode(this, number, model);
            binding.etCode.requestFocus();
            // The keyboard request is posted 500 ms after the focus change, and it is skipped if
            // no input manager is returned.
            binding.etCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(binding.etCode, 0);
                }
            }, 500);
        }

        // ---- init view
        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // The constructor taking a country code exists only from API 21; with it, digits are
        // grouped by "CN" rules, while older devices use the default locale's country.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher("CN"));
        } else {
            binding.etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        binding.tvPhoneHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneVerifyActivity.this, CountryCodeSelectorAct.class);
                // Request code 34952 is matched in onActivityResult to take the chosen calling
                // code.
                startActivityForResult(intent, 34952);
            }
        });

    }

    @Override
    public final void onLoginResult(Intent data, long requestId) {
        LoadingDialogHelper.dismiss();
        // The loading dialog is dismissed for every result, but a missing intent or another
        // request id leaves the screen open.
        if (null == data || requestId != binding.getModel().uniqueRequestId) {
            return;
        }
        int errorCode = data.getIntExtra("extra_login_cb_error_code", -999);
        // A missing error code reads as -999, so only the success action or error 10001005
        // finishes the screen.
        if (errorCode == 10001005 || "action_login_cb_success".equals(data.getAction())) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34952 && resultCode == RESULT_OK && data != null) {
            // A result without the extra sets the code to 0.
            int countryCode = data.getIntExtra("result_data_country_code", 0);
            binding.getModel().countryCode.setValue(countryCode);
        }
    }

    @Override
    public void onBackPressed() {
        PhoneVerifyBindingModel model = binding.getModel();
        // When the skip button is valid for this mode and source, back is swallowed and the screen
        // stays open.
        if (PhoneVerifyBindingModel.isSkipBtnValid(model.mode, model.fromType)) {
            return;
        }
        Map args = new HashMap();
        args.put("From", model.mode == 1 ?
                "\u624b\u673a\u53f7\u767b\u5f55" : "\u7ed1\u5b9a\u624b\u673a\u53f7");
        // Each flag is "1" when its field holds text and "0" when it is empty.
        args.put("EnterPhoneNumber", TextUtils.isEmpty(model.phoneNum.getValue()) ? "0" : "1");
        args.put("EnterVerificationCode", TextUtils.isEmpty(model.verifyCode.getValue()) ? "0" : "1");

        if (model.fromType == 1) {
            // Source 1 gets a LoginResultEvent with an empty Bundle, posted before the screen
            // closes.
            EventBus.getDefault().post(new LoginResultEvent(new Bundle()));
        }
        super.onBackPressed();
    }
}
