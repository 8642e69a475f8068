/*
 * Shows a dialog that binds a pay account to the wallet of the user id from UserServiceProxy. The
 * inflated layout supplies account and name fields plus confirm and cancel buttons, and text
 * watchers on both fields enable confirm only while each field holds text. Confirm sends both
 * values through WalletRequests.bindAccount, subscribed on an IO thread and observed on the main
 * thread. A response with success false goes to BindErrorHandler by its code. A successful
 * response hands the entered account to the BindCallback and closes the dialog. Cancel closes the
 * dialog with no request.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindAlipayDialog {
    /**
     * The class has no instance state; all work happens in the static show method.
     */
    BindAlipayDialog() {
    }

    public static void show(final Context context, final BindCallback callback) {
        View customRly = LayoutInflater.from(context).inflate(R.layout.comm_dialog_bind_alipay_info, null, false);
        // The dialog reference is final so the confirm result handler and the cancel listener can
        // both dismiss the same instance.
        final DialogBuilder dialog = ((DialogBuilder.CommonDialogBuilder) DialogFactory.createBuilder(context).setCustomView(customRly, false)).build();
        final View confirmButton = customRly.findViewById(R.id.btnConfirm);
        View cancelButton = customRly.findViewById(R.id.btnCancel);
        final EditText accountEdit = (EditText) customRly.findViewById(R.id.editTextAccount);
        final EditText nameEdit = (EditText) customRly.findViewById(R.id.editTextName);
        ViewTracker.track(BindAlipayDialog.class.getSimpleName(), confirmButton);
        ViewTracker.track(BindAlipayDialog.class.getSimpleName(), cancelButton);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                boolean z;
                View view = confirmButton;
                // Both fields are checked, not only the edited one, so typing in either updates
                // the button. Account "abc" with an empty name gives false, and any text in both
                // fields gives true, including whitespace.
                if (s.length() <= 0 || nameEdit.length() <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                view.setEnabled(z);
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                boolean z;
                View view = confirmButton;
                // This mirrors the account watcher with the fields swapped; the two must stay in
                // step or the button state would depend on which field was edited last.
                if (s.length() <= 0 || accountEdit.length() <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                view.setEnabled(z);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Values are read at click time and kept final, so onSuccess reports exactly the
                // account that was sent.
                final String account = accountEdit.getText().toString();
                final String name = nameEdit.getText().toString();
                // The empty pay auth code makes bindAccount leave authToken out, so the body holds
                // payPlatform 2, payAccount and realName.
                WalletRequests.bindAccount(UserServiceProxy.getUserId(), "", account, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<CommonResponseResult<EmptyResult>>() {
                    @Override
                    public void onSuccess(CommonResponseResult<EmptyResult> result) {
                        // On a failed response the dialog stays open after the error toast, so the
                        // input can be corrected.
                        if (!result.success) {
                            BindErrorHandler.showError(result.code);
                            return;
                        }
                        if (callback != null) {
                            callback.onBound(account);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or stream failure is only printed, with no message shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives the account string of a successful bind.
     */
    interface BindCallback {
        void onBound(String str);
    }
}
