/*
 * Observes the result of posting a top-level comment on the main thread, after
 * CommentPostSuccessListener has already added the comment to the panel's CommentListManager. On
 * success it copies the manager's total count into the video detail and broadcasts the detail over
 * EventBus. It then pushes the merged comment list and count into the adapter and header and shows
 * a success toast. On failure it reads the server's errorCode from an ApiException2 body to pick a
 * specific toast, and otherwise falls back to the listener callback and a generic failure toast.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import okhttp3.ResponseBody;

public final class CommentPostErrorListener implements SingleObserver {
    final VideoDetailPanel panel;

    @Override
    public final void onSuccess(Object o) {
        // The count is written to the detail as a string before the event is posted, so EventBus
        // subscribers receiving the VideoDetailWrapper see the updated value.
        panel.videoDetail.strCommentCount = "" + panel.commentManager.getTotalCount();
        EventBus.getDefault().post(new VideoDetailWrapper(panel.videoDetail));
        int count = panel.commentManager.getTotalCount();
        panel.adapter.newCommentCount = count;
        panel.headerView.setCommentCount(count);
        // The merged list comes from the manager, so it includes the comment just added locally;
        // notifyDataSetChanged then redraws every row.
        panel.adapter.setDataList(panel.commentManager.getMergedComments());
        panel.adapter.notifyDataSetChanged();
        ToastUtils.show(panel.context, R.string.xiaoying_str_community_send_comment_success, 1);
        // The listener is optional; onCommentSent is called after the adapter and header have been
        // updated.
        if (panel.listener != null) {
            panel.listener.onCommentSent();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable2) {
    }

    public CommentPostErrorListener(VideoDetailPanel panel) {
        this.panel = panel;
    }

    /**
     * An ApiException2 with a listed code shows its own message; any other failure notifies the
     * listener and shows the generic send-failure message.
     */
    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        // Parsing failures, such as a body that is not JSON or has no errorCode, are caught below
        // and reported as a generic send failure, as are network errors.
        try {
            if (th instanceof ApiException2) {
                ApiException2 ex = (ApiException2) th;
                ResponseBody responseBody = ex.response.body;
                if (responseBody != null) {
                    // The body is read as a string and parsed into JsonParams; only its errorCode
                    // entry is used.
                    JsonParams params = JsonUtils.fromJson(responseBody.string(),
                            JsonParams.class);
                    if (params != null) {
                        // Codes 871 and 872 share the forbidden message. Each listed code returns
                        // right after its toast, so onCommentFailed is not called for it.
                        int errorCode = params.get("errorCode").getAsInt();
                        if (errorCode == 870) {
                            ToastUtils.show(
                                    AppContextProvider.getAppContext(),  R.string.xiaoying_str_community_comment_illegal, 1
                            );
                            return;
                        }
                        if (errorCode == 873) {
                            ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_str_community_comment_error_blacklist, 1
                            );
                            return;
                        }
                        if (errorCode == 871 || errorCode == 872) {
                            ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_str_community_comment_error_forbidden, 1
                            );
                            return;
                        }
                        if (errorCode == 107) {
                            ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_community_hint_error_invalid_account, 1
                            );
                            return;
                        }
                        // Any other code notifies the listener and shows the generic send-failure
                        // message below.
                    }
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // Reached for any error that is not an ApiException2, a null body, a null parse result, an
        // unlisted code, or an exception while parsing.
        if (panel.listener != null) {
            panel.listener.onCommentFailed();
        }
        ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_str_community_send_comment_failed, 1
        );
    }
}
