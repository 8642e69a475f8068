/*
 * Loads the paged feedback chat history and keeps the list, the head message and the page number
 * that the screen's callback shows. Construction requests page 1 at once. loadPage sends the
 * request, HistoryMapper converts and merges the response off the main thread, and the result
 * reaches callback.setMessages on the main thread. The static helpers turn raw log entries into
 * FeedbackMessage objects and set flags per message, such as group ends, time gaps and the latest
 * marker. NewIssueObserver reloads the first page once a new issue is opened.
 */
package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.HistoryLogResult;

import java.util.ArrayList;
import java.util.List;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryPresenter {

    // 分页大小
    private final String pageSize;

    // 当前页码
    public int pageNo;

    // 消息列表
    public List<FeedbackMessage> items;

    // 头部消息项
    public FeedbackMessage headItem;

    // 刚选中的问题（新建工单）
    public FeedbackMessage currentQuestion;

    // 回调接口
    public FeedbackMessageList callback;

    /**
     * 更新第一条消息的标记
     */
    public static final void updateFirstFlags(List<FeedbackMessage> list, boolean isClosed) {
        // Every entry is written, so an earlier latest mark is cleared. Example: for an open issue
        // whose first entry is type 0 without hasReply, only index 0 is marked; a closed state or
        // a type-1 first entry marks none.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FeedbackMessage item = list.get(i);
            item.isLatest = i == 0 && item.itemType == 0 && !isClosed && !item.hasReply;
        }
    }

    /**
     * 检查是否已关闭
     * 
     * @param status 状态码
     * @return true表示已关闭
     */
    static boolean isClosedState(int status) {
        // Status codes 3 and 4 count as closed; every other value, 0 included, counts as open.
        return status == 4 || status == 3;
    }

    /**
     * 转换日志列表
     * 
     * @param logs 原始日志
     * @param status 状态
     * @param reasonCode 原因码
     * @return 消息列表
     */
    static List<FeedbackMessage> convertLogs(List<HistoryLogResult.HistoryLogInfo> logs, int status, int reasonCode) {
        List<FeedbackMessage> messageList = new ArrayList<>();
        // waitingReply starts as the closed flag, so on a closed issue the first message is marked
        // sending and then takes the reason code.
        boolean waitingReply = isClosedState(status);
        long lastReportId = 0;
        for (int i = 0; i < logs.size(); i++) {
            HistoryLogResult.HistoryLogInfo currentLog = logs.get(i);
            HistoryLogResult.HistoryLogInfo nextLog = (i == logs.size() - 1) ? null : logs.get(i + 1);
            // Log type 1 becomes item type 1 and every other log type becomes 0; sortKey takes the
            // log id, which ListMerger matches on.
            int itemType = (currentLog.getType() == 1) ? 1 : 0;
            FeedbackMessage msg = new FeedbackMessage(itemType);
            msg.sortKey = currentLog.getId();
            msg.setContent(currentLog.getContent());
            
            // The chat log type decides how the content is split: for 4 the JSON imageUrl becomes
            // the extra; for 2 videoUrl goes to reply and imageUrl to extra; for 1 the raw content
            // is the extra; other types keep only the content. A parse failure is printed, and the
            // message is still added with its raw content.
            switch (currentLog.getChatLogType()) {
                case 4:
                    try {
                        String imageUrl = new JSONObject(currentLog.getContent()).optString("imageUrl", "");
                        Intrinsics.checkNotNullExpressionValue(imageUrl, "videoJson.optString(\"imageUrl\", \"\")");
                        msg.setExtra(imageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject videoJson = new JSONObject(currentLog.getContent());
                        String videoUrl = videoJson.optString("videoUrl", "");
                        Intrinsics.checkNotNullExpressionValue(videoUrl, "videoJson.optString(\"videoUrl\", \"\")");
                        msg.setReply(videoUrl);
                        String imageUrl2 = videoJson.optString("imageUrl", "");
                        Intrinsics.checkNotNullExpressionValue(imageUrl2, "videoJson.optString(\"imageUrl\", \"\")");
                        msg.setExtra(imageUrl2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 1: // 图片
                    msg.setExtra(currentLog.getContent());
                    break;
            }
            msg.createTime = currentLog.getGmtCreate();
            msg.issueReportId = currentLog.getIssueReportId();
            msg.position = currentLog.getChatLogType();
            // A change of issue report id starts a new group. Every group after the first is
            // marked sending, while the first is marked only when the issue is closed.
            // lastReportId starts at 0, so a first entry whose report id is 0 starts no group.
            if (lastReportId != currentLog.getIssueReportId()) {
                msg.isSending = waitingReply || (i > 0);
                waitingReply = i > 0;
                lastReportId = currentLog.getIssueReportId();
            }
            // 状态仅对第一条消息生效
            if (i == 0 && msg.isSending) {
                // Only the first message, and only when it is marked sending, carries reasonCode
                // as its status.
                msg.status = reasonCode;
            }
            boolean showTime = true;
            // hasReply marks the last entry of a group that another issue's entries follow.
            if ((nextLog != null) && (nextLog.getIssueReportId() != currentLog.getIssueReportId())) 
            {
                msg.hasReply = true;
            }
            // isTimeGap is true for the last entry and wherever the next entry falls in a
            // different minute. Example: 10:05:10 followed by 10:05:50 gives false; 10:05:50
            // followed by 10:06:00 gives true.
            showTime = (nextLog == null || !ChatTimeFormatter.isSameMinute(
                currentLog.getGmtCreate(), nextLog.getGmtCreate())) ? true : false;
            msg.isTimeGap = showTime;
            messageList.add(msg);
        }
        return messageList;
    }

    /**
     * 构造器
     * 
     * @param dataCallback 回调
     */
    public HistoryPresenter(FeedbackMessageList dataCallback) {
        Intrinsics.checkNotNullParameter(dataCallback, "dataCallback");
        this.callback = dataCallback;
        // The page size goes out as the string "20", and loading starts inside the constructor, so
        // the callback gets its first setMessages asynchronously.
        this.pageSize = "20";
        this.pageNo = 1;
        loadPage(1, true);
    }

    /**
     * 刷新到底部
     */
    public final void refresh() {
        // Sends no request; it only asks the callback to scroll to the bottom.
        this.callback.scrollToBottom();
    }

    /**
     * 加载页面
     * 
     * @param pageNum 页码
     * @param clear 是否清空列表
     */
    public final void loadPage(int pageNum, boolean clear) {
        try {
            // pageNo is set before the request finishes, so a failed request still leaves the
            // counter on the requested page.
            pageNo = pageNum;
            JSONObject req = new JSONObject();
            req.put("pageSize", pageSize);
            req.put("pageNo", String.valueOf(pageNum));

            FeedbackApiProxy apiProxy = FeedbackApiProxy.INSTANCE;
            // subscribeOn runs the request and HistoryMapper on the io scheduler; observeOn
            // delivers only the final list or the error to the main thread.
            FeedbackApiProxy.getHistoryLog(req)
                .subscribeOn(Schedulers.io())
                .map(new HistoryMapper<>(this, pageNum))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public final void onSuccess(Object obj) {
                        List list = (List) obj;
                        Intrinsics.checkNotNullParameter(list, "list");
                        // clear is passed on so the callback can tell a fresh load from an
                        // appended page.
                        callback.setMessages(list, clear);
                    }

                    @Override
                    public final void onError(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "e");
                        th.printStackTrace();
                        // Only loads with clear set call loadMore on failure; errors from later
                        // pages, the no-more-data signal included, are only printed.
                        if (clear) {
                            th.getMessage();
                            callback.loadMore();
                        }
                    }

                    @Override
                    public final void onSubscribe(Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                    }
                });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 受检异常不经包装原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Result of opening a new issue for a picked question: once it is open the chat is reloaded, so
     * its first message becomes the head that typed messages are sent to. Failures are only logged.
     */
    public static final class NewIssueObserver implements SingleObserver<BaseResponse> {
        private final HistoryPresenter presenter;

        public NewIssueObserver(HistoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (!response.success) {
                DebugLog.i("new issue refused: " + response.message);
                return;
            }
            // Reloading page 1 with clear set resets pageNo and lets HistoryMapper pick the new
            // head from the fresh list.
            presenter.loadPage(1, true);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }
}
