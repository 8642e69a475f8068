/*
 * Turns one page of the history-log response into the whole message list that the chat shows, and
 * updates the presenter's shared state on the way. HistoryPresenter.loadPage builds one instance
 * per request with the page number and runs apply on the io scheduler; the returned list reaches
 * the presenter's observer on the main thread. For page 1 it chooses the head message, may mark
 * the newest reply read, and merges the page with the items already loaded. Later pages are
 * appended after the existing items. It writes presenter.headItem and presenter.items, so each
 * page builds on the list stored by the one before.
 */
package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.HistoryLogResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

final class HistoryMapper<T, R> implements Function<HistoryLogResult, List<FeedbackMessage>> {
    final int pageNo;
    final HistoryPresenter presenter;
    
    // 处理历史记录数据转换
    @Override
    public final List<FeedbackMessage> apply(HistoryLogResult result) throws JSONException {
        try {
            Intrinsics.checkNotNullParameter(result, "result");
            // An unsuccessful response becomes an error, which reaches the presenter's onError
            // instead of onSuccess.
            if (!result.success) {
                throw (Throwable) new Exception("requestError");
            }
            List<FeedbackMessage> finalList = new ArrayList<>();
            List<FeedbackMessage> logList = HistoryPresenter.convertLogs(
                result.getData().getChatLogList(), 
                result.getData().getIssueState(),
                result.getData().getCompleteReason()
            );

            // An empty page after the first means the end of history: the posted main-thread task
            // calls clearMessages, and the thrown error keeps setMessages from running for this
            // page.
            if (pageNo > 1 && logList.isEmpty()) {
                // 没有更多数据
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public final void run() {
                        presenter.callback.clearMessages();
                    }
                });
                throw (Throwable) new Exception("no more data");
            }
            
            if (pageNo == 1) {
                // 第一页特殊处理
                if (!logList.isEmpty()) {
                    // 处理状态和头部逻辑
                    boolean isClosedState = HistoryPresenter.isClosedState(
                        result.getData().getIssueState());
                    // 如果是已关闭状态，不需要处理头部逻辑
                    if (!isClosedState) {
                        presenter.headItem = logList.get(0);
                        // Counts the type-0 entries at the start of the list that belong to the
                        // head's issue, stopping at another issue or at the second one found;
                        // isEnabled is then true only for at most one such entry and a data type
                        // of 1. Example: head issue 7 with entries [7 type 0, 7 type 1, 7 type 0]
                        // counts 2, so the head is disabled.
                        int replyCount = 0;
                        for (FeedbackMessage item : logList) {
                            if (item.issueReportId != presenter.headItem.issueReportId) {
                                break;
                            }
                            if (item.itemType == 0) {
                                replyCount++;
                            }
                            if (replyCount > 1) {
                                break;
                            }
                        }
                        // 处理头部消息的启用状态
                        presenter.headItem.isEnabled =
                            replyCount <= 1 && result.getData().getType() == 1;
                    } else {
                        // 已关闭状态，清空头部消息引用
                        presenter.headItem = null;
                    }
                    // 处理未读消息标记
                    if (logList.get(0).getItemType() == 1) {
                        // 标记为已读
                        long reportId = logList.get(0).issueReportId;
                        // A type-1 first entry sends an update of its issue with isNew 2 without
                        // waiting for the result; MarkReadObserver only prints failures, and the
                        // returned list does not depend on the outcome.
                        JSONObject updateReq = new JSONObject();
                        updateReq.put("isNew", 2);
                        updateReq.put("issueId", reportId);
                        FeedbackApiProxy.INSTANCE.updateIssue(updateReq)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new MarkReadObserver());
                    }
                }
                // 合并历史消息
                List<FeedbackMessage> oldList = presenter.items != null 
                    ? presenter.items 
                    : new ArrayList<>();
                // Page 1 replaces instead of appending: new entries that match loaded ones by
                // sortKey or content take their places, and the rest go to the front, as
                // ListMerger does.
                logList = ListMerger.INSTANCE.mergeLists(oldList, logList);
            } else {
                // 非第一页,合并
                if (presenter.items != null) {
                    // Later pages keep the existing items first and put the new page after them.
                    finalList.addAll(presenter.items);
                }
            }
            // 添加新消息
            finalList.addAll(logList);
            // The flags are recomputed over the whole combined list, so only its first entry can
            // be marked latest.
            HistoryPresenter.updateFirstFlags(
                finalList, 
                HistoryPresenter.isClosedState(result.getData().getIssueState())
            );
            // The next page's mapping starts from the list stored here.
            presenter.items = finalList;
            return finalList;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    HistoryMapper(HistoryPresenter pres, int no) {
        this.presenter = pres;
        this.pageNo = no;
    }

    // 受检异常不经包装原样抛出
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
