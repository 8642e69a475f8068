/*
 * Lets a logged-in user edit their nickname, starting from the name and ID passed in the launching
 * intent's extras. A text watcher keeps the field free of newlines, caps it at 20 units and
 * refreshes the counter. Save validates the trimmed text and then hands the new name to an
 * AvatarUploader. The uploader reports back through a MessageHandler whose callback posts an
 * UpdateUserEvent and closes the screen. Back, whether the toolbar button or the system key, asks
 * for confirmation only when the text differs from the starting name.
 */
package com.selvanex.teldedex.biz.user.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.UpdateUserEvent;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import unnamed.BaseActivity;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.AvatarUploader;
import unnamed.MessageHandler;
import unnamed.ToastUtils;
import unnamed.KeyboardUtils;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.EventBus;

public class NickNameEditActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = NickNameEditActivity.class.getSimpleName();
    private ImageView backButton;
    private long numberId;
    private EditText nameEdit;
    private ImageView clearButton;
    private TextView numberIdView;
    private TextView saveButton;
    private TextView countView;
    private String originalName;
    private MessageHandler handler;
    private AvatarUploader nickUpdater;

    private boolean dirty = false;

    /**
     * Changing the Editable inside afterTextChanged calls this watcher again, so each deletion
     * below starts a fresh pass over the shorter text.
     */
    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 去回车
            for (int i = 0; i < s.length(); i++) {
                String tmp = s.subSequence(i, i + 1).toString();
                if ("\n".equals(tmp)) {
                    s.delete(i, i + 1);
                    return;
                }
            }

            String contentStr = s.toString();
            int overCount = ClickThrottle.getOverLength(contentStr, 20);
            int totalCount = ClickThrottle.getTextLength(contentStr);
            if (overCount > 0) {
                // 输入超过规定长度，不允许继续输入
                s.delete(contentStr.length() - overCount, contentStr.length());
                ToastUtils.show(NickNameEditActivity.this, getString(R.string.xiaoying_str_community_name_is_long), 0);
            }

            // Shows the kept amount out of the 20 limit; this runs at the end of every watcher
            // pass that finds no newline.
            countView.setText((totalCount - overCount) + "/20");
        }
    };

    /**
     * Shared by the back button and the system back key; the dialog's positive action finishes the
     * activity, and the other choice leaves the editor open.
     */
    private void exitWithConfirm() {
        if (isNameChanged()) {
            DialogFactory.createConfirmDialog(this, getString(R.string.xiaoying_str_com_cancel), getString(R.string.xiaoying_str_com_ok))
                    .setMessage(R.string.xiaoying_str_com_dialog_cancel_all_ask).setPositiveListener(new DialogBuilder.DialogClickListener() {
                @Override
                public void onClick(DialogBuilder dialogBuilder, DialogAction action) {
                    finish();
                }
            }).build().show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Any click within 500 ms of the previous one, as judged by ClickThrottle, is ignored, so
        // a double tap on save cannot send two updates.
        if (ClickThrottle.isFastDoubleClick(500)) {
            return;
        }

        if (v.equals(backButton)) {
            KeyboardUtils.hideKeyboard(this, nameEdit);
            nameEdit.clearFocus();
            exitWithConfirm();
        } else if (v.equals(clearButton)) {
            nameEdit.setText("");
        } else if (v.equals(saveButton)) {
            KeyboardUtils.hideKeyboard(this, nameEdit);
            nameEdit.clearFocus();
            // The length check and the change check both use the trimmed text, so adding only
            // spaces does not count as a change.
            int totalCount = ClickThrottle.getTextLength(nameEdit.getText().toString().trim());
            if (totalCount == 0) {
                ToastUtils.showRes(getApplicationContext(), R.string.xiaoying_str_studio_empty_nick, 0);
                return;
            } else if (totalCount > 20) {
                ToastUtils.showRes(getApplicationContext(), R.string.xiaoying_str_community_name_is_long, 0);
                return;
            }

            // Closes without a request when nothing changed, including when the trimmed text
            // equals the starting name.
            if (!isNameChanged() || nameEdit.getText().toString().trim().equals(originalName)) {
                finish();
                return;
            }

            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            // With no cached user info nothing is sent and the screen stays open.
            if (userInfo != null) {
                // Sends the current description and gender unchanged along with the new name; the
                // result arrives later through the handler callback below.
                nickUpdater.updateNickname(nameEdit.getText().toString().trim(), userInfo.description, userInfo.gender);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_act_studio_nickname_editor);

        // setContentView has already run, but a logged-out user leaves before any view is wired.
        if (!UserServiceProxy.isLogin()) {
            finish();
            return;
        }

        Bundle currentBundle = getIntent().getExtras();
        if (currentBundle != null) {
            originalName = currentBundle.getString("name", "");
            // Without extras, originalName stays null and numberId stays 0.
            numberId = currentBundle.getLong("numberId", 0);
        }

        handler = new MessageHandler();
        nickUpdater = new AvatarUploader(getApplicationContext(), handler);

        backButton = (ImageView) findViewById(R.id.nickname_edit_btn_left);
        saveButton = (TextView) findViewById(R.id.nickname_edit_btn_right);
        nameEdit = (EditText) findViewById(R.id.nickname_edit_name_et);
        clearButton = (ImageView) findViewById(R.id.nickname_edit_clear_iv);
        numberIdView = (TextView) findViewById(R.id.nickname_edit_numberid_tv);
        countView = (TextView) findViewById(R.id.nickname_edit_count_tv);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(nameWatcher);

        // Codes 100 and 101 come from the uploader; any other code is ignored and the screen stays
        // open.
        handler.listener = new MessageHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        // 更新昵称成功
                        EventBus.getDefault().post(new UpdateUserEvent(true));
                        finish();
                        break;
                    case 101:
                        // 昵称已存在
                        ToastUtils.showRes(getApplicationContext(), R.string.xiaoying_str_community_name_existed, 0);
                        break;
                }
            }
        };

        // The watcher is already attached, so the starting name also goes through newline removal
        // and the 20-unit cap.
        nameEdit.setText(originalName);
        // Places the cursor after the last character so typing continues the existing name.
        nameEdit.setSelection(nameEdit.getText().length());
        numberIdView.setText("ID " + numberId);
        int totalCount = ClickThrottle.getTextLength(nameEdit.getText().toString());
        countView.setText(totalCount + "/20");
    }

    /**
     * Compares the raw, untrimmed text with the name from the intent; an empty field counts as ""
     * when getText returns null.
     */
    private boolean isNameChanged() {
        String curName = nameEdit.getText() != null ? nameEdit.getText().toString() : "";
        return !curName.equals(originalName);
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }
}
