/*
 * Runs a four-digit password screen for a younger mode, choosing its behaviour from an integer
 * mode type read from the launching intent. In types 1 and 2 the user enters a password and then
 * enters it again; a match is sent to TeenagerModelService with flag "1", and a true state turns
 * the mode on through YoungerModeManager and YoungerModeSettingsManager and broadcasts
 * action_younger_mode_open. In type 5 the entry is sent with flag "0", and a true state turns the
 * mode off, notifies the manager's listener and broadcasts action_younger_mode_close. updateView
 * maps modeType to titles and button states and must run again whenever modeType changes.
 */
package com.selvanex.teldedex.app.youngermode;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.util.SpanUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextProvider;
import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.DialogBuilder;
import unnamed.DismissClickListener;
import com.google.gson.JsonObject;
import unnamed.LifecycleCallbacks;
import unnamed.PasswordInputView;
import unnamed.StatsReporter;
import unnamed.TeenagerModelService;
import unnamed.ToastUtils;
import unnamed.YoungerModeListener;
import unnamed.YoungerModeManager;
import unnamed.YoungerModeSettingsManager;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class XYyoungerSettingActivity extends BaseActivity {
    /**
     * Read once in onCreate, defaulting to 1 when the extra is missing; if there is no intent it
     * stays 0, so updateView matches no case and no confirm branch runs. Only the type 1 confirm
     * path changes it, to 2.
     */
    int modeType;
    PasswordInputView passwordInput;
    /**
     * Set only by the type 1 and type 5 confirm branches: in type 1 it keeps the first entry for
     * comparison in type 2, and in type 5 it is the entry sent to the server.
     */
    String password;
    private ImageView backButton;
    private TextView titleText;
    private TextView subtitleText;
    private TextView confirmButton;
    private TextView forgetPasswordText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_setting);
        if (getIntent() != null) {
            modeType = getIntent().getIntExtra("intent_extra_key_mode_type", 1);
        }
        backButton = findViewById(R.id.younger_back);
        titleText = findViewById(R.id.younger_title);
        subtitleText = findViewById(R.id.younger_subtitle);
        confirmButton = findViewById(R.id.younger_finish_confirm);
        forgetPasswordText = findViewById(R.id.younger_forget_password);
        passwordInput = findViewById(R.id.younger_input_password);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an error to the manager's listener, if one is set, before the screen
                // closes.
                YoungerModeListener youngerModeListener = YoungerModeManager.getInstance().listener;
                if (youngerModeListener != null) {
                    youngerModeListener.onError(new Exception("a"));
                }
                finish();
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = XYyoungerSettingActivity.this;
                DialogBuilder.CommonDialogBuilder theme = new DialogBuilder.CommonDialogBuilder(context)
                        .backgroundColor(context.getResources().getColor(R.color.white))
                        .title("忘记密码")
                        .titleColor(R.color.black)
                        .message(R.string.viva_younger_forget_content)
                        .messageColor(R.color.color_8E8E93)
                        .positiveText(R.string.xiaoying_str_com_msg_got_it)
                        .positiveColor(R.color.color_ff5e13);
                theme.positiveClickListener(new DismissClickListener()).create().show();
                // Types 1 and 2 send no stats from this dialog; types 3, 4 and 5 each report with
                // their own second label.
                if (modeType == 5) {
                    StatsReporter.reportStepType("找回密码", "手动关闭");
                } else if (modeType == 4) {
                    StatsReporter.reportStepType("找回密码", "宵禁");
                } else if (modeType == 3) {
                    StatsReporter.reportStepType("找回密码", "超时");
                }
            }
        });
        passwordInput.setInputCompleteListener(new PasswordInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // All four digits are in: the confirm button may be pressed.
                confirmButton.setEnabled(true);
                confirmButton.setSelected(true);
            }

            @Override
            public void invalidContent() {
                // Entry became incomplete again, so the button goes back to disabled and
                // unselected.
                confirmButton.setEnabled(false);
                confirmButton.setSelected(false);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 1, 2 and 5 act on a click; for any other type the click does nothing.
                if (modeType == 1) {
                    // Captured before the delayed clear below wipes the view's own copy.
                    password = passwordInput.getStrPassword();
                    // The clear runs 500 ms later on the main thread, so the filled digits stay
                    // visible briefly; the stats report on the line after this call runs at once,
                    // before it.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            // Clear the entered digits so the password can be confirmed
                            PasswordInputView input = passwordInput;
                            // Assumes the view holds at least four text and image cells; fewer
                            // would throw an index error.
                            for (int i = 0; i < 4; i++) {
                                input.textViews[i].setText("");
                                input.textViews[i].setVisibility(View.VISIBLE);
                                input.imageViews[i].setImageResource(R.drawable.app_bg_no_password);
                            }
                            input.editText.setText("");
                            // The view's internal string and buffer are reset as well as its
                            // visible cells, so the second entry starts from empty.
                            input.strPassword = "";
                            input.password = new StringBuffer();
                            // Switching to 2 before updateView shows the confirm title and
                            // disables the button until inputComplete fires again.
                            modeType = 2;
                            updateView();
                        }
                    }, 500L, TimeUnit.MILLISECONDS);
                    StatsReporter.reportState("第一次输入密码");
                } else if (modeType == 2) {
                    StatsReporter.reportState("再次输入密码");
                    // A mismatch shows a toast and returns without clearing the entry or changing
                    // modeType, so the user stays in type 2 and can edit the second entry.
                    if (!password.equals(passwordInput.getStrPassword())) {
                        ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.viva_younger_two_input_error);
                        return;
                    }
                    // Submits with flag "1" to open the mode. Nothing changes unless the
                    // response's state is true; an error shows a toast and the screen stays open.
                    TeenagerModelService.submitTeenagerModel(password, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            // Reads the boolean state member of the response; a false value leaves
                            // everything unchanged.
                            if (((JsonObject) o).get("state").getAsBoolean()) {
                                Map<String, String> map = new HashMap<>();
                                ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.viva_younger_open_success);
                                YoungerModeManager.getInstance().enabled = true;
                                YoungerModeManager manager = YoungerModeManager.getInstance();
                                // The chained assignment stores the application context on the
                                // manager and keeps it locally for registering the lifecycle
                                // callbacks next.
                                Context context = manager.context = XYyoungerSettingActivity.this.getApplicationContext();
                                YoungerModeSettingsManager.getInstance();
                                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks(manager));
                                YoungerModeSettingsManager.getInstance().closeOpenDialogFlag();
                                YoungerModeSettingsManager.getInstance().setYoungerMode(true);
                                YoungerModeManager.getInstance().enabled = true;
                                Intent intent = new Intent();
                                intent.setAction("action_younger_mode_open");
                                // LocalBroadcastManager delivers only to receivers registered in
                                // this process.
                                LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).sendBroadcast(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.xiaoying_str_com_msg_network_error);
                        }
                    });
                } else if (modeType == 5) {
                    password = passwordInput.getStrPassword();
                    TeenagerModelService.submitTeenagerModel(password, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            if (((JsonObject) o).get("state").getAsBoolean()) {
                                StatsReporter.reportStepType("输入密码", "手动关闭");
                                // Allowed extra time is reset before the mode is switched off and
                                // the listener is told of success.
                                YoungerModeSettingsManager.getInstance().resetAllowMoreTime();
                                ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.viva_younger_close_mode);
                                YoungerModeSettingsManager.getInstance().setYoungerMode(false);
                                YoungerModeManager.getInstance().enabled = false;
                                YoungerModeListener youngerModeListener = YoungerModeManager.getInstance().listener;
                                if (youngerModeListener != null) {
                                    youngerModeListener.onSuccess();
                                }
                                Intent intent = new Intent();
                                intent.setAction("action_younger_mode_close");
                                LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).sendBroadcast(intent);
                                finish();
                                return;
                            }
                            // A false state is treated as a wrong password; the screen stays open
                            // for another try.
                            ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.viva_younger_password_error);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(XYyoungerSettingActivity.this, (int) R.string.xiaoying_str_com_msg_network_error);
                        }
                    });
                }
            }
        });
        // Runs after all listeners are attached so the initial titles, visibility and disabled
        // button match modeType.
        updateView();
        try {
            String str = "？";
            String text = forgetPasswordText.getText().toString();
            // Splits at the first full-width question mark, keeping it in the first part. For
            // "Ab？Cd", question is "Ab？" and rest is "Cd"; with no mark, indexOf gives -1, so
            // question is empty and rest is the whole text.
            String question = text.substring(0, text.indexOf(str) + 1);
            String rest = text.substring(text.indexOf(str) + 1);
            SpanUtils spanUtils = new SpanUtils();
            SpanUtils span = spanUtils.append(question).append(rest);
            // Style fields are set on the builder after both appends; create() builds the styled
            // text that replaces the link's plain text.
            span.isUnderline = true;
            span.foregroundColor = getResources().getColor(R.color.color_ff5e13);
            span.fontSize = 17;
            forgetPasswordText.setText(spanUtils.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only types 3 and 4 report a stat on opening; type 5 reports only when the user confirms
        // or taps the forget link.
        switch (modeType) {
            case 1:
            case 2:
                break;
            case 3:
                StatsReporter.reportType("超时");
                break;
            case 4:
                StatsReporter.reportType("宵禁");
                break;
            default:
                break;
        }
    }

    /**
     * Sets titles, link and button states for the current modeType. Types 3 and 4 also hide the
     * back arrow and block the system back key; any value outside 1 to 5 leaves the views as laid
     * out.
     */
    final void updateView() {
        switch (modeType) {
            case 1:
                titleText.setText(R.string.viva_younger_set_password);
                subtitleText.setText(R.string.viva_younger_open_content2);
                forgetPasswordText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                confirmButton.setSelected(false);
                return;
            case 2:
                titleText.setText(R.string.viva_younger_sure_password);
                subtitleText.setText(R.string.viva_younger_open_content2);
                forgetPasswordText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                confirmButton.setSelected(false);
                return;
            case 3:
                titleText.setText(R.string.viva_younger_input_password);
                subtitleText.setText(R.string.viva_younger_allow_time_content);
                forgetPasswordText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                // No case sets this back to true, so once cleared it stays false for the life of
                // the activity.
                backPressEnabled = false;
                // These later settings win, so type 3 ends with the forget link hidden and the
                // confirm button visible.
                titleText.setText(R.string.viva_younger_input_password);
                subtitleText.setText(R.string.viva_younger_allow_time_content);
                forgetPasswordText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                return;
            case 4:
                titleText.setText(R.string.viva_younger_input_password);
                subtitleText.setText(R.string.viva_younger_allow_time_content2);
                forgetPasswordText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                backPressEnabled = false;
                return;
            case 5:
                titleText.setText(R.string.viva_younger_close_mode_title);
                subtitleText.setText(R.string.viva_younger_close_mode_content);
                forgetPasswordText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                confirmButton.setSelected(false);
                return;
            default:
                break;
        }
    }

    /**
     * Read by onBackPressed; cleared by updateView for types 3 and 4.
     */
    private boolean backPressEnabled = true;

    @Override
    public void onBackPressed() {
        // When false, the back press is ignored and the screen stays open.
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }

}
