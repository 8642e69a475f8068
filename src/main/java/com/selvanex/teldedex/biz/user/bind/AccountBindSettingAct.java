/*
 * Shows the current user's linked third-party accounts in a vertical list and refreshes it when a
 * link succeeds. onCreate registers with EventBus and creates one AccountBindActions object, which
 * both the adapter and onActivityResult use. It then loads the user's linked accounts on an IO
 * thread and hands them to the adapter on the main thread. If the load fails, the adapter gets
 * default models instead. A BindSuccessEvent redraws the rows. The activity leaves EventBus in
 * onPause when finishing, or in onDestroy otherwise.
 */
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
import unnamed.AccountBindActions;
import unnamed.BindSuccessEvent;
import androidx.databinding.DataBindingUtil;
import unnamed.SnsLoginManager;
import unnamed.TitleBarListBinding;
import unnamed.TitleBarHandler;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountBindSettingAct extends BaseActivity {

    private TitleBarListBinding settingBinding;
    /**
     * Shared state: the adapter gets this same object, and onActivityResult reads its authSnsType.
     * It must therefore be created before the adapter.
     */
    private AccountBindActions bindSettingData;
    AccountBindAdapter bindAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Third-party login results come back through this activity, so they are passed on
        // with the type of the sign-in bindSettingData started. bindSettingData is created in
        // onCreate, before any result can arrive.
        SnsLoginManager.onActivityResult(this, bindSettingData.authSnsType, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // repeated onCreate call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        settingBinding = DataBindingUtil.setContentView(this, R.layout.user_act_account_bind_setting);
        settingBinding.bindViewModel(new TitleBarHandler());

        settingBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        bindSettingData = new AccountBindActions();
        bindAdapter = new AccountBindAdapter(bindSettingData);
        settingBinding.recyclerView.setAdapter(bindAdapter);

        // The query runs on the IO scheduler, and results are observed on the main thread. The
        // adapter is therefore only changed on the UI thread.
        AccountBindManager.getInstance().loadBindAccounts(UserServiceProxy.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List>() {
                    @Override
                    public final void onSubscribe(Disposable d) {

                    }

                    @Override
                    public final void onNext(List value) {
                        // Replaces the whole list, then redraws every row, since no per-item
                        // change is reported.
                        bindAdapter.setDataList(value);
                        bindAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // On any load error the list shows the default models rather than staying
                        // empty.
                        bindAdapter.setDataList(AccountBindManager.createDefaultModels());
                        bindAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindSuccessEvent event) {
        // Only redraws the existing rows from their current data. The accounts are not fetched
        // again here.
        bindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering as soon as the activity is finishing stops events from reaching a closing
        // screen. The isRegistered check in onDestroy keeps the second unregister from running.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Also unregisters when the activity is destroyed without finishing, such as on rotation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
