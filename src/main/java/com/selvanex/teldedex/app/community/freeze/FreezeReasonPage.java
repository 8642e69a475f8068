/*
 * start() packs the id and the code into an intent, and onCreate reads them back and binds the
 * layout. Only for an account freeze with a non-empty id and an available account service does
 * onCreate ask that service for a reason. The request runs on an io thread and its answer is shown
 * on the main thread. The subscription is kept in reasonDisposable, and onDestroy disposes it so
 * that a late answer is not delivered to a destroyed page.
 */
package com.selvanex.teldedex.app.community.freeze;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.user.IAccountAPI;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AbstractFreezeReasonBinding;
import unnamed.BaseActivity;

/**
 * Tells the user the account (code 105) or the device (code 203) is frozen, and for an account
 * why: the reason is asked from the server. Extras: "freeze_auid", "freeze_code".
 */
public class FreezeReasonPage extends BaseActivity {
    public static final String EXTRA_AUID = "freeze_auid";
    public static final String EXTRA_CODE = "freeze_code";

    private AbstractFreezeReasonBinding binding;
    /**
     * This is set in onSubscribe and stays null when onCreate returns early, which is why
     * onDestroy checks it for null.
     */
    private Disposable reasonDisposable;

    /**
     * The page's clicks (back, feedback, website) reach it through this.
     */
    public static final class ClickHandler {
        public final FreezeReasonPage page;

        ClickHandler(FreezeReasonPage page) {
            this.page = page;
        }
    }

    public static void start(Context context, String auid, int code) {
        Intent intent = new Intent(context, FreezeReasonPage.class);
        intent.putExtra(EXTRA_AUID, auid);
        intent.putExtra(EXTRA_CODE, code);
        // A context that is not an Activity, such as the application context, cannot start an
        // activity without FLAG_ACTIVITY_NEW_TASK; Android rejects the start otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_freeze_reason_page);
        String auid = getIntent().getStringExtra(EXTRA_AUID);
        // A missing code extra counts as an account freeze; only a code equal to
        // FREEZE_TYPE_DEVICE makes this true.
        boolean deviceFreeze = getIntent().getIntExtra(EXTRA_CODE, IFreezeService.FREEZE_TYPE_ACCOUNT) == IFreezeService.FREEZE_TYPE_DEVICE;
        binding.setDeviceFreeze(deviceFreeze);
        binding.setFreezeReason(new ClickHandler(this));
        IAccountAPI accountAPI = BizServiceManager.getService(IAccountAPI.class);
        // No request is made for a device freeze, for a missing or empty id, or when the account
        // service is not registered; the page then keeps only the bound flag and the click
        // handler.
        if (deviceFreeze || TextUtils.isEmpty(auid) || accountAPI == null) {
            return;
        }
        accountAPI.getFreezeReason(auid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        reasonDisposable = d;
                    }

                    @Override
                    public void onSuccess(JsonObject reason) {
                        // The text is set only when the answer has a non-null freezeReason;
                        // otherwise the page keeps what it already shows.
                        if (reason.has("freezeReason") && !reason.get("freezeReason").isJsonNull()) {
                            String text = reason.get("freezeReason").getAsString();
                            binding.setFreezeMessage(text);
                            binding.tvReasonContent.setText(text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only printed, and the page stays as it was.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (reasonDisposable != null) {
            reasonDisposable.dispose();
        }
        super.onDestroy();
    }
}
