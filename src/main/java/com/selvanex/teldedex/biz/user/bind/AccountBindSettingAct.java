package com.selvanex.teldedex.biz.user.bind;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.AccountBindAdapter;
import unnamed.AccountBindManager;
import unnamed.BaseActivity;
import unnamed.BindSettingData;
import unnamed.BindSuccessEvent;
import unnamed.DataBindingUtil;
import unnamed.Disposable2;
import unnamed.EventBus3;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.Observer4;
import unnamed.SnsLoginManager;
import unnamed.Subscribe;
import unnamed.TitleBarListBinding;
import unnamed.ViewModel;

/**
 * Lists the current user's bound accounts. It listens for bind events so the list redraws after a
 * bind finishes elsewhere.
 */
public class AccountBindSettingAct extends BaseActivity {

    private TitleBarListBinding settingBinding;
    private BindSettingData bindSettingData;
    AccountBindAdapter bindAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Third-party login results come back through this activity, so they are passed on
        // together with the auth listener held by bindSettingData. bindSettingData is created in
        // onCreate, before any result can arrive.
        SnsLoginManager.getInstance().onActivityResult(this, bindSettingData.authListener, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers only if not already registered, so repeated calls never register the same
        // subscriber twice.
        if (!EventBus3.getDefault().isRegistered(this)) {
            EventBus3.getDefault().register(this);
        }

        settingBinding = DataBindingUtil.setContentView(this, R.layout.user_act_account_bind_setting);
        settingBinding.bindViewModel(new ViewModel());

        settingBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        bindSettingData = new BindSettingData();
        bindAdapter = new AccountBindAdapter(bindSettingData);
        settingBinding.recyclerView.setAdapter(bindAdapter);

        // The list loads on the IO scheduler, and results arrive on the main thread because the
        // adapter is updated in the callbacks.
        AccountBindManager.getInstance().loadBindAccounts(UserServiceProxy.getUserId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer4<List>() {
                    @Override
                    public final void onSubscribe(Disposable2 d) {

                    }

                    @Override
                    public final void onNext(List value) {
                        bindAdapter.setData(value);
                        bindAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // If the load fails, the default models are shown so the list is never
                        // left blank.
                        bindAdapter.setData(AccountBindManager.getInstance().createDefaultModels());
                        bindAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindSuccessEvent event) {
        // The event carries nothing that is read here. This only redraws whatever data the adapter
        // already holds.
        bindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters only when the activity is finishing, so a paused screen that is still alive
        // keeps getting bind events.
        if (isFinishing()) {
            EventBus3.getDefault().unregister(this);
        }
    }
}
