/*
 * Shows the outcome of a payment: onCreate reads the int extra "keyMode" (default 2) and sets the
 * icon visibility, title, message, button labels and click handlers to match. Most handlers end
 * the activity through finishWithResult, which gives the caller RESULT_OK for true and
 * RESULT_CANCELED for false. The retry button in mode 3 works differently. It first checks the
 * network, then calls the configured PayController's checkAccount on an io thread and handles the
 * answer on the main thread. While that runs, toggleLoading shows a LoadingDialog that
 * DialogFactory creates on first use.
 */
package com.bradalio.eeyeful.iap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.NetworkUtils;

import unnamed.BackButton;
import unnamed.BaseAct;
import unnamed.ConfigHolder;
import unnamed.LoadingDialog;
import unnamed.PayController;
import unnamed.R;
import unnamed.ToastUtils3;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PayResultAct extends BaseAct {
    /**
     * Has no members; the private constructor means only this class can create the single
     * instance.
     */
    public static final Companion companion = new Companion();

    /**
     * The dialog is built only on the first getLoadingDialog call. Only the mode 3 retry path
     * calls toggleLoading, so the other modes never create a dialog.
     */
    private final Lazy loadingDialog = LazyKt.lazy(new DialogFactory());

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Showing does nothing if the dialog is already visible, so a second show call does not
     * replace the text. The content is set after show(). When show is false the content argument
     * is ignored, which is why callers pass null there.
     */
    public static final void toggleLoading(PayResultAct act, boolean show, String content) {
        if (show) {
            if (!act.getLoadingDialog().isShowing()) {
                act.getLoadingDialog().show();
                act.getLoadingDialog().setContent(content);
            }
        } else if (act.getLoadingDialog().isShowing()) {
            act.getLoadingDialog().dismiss();
        }
    }

    /**
     * The caller can read only these two result codes; no intent data goes back with them.
     */
    public static final void finishWithResult(PayResultAct activity, boolean result) {
        activity.setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eeyeful_pay_result_act);
        // Status bar styling is applied only on API 21 and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intrinsics.checkExpressionValueIsNotNull(this.getWindow(), "window");
            // On API 23+ the current system UI visibility flags are written back as read, so they
            // stay as they were.
            int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intrinsics.checkExpressionValueIsNotNull(this.getWindow(), "window");
                this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }

            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window paint the status bar, which setStatusBarColor needs to take effect.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Intrinsics.checkExpressionValueIsNotNull(this.getWindow(), "window");
            this.getWindow().setStatusBarColor(Color.BLACK);
        }

        // The null checks on the views below throw if a view id is missing from the layout;
        // backButton and backText are used without such a check.
        BackButton backButton = (BackButton)this.findViewById(R.id.btnBack);
        AppCompatTextView backText = (AppCompatTextView)this.findViewById(R.id.tvBack);
        AppCompatImageView emojiView = (AppCompatImageView)this.findViewById(R.id.ivEmoji);
        AppCompatTextView titleView = (AppCompatTextView)this.findViewById(R.id.tvTitle);
        AppCompatTextView contentView = (AppCompatTextView)this.findViewById(R.id.tvContent);
        AppCompatTextView result1View = (AppCompatTextView)this.findViewById(R.id.btnResult1);
        AppCompatTextView result2View = (AppCompatTextView)this.findViewById(R.id.btnResult2);
        // Mode: 0 = success, 1 = failed, 2 = waiting, 3 = failed with retry; others leave the layout as is
        switch (this.getIntent().getIntExtra("keyMode", 2)) {
            // Success: no icon and a single continue button. The button and both back controls all
            // return RESULT_OK.
            case 0:
                Intrinsics.checkExpressionValueIsNotNull(emojiView, "ivEmoji");
                emojiView.setVisibility(View.GONE);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                titleView.setText(this.getString(R.string.xy_eeyeful_payment_success_title));
                Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
                contentView.setText(this.getString(R.string.xy_eeyeful_payment_success_content));
                Intrinsics.checkExpressionValueIsNotNull(result1View, "btnResult1");
                result1View.setText(this.getString(R.string.xy_eeyeful_continue));
                Intrinsics.checkExpressionValueIsNotNull(result2View, "btnResult2");
                result2View.setVisibility(View.GONE);
                result1View.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                backText.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                break;
            // Failed: the re-pay button returns RESULT_CANCELED, but the back controls return
            // RESULT_OK. Which one the user taps changes what the caller sees.
            case 1:
                Intrinsics.checkExpressionValueIsNotNull(emojiView, "ivEmoji");
                emojiView.setVisibility(View.VISIBLE);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                titleView.setText(this.getString(R.string.xy_eeyeful_payment_failed_title));
                Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
                contentView.setText(this.getString(R.string.xy_eeyeful_payment_failed_content));
                Intrinsics.checkExpressionValueIsNotNull(result1View, "btnResult1");
                result1View.setText(this.getString(R.string.xy_eeyeful_re_payment));
                Intrinsics.checkExpressionValueIsNotNull(result2View, "btnResult2");
                result2View.setVisibility(View.GONE);
                result1View.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
                backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                backText.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                break;
            // Waiting: both buttons are shown. The first, labelled with the success title, returns
            // RESULT_OK. The second (re-pay) and both back controls return RESULT_CANCELED.
            case 2:
                Intrinsics.checkExpressionValueIsNotNull(emojiView, "ivEmoji");
                emojiView.setVisibility(View.GONE);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                titleView.setText(this.getString(R.string.xy_eeyeful_payment_waiting_title));
                Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
                contentView.setText(this.getString(R.string.xy_eeyeful_payment_waiting_content));
                Intrinsics.checkExpressionValueIsNotNull(result1View, "btnResult1");
                result1View.setText(this.getString(R.string.xy_eeyeful_payment_success_title));
                Intrinsics.checkExpressionValueIsNotNull(result2View, "btnResult2");
                result2View.setText(this.getString(R.string.xy_eeyeful_re_payment));
                // Visibility is set explicitly because the other modes hide this button.
                result2View.setVisibility(View.VISIBLE);
                result1View.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, true);
                    }
                }));
                result2View.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
                backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
                backText.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
                break;
            // Failed with retry: icon shown and a single retry button that checks the account
            // instead of finishing at once.
            case 3:
                Intrinsics.checkExpressionValueIsNotNull(emojiView, "ivEmoji");
                emojiView.setVisibility(View.VISIBLE);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                titleView.setText(this.getString(R.string.xy_eeyeful_payment_failed_title));
                Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
                contentView.setText(this.getString(R.string.xy_eeyeful_payment_failed_retry));
                Intrinsics.checkExpressionValueIsNotNull(result1View, "btnResult1");
                result1View.setText(this.getString(R.string.xy_eeyeful_retry));
                Intrinsics.checkExpressionValueIsNotNull(result2View, "btnResult2");
                result2View.setVisibility(View.GONE);
                result1View.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        // Without a connection only a toast appears and the activity stays open,
                        // so the user can tap retry again.
                        if (!NetworkUtils.isNetworkConnected((Context)PayResultAct.this)) {
                            ToastUtils3.showToastRes(R.string.xy_gallery_no_network_tip);
                        } else {
                            // If no PayController is configured the tap does nothing: no dialog
                            // and no result.
                            PayController payController = ConfigHolder.getConfig().payController;
                            if (payController != null) {
                                // The dialog is shown before subscribing, so it is visible for the
                                // whole request.
                                toggleLoading(PayResultAct.this, true, getString(R.string.xy_eeyeful_loading));
                                // checkAccount runs on the io scheduler, and the results are
                                // delivered on the main thread, where the dialog and finish()
                                // calls are made.
                                payController.checkAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver)(new SingleObserver() {
                                    public void onSubscribe(Disposable d) {
                                        Intrinsics.checkParameterIsNotNull(d, "d");
                                    }

                                    public void onSuccess(Object value) {
                                        // The emitted value is unboxed as a Boolean.
                                        boolean success = (Boolean) value;
                                        toggleLoading(PayResultAct.this, false, null);
                                        // A true answer finishes with RESULT_CANCELED. A false
                                        // answer only hides the dialog and leaves the screen open
                                        // for another retry.
                                        if (success) {
                                            finishWithResult(PayResultAct.this, false);
                                        }

                                    }

                                    // On error the stack trace is printed and the dialog hidden.
                                    // The activity stays open and the user is not told anything.
                                    public void onError(Throwable e) {
                                        Intrinsics.checkParameterIsNotNull(e, "e");
                                        e.printStackTrace();
                                        toggleLoading(PayResultAct.this, false, null);
                                    }
                                }));
                            }
                        }
                    }
                }));
                // In this mode both back controls return RESULT_CANCELED.
                backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
                backText.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finishWithResult(PayResultAct.this, false);
                    }
                }));
        }

    }

    /**
     * The first call runs DialogFactory.invoke and stores the dialog. Later calls return that same
     * instance, so isShowing, show and dismiss in toggleLoading all act on one dialog.
     */
    private final LoadingDialog getLoadingDialog() {
        Lazy lazyDialog = this.loadingDialog;
        return (LoadingDialog)lazyDialog.getValue();
    }

    /**
     * Passed to LazyKt.lazy as the zero-argument initializer. It builds the dialog with this
     * activity as its context.
     */
    final class DialogFactory extends Lambda implements Function0 {
        public final LoadingDialog invoke() {
            return new LoadingDialog((Context)PayResultAct.this);
        }

        DialogFactory() {
            // The arity passed to Lambda is 0, matching Function0.
            super(0);
        }
    }
}
