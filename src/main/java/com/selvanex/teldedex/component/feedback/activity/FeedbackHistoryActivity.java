/*
 * Lists the user's past feedback reports and opens either a report's thread or the screen to file
 * a new one. onCreate attaches a UserHistoryPresenter and asks it to refresh when a cached report
 * list exists or the '_flag' extra is -1. Otherwise it goes straight to the create screen through
 * showSubmitSuccess. Results return in onActivityResult: request 4097 from the create screen
 * refreshes or closes the list, and request 4098 from a detail screen redraws the row it names.
 * The create button hides at the list bottom and reappears, outside the CN region only, when
 * leaving the bottom or on resume.
 */
package com.selvanex.teldedex.component.feedback.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel.ReportBean;
import com.selvanex.teldedex.component.feedback.model.FBExtraDataInfo;
import com.selvanex.teldedex.component.feedback.view.adapter.WrapLinearLayoutManager;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BounceAnimation;
import unnamed.BottomReachScrollListener;
import unnamed.FeedbackHelper;
import unnamed.FeedbackHistoryView;
import unnamed.FeedbackNavigator;
import unnamed.HistoryReportAdapter;
import unnamed.ObjectFileStore;
import unnamed.R;
import unnamed.FeedbackToastUtils;
import unnamed.UserHistoryPresenter;

public class FeedbackHistoryActivity extends BaseActivity2 implements View.OnClickListener, FeedbackHistoryView {
    private RecyclerView recyclerView;
    /**
     * Button that starts a new report. In the CN region it is never shown again once hidden,
     * because onLeaveBottom and onResume skip that region.
     */
    RelativeLayout createLayout;

    private HistoryReportAdapter adapter;

    Animation enterAnimation;
    Animation exitAnimation;
    /**
     * Read from the 'fbExtraDataInfo' extra. When present it is forwarded to FeedbackActivity;
     * when absent, the create screen is opened through FeedbackNavigator.
     */
    private FBExtraDataInfo extraInfo;
    UserHistoryPresenter presenter;
    /**
     * True only when FeedbackHelper.category equals 'cn' ignoring case; a null category counts as
     * false.
     */
    boolean isCnRegion;

    /**
     * Kept so that a second tap can dismiss the open dialog before showing a new one, and so that
     * onDestroy can dismiss it.
     */
    AlertDialog deviceIdDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_uer);

        presenter = new UserHistoryPresenter();
        presenter.attachView(this);
        isCnRegion = (FeedbackHelper.category != null && FeedbackHelper.category.toLowerCase().equals("cn"));
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            // Stores an empty string under key_feedback_new_flag_s using commit, which writes
            // synchronously on the calling thread.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("key_feedback_new_flag_s", "").commit();
        }
        if (getIntent().getExtras() != null) {
            extraInfo = getIntent().getExtras().getParcelable("fbExtraDataInfo");
        }
        TextView title = (TextView) findViewById(R.id.feedback_title);
        title.setText(getResources().getString(R.string.feedback_str_question_detail));

        TextView tvRight = (TextView) findViewById(R.id.feedback_right_text);
        // The header's device-id action is wired only when FeedbackHelper.pageSource is non-empty.
        // Its dialog shows that value and can copy it to the clipboard.
        if(!TextUtils.isEmpty(FeedbackHelper.pageSource))
        {
            tvRight.setText(R.string.feedback_str_device_id_title);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeedbackHistoryActivity.this.isFinishing()) return;
                    if (deviceIdDialog != null && deviceIdDialog.isShowing()) {
                        deviceIdDialog.dismiss();
                    }

                    String msg = getString(R.string.feedback_str_device_id_title) + ":" + FeedbackHelper.pageSource;
                    deviceIdDialog = new android.app.AlertDialog.Builder(FeedbackHistoryActivity.this)
                            .setMessage(msg)
                            .setPositiveButton(R.string.feedback_str_copy_title, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deviceIdDialog.dismiss();
                                    //copy deviceId to clipboard
                                    ClipboardManager clipboardManager = (ClipboardManager) FeedbackHistoryActivity.this.getSystemService(CLIPBOARD_SERVICE);
                                    if (clipboardManager != null) {
                                        ClipData clipData = ClipData.newPlainText("device_id", FeedbackHelper.pageSource);
                                        clipboardManager.setPrimaryClip(clipData);
                                        Toast.makeText(FeedbackHistoryActivity.this.getApplicationContext(), R.string.feedback_str_copy_success_msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton(R.string.xy_feedback_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deviceIdDialog.dismiss();
                                }
                            }).create();
                    // AlertDialog creates its buttons when shown, so getButton is called after
                    // show; the null checks still guard the colour changes.
                    deviceIdDialog.show();
                    Button btnPositive = deviceIdDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = deviceIdDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (btnPositive != null) {
                        btnPositive.setTextColor(FeedbackHistoryActivity.this.getResources().getColor(R.color.feedback_color_ffff5e13));
                    }
                    if (btnNegative != null) {
                        btnNegative.setTextColor(Color.BLACK);
                    }
                }
            });
        }
        recyclerView = (RecyclerView) findViewById(R.id.feedback_list);
        createLayout = (RelativeLayout) findViewById(R.id.feedback_layout_issue_create);
        // In the CN region the create button starts hidden unless extra data was passed.
        if (isCnRegion && extraInfo == null) {
            createLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.feedback_left_icon).setOnClickListener(this);
        createLayout.setOnClickListener(this);

        recyclerView.addOnScrollListener(new BottomReachScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // The next page is requested only if no load is running and more pages remain. A
                // visible create button then slides out and is hidden.
                if (!presenter.loading && !presenter.isLastPage) {
                    presenter.loadHistoryPage(presenter.nextPage);
                }
                if (createLayout.getVisibility() == View.VISIBLE) {
                    createLayout.startAnimation(exitAnimation);
                    createLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                // The visibility check keeps the enter animation from replaying on every leave
                // event.
                if (!isCnRegion && createLayout.getVisibility() != View.VISIBLE) {
                    createLayout.setVisibility(View.VISIBLE);
                    createLayout.startAnimation(enterAnimation);
                }

            }
        });
        // Loaded after the listener is registered, which reads these fields only when a scroll
        // event arrives; onResume reads them too.
        enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.feedback_slide_bottom_enter);
        exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.feedback_slide_bottom_exit);

        // 没有本地缓存的反馈记录时直接进入提交页
        presenter.activity = (Activity) presenter.view.getHostContext();
        int flag = presenter.activity.getIntent().getIntExtra("_flag", 0);
        List<ReportBean> cachedReports = (List<ReportBean>) ObjectFileStore.readObjectFromFile(presenter.activity, "feedback_issue_item");
        // && binds tighter than ||, so the list refreshes when the cache holds at least one report
        // or when '_flag' is -1; in the latter case the cache may be null, hence the check below.
        // Each report in the list just read gets its new flag set to 0.
        if (cachedReports != null && cachedReports.size() != 0 || flag == -1) {
            if (cachedReports != null) {
                for (ReportBean report : cachedReports) {
                    report.setIsNew(0);
                }
            }
            presenter.refresh();
        } else {
            presenter.view.showSubmitSuccess();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks flagged by AppUtils are ignored. Opening the create screen also
        // needs a network connection; without one a toast is shown and nothing opens.
        if (AppUtils.isFastDoubleClick()) {
           return;
        }
        final int tID = view.getId();
        if (tID == R.id.feedback_left_icon) {
            finish();
        } else if (tID == R.id.feedback_layout_issue_create) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                FeedbackToastUtils.showToast(FeedbackHistoryActivity.this, R.string.feedback_str_network_inactive);
                return;
            }
            BounceAnimation.pulse(view);
            launchCreateActivity();
        }
    }

    private void launchCreateActivity() {

        // Both branches use request code 4097, which onActivityResult handles.
        if (extraInfo == null) {
            FeedbackNavigator.openFeedbackForResult(activity, 4097);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, FeedbackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("fbExtraDataInfo", extraInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 4097);
            // The slide transition applies only to the FeedbackActivity branch.
            activity.overridePendingTransition(R.anim.feedback_slide_in_from_right, R.anim.feedback_slide_out_to_left);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Dismissing an open dialog here keeps its window from outliving the activity.
        if(deviceIdDialog != null && deviceIdDialog.isShowing())
        {
            deviceIdDialog.dismiss();
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    /**
     * 初始化列表
     */
    @Override
    public void showReportList(List<ReportBean> reports) {
        // The first call builds the adapter. Tapping a report opens its detail with request code
        // 4098, passing the row index, status, id and content, and over-scrolling past the top
        // refreshes. Later calls replace the adapter's list in place, and a null list is ignored.
        if (adapter == null) {
            adapter = new HistoryReportAdapter(FeedbackHistoryActivity.this, reports);
            adapter.listener = new HistoryReportAdapter.OnReportClickListener() {
                @Override
                public void onReportClick(final int index, long status, long id, String content) {
                    FeedbackNavigator.openFeedbackDetail(activity, index, status, id, content, 4098);
                }
            };
            adapter.setHasStableIds(false);
            WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(LinearLayoutManager.VERTICAL);
            linearLayoutManager.adapterIAFilishListener = new WrapLinearLayoutManager.AdapterIAFilishListener() {
                @Override
                public void overScrolledTop() {
                    presenter.refresh();
                }
            };
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            if (reports != null) {
                adapter.reports.clear();
                adapter.reports.addAll(reports);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showSubmitSuccess() {
        // When called from onCreate with nothing cached, the user lands on the create screen with
        // no list built behind it.
        launchCreateActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked for either request. For 4097, a true
        // 'intent_key_report_result' refreshes the list. Otherwise the screen closes if it has no
        // rows, for example when the create screen was opened straight from onCreate and the
        // adapter is still null. A null result changes nothing.
        if (requestCode == 4097) {
            if (data != null) {
                boolean refresh = data.getBooleanExtra("intent_key_report_result", false);
                if (refresh) {

                    presenter.refresh();
                    return;
                }
                if (adapter == null || adapter.getItemCount() == 0) {
                    finish();
                    return;
                }
            }

        } else if (requestCode == 4098) {
            // FeedbackDetailActivity returns the '_index' it was given under
            // 'intent_key_fb_index'. With no data, row 0 is notified. Boolean.FALSE is handed to
            // the adapter as the payload for rebinding that row.
            int pos = 0;
            if (data != null) {
                pos = data.getIntExtra("intent_key_fb_index", 0);
            }

            if (adapter != null) {
                adapter.notifyItemChanged(pos, Boolean.FALSE);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to the screen, so coming back from the
        // create or detail screen brings the create button back outside the CN region.
        if (!isCnRegion && createLayout.getVisibility() != View.VISIBLE) {
            createLayout.setVisibility(View.VISIBLE);
            createLayout.startAnimation(enterAnimation);
        }
    }
}
