/*
 * Loads the chat thread of one feedback issue, 50 entries per request, into chatList. The list
 * grows across pages and is handed whole to the view after each success. The loading flag is set
 * before each request and cleared in both callbacks, and refresh checks it so a reload never
 * overlaps a request in flight.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FeedbackDetailPresenter extends BasePresenter<FeedbackDetailView> {
    public Activity activity;
    public long issueId;
    public long issueCommitTime;
    public String issueContent;
    public int pageCount;
    /**
     * Set from the response's isEnd, where 1 means there are no more pages.
     */
    public boolean isLastPage;
    /**
     * Page to request next; it becomes 2 after page 1 succeeds.
     */
    public int nextPage;
    public boolean loading;
    List<FBDetailModel.ChatListBean> chatList = new ArrayList();

    public final void detachView() {
        super.detachView();
    }

    /**
     * Adds nothing unless the time is nonzero and the text is non-empty. Type -1 marks this header
     * row apart from real chat entries.
     */
    final void addIssueHeader(long j, String str) {
        if (j != 0 && !TextUtils.isEmpty(str)) {
            FBDetailModel.ChatListBean chatListBean = new FBDetailModel.ChatListBean();
            chatListBean.setType(-1);
            chatListBean.setGmtCreate(j);
            chatListBean.setContent(str);
            this.chatList.add(chatListBean);
        }
    }

    public final void attachView(FeedbackDetailView feedbackDetailView) {
        super.attachView(feedbackDetailView);
    }

    public final void loadChatPage(final int i) {
        this.loading = true;
        HashMap hashMap = new HashMap();
        hashMap.put("pageSize", Integer.valueOf(50));
        hashMap.put("pageNum", Integer.valueOf(i));
        hashMap.put("id", Long.valueOf(this.issueId));
        // The view's host context is cast to Activity, so any other context type throws here.
        FeedbackApiClient.fetchIssueDetail((Activity) this.view.getHostContext(), hashMap, new ResultCallback() {
            public final void onFailure(String str) {
                super.onFailure(str);
                FeedbackDetailPresenter.this.loading = false;
            }

            public final void onSuccess(Object obj) {
                FBDetailModel fBDetailModel = (FBDetailModel) obj;
                FeedbackDetailPresenter.this.loading = false;
                // A response without a chat list changes only the loading flag, so nextPage and
                // isLastPage keep their old values.
                if (fBDetailModel != null && fBDetailModel.getChatList() != null) {
                    boolean z = true;
                    if (fBDetailModel.getIsEnd() != 1) {
                        z = false;
                    }
                    FeedbackDetailPresenter.this.isLastPage = z;
                    // Runs on the first page only. It adds a header from the
                    // response whenever the presenter holds no issue data of its own.
                    if (i == 1 && (FeedbackDetailPresenter.this.issueCommitTime == 0 || TextUtils.isEmpty
                            (FeedbackDetailPresenter.this.issueContent))) {
                        FeedbackDetailPresenter.this
                                .addIssueHeader(fBDetailModel.getIssueCommitTime(), fBDetailModel.getIssueContent());
                    }
                    if (fBDetailModel.getChatList()
                            .size() > 0) {
                        FeedbackDetailPresenter.this.chatList.addAll(fBDetailModel.getChatList());
                    }
                    ((FeedbackDetailView) FeedbackDetailPresenter.this.view)
                            .showChatList(FeedbackDetailPresenter.this.chatList);
                    FeedbackDetailPresenter.this.nextPage = i + 1;
                }
            }
        });
    }

    public final void refresh() {
        if (!this.loading) {
            // Clears the list, then re-adds the local header. With local time and text both set,
            // page 1 skips the response header. With either missing, only the response header can
            // be added, so at most one header results.
            this.chatList.clear();
            addIssueHeader(this.issueCommitTime, this.issueContent);
            loadChatPage(1);
        }
    }
}
