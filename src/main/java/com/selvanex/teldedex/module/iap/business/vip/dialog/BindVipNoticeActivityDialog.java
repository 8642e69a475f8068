/*
 * An activity shown as a dialog lets the user view, switch or re-enter the phone number or email
 * used for VIP notices, and returns the choice to the caller. onCreate reads noticeType and
 * noticeAccount from the launching intent and shows one of two panels: the modify panel for an
 * existing binding, or the bind panel for type 0, which is turned into email entry. A text watcher
 * checks each edit with isValidPhoneNumber or isValidEmail, depending on the current noticeType,
 * and enables the finish button only for valid input. onClick swaps the panels and the notice
 * type, and the finish button returns noticeAccount and noticeType in a RESULT_OK intent.
 */
package com.selvanex.teldedex.module.iap.business.vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.selvanex.teldedex.R;

public class BindVipNoticeActivityDialog extends Activity implements View.OnClickListener {

    // 1: phone message notice, 2: email notice
    int noticeType;
    /**
     * Starts as the account passed in, then is overwritten only by input that passed validation,
     * so an invalid edit leaves the last valid value in place for the result.
     */
    String noticeAccount;
    private ImageView closeButton;
    private View bindMessageLayout;
    private View modifyMessageLayout;
    private EditText messageInput;
    private TextView title;
    /**
     * Its clickability follows the validity of the current input, as set by the text watcher.
     */
    TextView finishButton;
    private TextView changeWayButton;
    private TextView currentBindWay;
    private TextView modifyMessage;
    private TextView modifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_vip_act_bind_notice);

        Intent intent = getIntent();
        if (intent != null) {
            noticeAccount = intent.getStringExtra("noticeAccount");
            // Defaults to 0 when the extra is absent, which onCreate treats as having no binding
            // yet.
            noticeType = intent.getIntExtra("noticeType", 0);
        }

        closeButton = (ImageView) findViewById(R.id.iv_close);
        bindMessageLayout = findViewById(R.id.ll_bind_message);
        modifyMessageLayout = findViewById(R.id.ll_modify_message);

        title = (TextView) findViewById(R.id.tv_title);

        messageInput = (EditText) findViewById(R.id.et_bind_message);

        finishButton = (TextView) findViewById(R.id.tv_btn_finish);
        changeWayButton = (TextView) findViewById(R.id.tv_btn_change_way);
        currentBindWay = (TextView) findViewById(R.id.tv_current_bind_way);
        modifyMessage = (TextView) findViewById(R.id.tv_modify_message);
        modifyButton = (TextView) findViewById(R.id.tv_btn_modify);

        closeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        changeWayButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);

        // The watcher also fires on the programmatic setText calls below, so prefilling or
        // clearing the field updates the finish button the same way typing does. For example,
        // clearing the field with setText("") disables the button.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // noticeType is read at each change, so after the way is switched, the same field
                // is validated against the new type. For type 1, typing "1381234567" (10 digits)
                // keeps the button disabled, and an eleventh digit makes "13812345678" valid and
                // enables it.
                if (noticeType == 1) {
                    if (isValidPhoneNumber(s.toString())) {
                        noticeAccount = s.toString();
                        finishButton.setBackground(getDrawable(R.drawable.iap_vip_shape_bg_btn_new_gradient));
                        finishButton.setClickable(true);
                    } else {
                        finishButton.setBackground(getDrawable(R.drawable.iap_vip_shape_bg_btn_uncomplete));
                        finishButton.setClickable(false);
                    }
                } else if (noticeType == 2) {
                    if (isValidEmail(s.toString())) {
                        noticeAccount = s.toString();
                        finishButton.setBackground(getDrawable(R.drawable.iap_vip_shape_bg_btn_new_gradient));
                        finishButton.setClickable(true);
                    } else {
                        finishButton.setBackground(getDrawable(R.drawable.iap_vip_shape_bg_btn_uncomplete));
                        finishButton.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Type 0 is rewritten to 2 before the field is cleared, so the watcher run caused by
        // setText("") validates the empty text as an email and disables finish.
        if(noticeType == 0) {
            noticeType = 2;

            modifyMessageLayout.setVisibility(View.GONE);
            bindMessageLayout.setVisibility(View.VISIBLE);

            title.setText(getString(R.string.xiaoying_str_vip_notice_email));
            changeWayButton.setText(getString(R.string.xiaoying_str_vip_use_message_notice));

            messageInput.setText("");
            messageInput.setHint(getString(R.string.xiaoying_str_vip_notice_email_hint));

        } else if (noticeType == 1) {
            modifyMessageLayout.setVisibility(View.VISIBLE);
            bindMessageLayout.setVisibility(View.GONE);

            title.setText(getString(R.string.xiaoying_str_vip_already_bind_phone_number));
            currentBindWay.setText(getString(R.string.xiaoying_str_vip_current_bind_phone_number));
            modifyMessage.setText(noticeAccount);
            modifyButton.setText(getString(R.string.xiaoying_str_vip_change_bind_phone_number));

            messageInput.setHint(getString(R.string.xiaoying_str_verify_phone_page_content_input));
        } else if (noticeType == 2) {
            modifyMessageLayout.setVisibility(View.VISIBLE);
            bindMessageLayout.setVisibility(View.GONE);

            title.setText(getString(R.string.xiaoying_str_vip_already_bind_email));
            currentBindWay.setText(getString(R.string.xiaoying_str_vip_current_bind_email));
            modifyMessage.setText(noticeAccount);
            modifyButton.setText(getString(R.string.xiaoying_str_vip_change_bind_email));

            messageInput.setHint(getString(R.string.xiaoying_str_vip_notice_email_hint));
        }
    }

    @Override
    public void onClick(View v) {
        // Closing calls finish without setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (v.equals(closeButton)) {
            hideKeyboard();
            finish();
        } else if (v.equals(changeWayButton)) {
            // Toggles between phone and email entry. Switching to email clears the field, which
            // disables finish through the watcher.
            if(noticeType == 1) {
                noticeType = 2;

                modifyMessageLayout.setVisibility(View.GONE);
                bindMessageLayout.setVisibility(View.VISIBLE);

                title.setText(getString(R.string.xiaoying_str_vip_notice_email));
                changeWayButton.setText(getString(R.string.xiaoying_str_vip_use_message_notice));

                messageInput.setText("");
                messageInput.setHint(getString(R.string.xiaoying_str_vip_notice_email_hint));
            } else if (noticeType == 2){
                noticeType = 1;

                modifyMessageLayout.setVisibility(View.GONE);
                bindMessageLayout.setVisibility(View.VISIBLE);

                title.setText(getString(R.string.xiaoying_str_vip_notice_messge));
                // Prefills the phone number bound to the current user. The watcher then enables
                // finish if that number is valid, and otherwise the button is disabled explicitly.
                if(!TextUtils.isEmpty(UserServiceProxy.getAccountBindPhone(UserServiceProxy.getUserId()))) {
                    messageInput.setText(UserServiceProxy.getAccountBindPhone(UserServiceProxy.getUserId()));
                } else {
                    messageInput.setText("");
                    finishButton.setBackground(getDrawable(R.drawable.iap_vip_shape_bg_btn_uncomplete));
                    finishButton.setClickable(false);
                }
                changeWayButton.setText(getString(R.string.xiaoying_str_vip_use_email_notice));
                messageInput.setHint(getString(R.string.xiaoying_str_verify_phone_page_content_input));
            }
        } else if (v.equals(modifyButton)) {
            // Once the user is modifying, the option to switch ways is hidden, so they edit the
            // same type they already have.
            changeWayButton.setVisibility(View.GONE);
            if(noticeType == 1) {

                modifyMessageLayout.setVisibility(View.GONE);
                bindMessageLayout.setVisibility(View.VISIBLE);

                title.setText(getString(R.string.xiaoying_str_vip_notice_messge));

                // Prefilling with the current account makes the watcher accept it again, so finish
                // becomes clickable at once if the stored number is valid.
                messageInput.setText(noticeAccount);
                messageInput.setHint(getString(R.string.xiaoying_str_verify_phone_page_content_input));
            } else if (noticeType == 2){
                modifyMessageLayout.setVisibility(View.GONE);
                bindMessageLayout.setVisibility(View.VISIBLE);

                title.setText(getString(R.string.xiaoying_str_vip_notice_email));
                messageInput.setText(noticeAccount);
                messageInput.setHint(getString(R.string.xiaoying_str_vip_notice_email_hint));
            }
        } else if (v.equals(finishButton)) {
            hideKeyboard();

            // The result carries noticeAccount, which holds the last value that passed validation,
            // and the possibly toggled noticeType.
            Intent intent = new Intent();
            intent.putExtra("noticeAccount", noticeAccount);
            intent.putExtra("noticeType", noticeType);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Hides the keyboard using the window token of the focused view. When nothing has focus, a new
     * View is created so the call still has a view to read a token from.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Accepts a local part made of alphanumeric runs, each optionally followed by one '-', '|' or
     * '.', and ending in an alphanumeric character. After the '@' come domain labels, each with at
     * most one hyphenated segment and a trailing dot, then a top-level part of two or more
     * letters. For example, "a.b@x-y.com" matches, while "ab@com" fails for lack of a dot. Any
     * exception, such as a null argument, yields false.
     */
    public static boolean isValidEmail(String email) {
        boolean emailFlag = false;
        try {
            String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(check);
            Matcher m = p.matcher(email);
            emailFlag = m.matches();
        } catch (Exception e) {
        }
        return emailFlag;
    }

    /**
     * Requires exactly 11 digits, starting with 1 and with 3, 4, 5, 7 or 8 as the second digit.
     * "13912345678" passes and "16912345678" fails. Unlike isValidEmail, this method does not
     * catch exceptions, so a null argument throws.
     */
    public static boolean isValidPhoneNumber(String mobileNumber) {
        Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.matches();
    }
}
