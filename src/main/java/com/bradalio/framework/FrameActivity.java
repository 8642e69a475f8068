/*
 * Hosts the message box fragment in a toolbar layout, shows it on create, and, when launched with
 * the "from_noti" extra, asks it to open the message whose id is in "msc_id". The activity
 * registers itself as the fragment's DataChangedListener. After each data change it waits 50 ms,
 * then shows or hides the footer delete-all and back views. Back navigation starts the host
 * activity class registered on BoxMss with FLAG_ACTIVITY_CLEAR_TOP. Unless launched from a
 * notification, the activity callback may defer finishing to the next onResume through
 * pendingFinish.
 */
package com.bradalio.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bradalio.widgetlib.R;

import unnamed.ActivityCallback;
import unnamed.BaseToolbarActivity;
import androidx.fragment.app.FragmentManager;

public class FrameActivity extends BaseToolbarActivity implements MessageBoxFragment.DataChangedListener {
    private final String tag = "FcmNotificationActivity";

    /**
     * Set from the launch intent; when true, onActivityStart is not reported and back always
     * finishes right away.
     */
    private boolean fromNotification = false;
    private FragmentManager fragmentManager;
    private MessageBoxFragment messageBoxFragment;
    /**
     * Set by onBackPressed when the callback intercepts; onResume consumes it and finishes.
     */
    private boolean pendingFinish = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_message_box;
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.info);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        this.fragmentManager = this.getSupportFragmentManager();
        // The fragment is looked up from the inflated layout, not created here, and the rest of
        // the activity uses it without a null check.
        this.messageBoxFragment = (MessageBoxFragment) this.fragmentManager.findFragmentById(R.id.message_fragment);

        this.showMessageFragment();
        Intent intent = this.getIntent();
        if (intent != null) {
            this.fromNotification = intent.getBooleanExtra("from_noti", false);
            if (this.fromNotification) {
                // A missing id extra gives 0, which is still passed to openMessage.
                long id = intent.getLongExtra("msc_id", 0);
                this.messageBoxFragment.openMessage(id);
                this.showMessageFragment();
            }
        }

        if (this.fromNotification) {
            return;
        }

        // Only launches that did not come from a notification reach here, so only those report
        // onActivityStart.
        BoxMss manager = BoxMss.getInstance(this);
        manager.getActivityCallback().onActivityStart(this);
    }

    private void updateActionViews() {
        // The fragment counts as having no data when its empty layout is visible; a hidden
        // fragment also hides the footer.
        boolean isNoData = this.messageBoxFragment.isNoData() || this.messageBoxFragment.isHidden();
        View tv_delete_all = this.findViewById(R.id.tv_delete_all_messages);
        View btn_back = this.findViewById(R.id.btn_foot_back);
        final int visibility = isNoData ? View.GONE : View.VISIBLE;
        tv_delete_all.setVisibility(visibility);
        btn_back.setVisibility(visibility);
        // Click listeners are attached only while the footer views are visible.
        if (!isNoData && this.messageBoxFragment != null) {
            tv_delete_all.setOnClickListener(this::onDeleteAllClick);
            btn_back.setOnClickListener(this::onBackClick);
        }
    }

    private void onDeleteAllClick(View v) {
        try {
            // This only shows the confirmation dialog; deletion happens on its Yes button.
            this.messageBoxFragment.deleteAllMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View v) {
        try {
            this.messageBoxFragment.markAllAsRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attached MessageBoxFragment reports data changes back to this activity.
        if (fragment instanceof MessageBoxFragment) {
            MessageBoxFragment messageBoxFragment = (MessageBoxFragment) fragment;
            messageBoxFragment.setDataChangedListener(this);
        }
    }

    private void showMessageFragment() {
        this.fragmentManager.beginTransaction().show(this.messageBoxFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // 没有配置result Activity
        BoxMss manager = BoxMss.getInstance(this);
        Class<?> hostActivityClass = manager.activityClass;
        boolean hasHostActivity = hostActivityClass != null;
        // With no host activity registered, default back handling applies.
        if (!hasHostActivity) {
            super.onBackPressed();
            return;
        }

        Context context = this;
        Intent intent = new Intent(context, manager.activityClass);
        // CLEAR_TOP brings an existing host instance to the top and removes activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        if (this.fromNotification) {
            this.finish();
            return;
        }

        ActivityCallback callback = manager.getActivityCallback();
        boolean shouldIntercept = callback.shouldIntercept(this);
        // When intercepted, the activity stays alive after starting the host and closes only when
        // it is resumed again.
        if (shouldIntercept) {
            callback.onActivityStop(this);
            // finish once this activity is resumed again
            this.pendingFinish = true;
        } else {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before finishing so that a single interception leads to a single
        // finish.
        if (this.pendingFinish) {
            this.pendingFinish = false;
            this.finish();
        }
    }

    @Override
    public final void onDataChanged() {
        // refresh the action buttons after a short delay
        FrameActivity activity = this;
        // The delay lets the fragment finish updating its empty layout before isNoData is read.
        new Handler().postDelayed(() -> {
            activity.updateActionViews();
        }, 50);
    }
}
