/*
 * Manages the screen for applying to delete the current account and for withdrawing that
 * application. The checkbox sets the binding's enabled flag, and tapping the tips title asks for
 * confirmation before sending the delete application. btnAction sends the withdrawal instead. On
 * open, the account state is fetched to decide what to show. The hidden flag switches between the
 * apply view and the pending view, which shows the deletion time. Every request runs on the IO
 * scheduler and reports back on the main thread.
 */
package com.selvanex.teldedex.biz.user.delete;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AbstractAccountTipsBinding;
import unnamed.AccountRepository;
import unnamed.AccountState;
import unnamed.AccountStateCache;
import unnamed.BaseActivity;
import unnamed.ConfirmBuilder;
import androidx.databinding.DataBindingUtil;
import unnamed.ToastUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeleteAccountAct extends BaseActivity {

    AbstractAccountTipsBinding deleteBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deleteBinding = DataBindingUtil.setContentView(this, R.layout.user_act_account_delete);

        // The enabled flag follows the checkbox exactly, so unchecking it clears the flag again.
        deleteBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> deleteBinding.setEnabledFlag(isChecked));

        deleteBinding.imgBack.setOnClickListener(view -> finish());

        // The first item is wrapped in a font tag so it shows in red. The "<br><br>" tags put a
        // blank line between the numbered items.
        deleteBinding.tvTipsContent.setText(Html.fromHtml("<font color='#f05353'> 1. 示例会员用户，注销账号后，当前手机号绑定的VIP权益将失效，不可恢复。同时您需要主动进入微信/支付宝代扣平台，取消绑定。</font><br><br>2. 注销账号后，您发布到示例圈的所有视频、上传到云端的个人作品视频都将被永久删除，不可恢复。<br><br>3. 注销账号后，您的昵称、头像、示例ID将不再保留。<br><br>4. 已注销的手机账号如果重新注册使用，则会员权益需要重新购买，同时会生成新的示例账号ID。<br><br>5. 一旦提交注销申请，您可以在3天内撤回申请，若不撤回，3个自然日后，示例将彻底删除清除您的账号。"));

        // Nothing is sent until the dialog's positive button is pressed. The cancel button just
        // closes the dialog.
        deleteBinding.tvTipsTitle.setOnClickListener(view -> {
            ConfirmBuilder builder = new ConfirmBuilder(DeleteAccountAct.this);
            builder.setMessage("确定要永久的注销此账号？");
            builder.setNegativeText(getString(R.string.xiaoying_str_com_cancel));
            builder.setPositiveText("确认注销");
            builder.setPositiveListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    AccountRepository.getAccountApi().request(new AccountRepository.ApplyDeleteRequest())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<CommonResponseResult>() {
                                @Override
                                public final void onSubscribe(Disposable d) {

                                }

                                @Override
                                public final void onSuccess(CommonResponseResult result) {
                                    // A response with status false shows the same error toast as a
                                    // network failure, and the view is left unchanged.
                                    if (result.status) {
                                        ToastUtils.show(DeleteAccountAct.this, "注销申请已提交", Toast.LENGTH_SHORT);
                                        deleteBinding.setHiddenFlag(true);

                                        // the account is removed three days after the request
                                        Date deleteDate = new Date(System.currentTimeMillis() + 3600 * 24 * 3 * 1000);
                                        // Formatted in the device's default time zone, for example
                                        // as 2000年01月04日09:30.
                                        String dateStr = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.CHINA).format(deleteDate);
                                        deleteBinding.tvHint.setText(String.format(Locale.CHINA, "该账号将于%s永久删除", dateStr));
                                    }else{
                                        ToastUtils.show(DeleteAccountAct.this, R.string.xiaoying_str_vip_no_available_iap, Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public final void onError(Throwable e) {
                                    ToastUtils.show(DeleteAccountAct.this, R.string.xiaoying_str_vip_no_available_iap, Toast.LENGTH_SHORT);
                                }
                            });
                }
            });
            builder.build();
        });


        // Withdrawing the application closes the screen on success. On failure or error the screen
        // stays open with a toast.
        deleteBinding.btnAction.setOnClickListener(view -> {
            AccountRepository.getAccountApi().request(new AccountRepository.CancelDeleteRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<CommonResponseResult>() {
                        @Override
                        public final void onSubscribe(Disposable d) {

                        }

                        @Override
                        public final void onSuccess(CommonResponseResult result) {
                            if (result.status) {
                                ToastUtils.show(DeleteAccountAct.this, "注销申请已取消", Toast.LENGTH_SHORT);
                                finish();
                            }else{
                                ToastUtils.show(DeleteAccountAct.this, R.string.xiaoying_str_vip_no_available_iap, Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public final void onError(Throwable e) {
                            ToastUtils.show(DeleteAccountAct.this, R.string.xiaoying_str_vip_no_available_iap, Toast.LENGTH_SHORT);
                        }
                    });
        });

        // The state fetched on open decides which view to show. Until it arrives, the binding
        // keeps the layout's initial flags.
        AccountStateCache.getInstance().fetchAccountState(UserServiceProxy.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AccountState>() {
                    @Override
                    public final void onSubscribe(Disposable d) {

                    }

                    @Override
                    public final void onSuccess(AccountState accountState) {
                        // Status 3 means the account is already gone. The locally stored user info
                        // is cleared and the screen closes.
                        if (accountState.status == 3) {
                            ToastUtils.show(DeleteAccountAct.this, "账号已注销", Toast.LENGTH_SHORT);
                            UserServiceProxy.clearUserInfo();
                            finish();
                        }else if (accountState.status == 1) {
                            deleteBinding.setHiddenFlag(true);

                            Date deleteDate = new Date(accountState.timestamp);
                            String dateStr = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.CHINA).format(deleteDate);

                            deleteBinding.tvHint.setText(String.format(Locale.CHINA, "该账号将于%s永久删除", dateStr));
                        } else if (accountState.status == 0) {
                            deleteBinding.setHiddenFlag(false);
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        e.printStackTrace();
                        // On a failed fetch the apply view is shown, just as for status 0.
                        deleteBinding.setHiddenFlag(false);
                    }
                });
    }
}
