/*
 * Shows the message thread of one feedback issue and lets the user post replies to it. onCreate
 * attaches a FeedbackDetailPresenter, copies the issue id, time, content and list index from the
 * launching intent into it, and calls refresh. The view methods showChatList and showError then
 * fill or extend the list. Scrolling to the bottom loads the next page, and over-scrolling past
 * the top refreshes. Back and the title icon both leave through onInit, which hands the list index
 * back to the caller, and onDestroy detaches the presenter.
 */
package com.selvanex.teldedex.component.feedback.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel.ChatListBean;
import com.selvanex.teldedex.component.feedback.view.adapter.WrapLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BounceAnimation;
import unnamed.ChatListAdapter;
import unnamed.BottomReachScrollListener;
import unnamed.FeedbackDetailPresenter;
import unnamed.FeedbackApiClient;
import unnamed.ReplySentCallback;
import unnamed.FeedbackDetailView;
import unnamed.R;
import unnamed.FeedbackToastUtils;

public class FeedbackDetailActivity extends BaseActivity2 implements View.OnClickListener, FeedbackDetailView {
    private LinearLayout replyLayout;
    private RecyclerView recyclerView;
    private TextView sendButton;
    private EditText msgEdit;
    private ChatListAdapter adapter;
    @Override
    public void onBackPressed() {
        onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 返回的时候设置返回值，让用户历史列表刷新，置未已回复状态
     */
    @Override
    public final void onInit() {
        // Result code 4098 carries the index that came in as '_index', and FeedbackHistoryActivity
        // reads it back under 'intent_key_fb_index' to redraw that row.
        Intent lIntent  = new Intent();
        lIntent.putExtra("intent_key_fb_index", presenter.pageCount);
        setResult(4098, lIntent) ;
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        presenter = new FeedbackDetailPresenter();
        presenter.attachView(this);
        TextView title = (TextView) findViewById(R.id.feedback_title);
        title.setText(getResources().getString(R.string.feedback_str_question_detail));
        View tvRight = findViewById(R.id.feedback_right_text);
        tvRight.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.feedback_list);
        replyLayout = (LinearLayout) findViewById(R.id.feedback_layout_reply);
        msgEdit = (EditText) findViewById(R.id.feedback_msg_edit);
        sendButton = (TextView) findViewById(R.id.feedback_msg_send);
        findViewById(R.id.feedback_left_icon).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // A page is requested only when no load is running and the presenter has not reached the
        // last page, so repeated bottom events during a load add no requests.
        recyclerView.addOnScrollListener(new BottomReachScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                if (!presenter.loading && !presenter.isLastPage) {
                    presenter.loadChatPage(presenter.nextPage);
                }
            }
        });

        // 读取历史列表传入的问题信息
        presenter.activity = (Activity) presenter.view.getHostContext();
        presenter.issueId = presenter.activity.getIntent().getLongExtra("_id", 0L);
        presenter.issueCommitTime = presenter.activity.getIntent().getLongExtra("_time", 0L);
        presenter.issueContent = presenter.activity.getIntent().getStringExtra("_content");
        presenter.pageCount = presenter.activity.getIntent().getIntExtra("_index", 0);
        presenter.refresh();
    }


    @Override
    public void onClick(View view) {
        // Clicks that AppUtils flags as a fast double click are dropped before either branch runs.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        final int tID = view.getId();
        if (tID == R.id.feedback_left_icon) {
            onInit();
        } else if (tID == R.id.feedback_msg_send) {
            String content = msgEdit.getText().toString().trim();
            // Only the trimmed text decides whether there is anything to send, so a message of
            // spaces alone shows the edit tip. Without a network a toast is shown and the typed
            // text stays in place.
            if (!TextUtils.isEmpty(content)) {
                if (!AppUtils.isNetworkAvailable(FeedbackDetailActivity.this)) {
                    FeedbackToastUtils.showToast(FeedbackDetailActivity.this, R.string.feedback_str_network_inactive);
                    return;
                }
                BounceAnimation.pulse(view);

                // The text is read again without trimming, so the posted 'content' keeps its
                // surrounding whitespace; the same text goes to ReplySentCallback along with the
                // presenter.
                content = msgEdit.getText().toString();
                Map<String, Object> params = new HashMap<>();
                params.put("id", presenter.issueId);
                params.put("content", content);
                FeedbackApiClient.replyIssue((Activity) presenter.view.getHostContext(), params, new ReplySentCallback(presenter, content));
            } else {
                FeedbackToastUtils.showToast(activity, R.string.feedback_str_content_edit_tip);
            }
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
    public void showChatList(List<ChatListBean> chatItems) {
        if (adapter == null) {
            // On the first call the adapter is built with the presenter's page count, and the
            // layout manager is wired so that over-scrolling past the top triggers a refresh.
            adapter = new ChatListAdapter(FeedbackDetailActivity.this,presenter.pageCount, chatItems);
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
            // Later calls replace the adapter's list in place; a null list leaves the shown items
            // unchanged.
            if (chatItems != null) {
                adapter.chatItems.clear();
                adapter.chatItems.addAll(chatItems);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void showError(String content) {
        // Builds a local entry timestamped now from the given text and adds it to the shown list.
        // It then empties and unfocuses the input and hides the keyboard.
        ChatListBean chatListBean = new ChatListBean();
        chatListBean.setContent(content);
        chatListBean.setGmtCreate(System.currentTimeMillis());
        chatListBean.setType(0); // 0： 用户回复
        if (adapter != null) {
            List<ChatListBean> arrayList = adapter.chatItems;
            // A non-empty list gets the entry at index 1, just after the first item, and an empty
            // list gets it at index 0. Nothing is added before the adapter exists.
            if (arrayList.size() > 0) {
                arrayList.add(1, chatListBean);
            } else {
                arrayList.add(0, chatListBean);
            }
            adapter.notifyDataSetChanged();
        }
        msgEdit.setText("");
        msgEdit.clearFocus();
        // 隐藏输入法
        View view = msgEdit;
        // hideSoftInputFromWindow needs the window token, which is null while the view is not
        // attached, so the keyboard is hidden only when a token exists.
        if (view != null && view.getContext() != null && view.getWindowToken() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created and attached in onCreate and detached in onDestroy; the scroll listener, the send
     * handler and onInit all read its fields.
     */
    FeedbackDetailPresenter presenter;
}
