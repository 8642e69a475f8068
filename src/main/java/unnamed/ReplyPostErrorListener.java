/*
 * Main-thread observer for posting a reply, after ReplyPostSuccessListener has added the reply
 * locally. Success mirrors the comment flow: the total count goes into the video detail, an
 * EventBus event broadcasts it, the adapter and header are refreshed, and a reply-success toast is
 * shown. Failure maps the errorCode of an ApiException2 body to a toast. Unlisted codes and every
 * other failure call onCommentFailed and show the generic send-failure toast.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import okhttp3.ResponseBody;

public final class ReplyPostErrorListener implements SingleObserver {
    final VideoDetailPanel panel;

    @Override
    public final void onSubscribe(Disposable disposable2) {
    }

    public ReplyPostErrorListener(VideoDetailPanel instance) {
        this.panel = instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        try {
            // An ApiException2 with a body produces a message. Anything thrown while parsing, and
            // any other error, is reported below as a generic send failure.
            if (throwable instanceof ApiException2) {
                ApiException2 apiException2 = (ApiException2) throwable;
                ResponseBody body = apiException2.response.body;
                if (body != null) {
                    JsonParams parseObject = JsonUtils.fromJson(body.string(),
                            JsonParams.class);
                    if (parseObject != null) {
                        // errorCode must be present and numeric, or the catch below takes over.
                        // Codes 871 and 872 share the forbidden message; for example, a body of
                        // {"errorCode":873} shows the blacklist toast and returns without
                        // onCommentFailed.
                        int intValue = parseObject.get("errorCode").getAsInt();
                        if (intValue == 870) {
                            ToastUtils.show(
                                    AppContextProvider.getAppContext(),
                                    R.string.xiaoying_str_community_comment_illegal, 1
                            );
                            return;
                        }
                        if (intValue == 873) {
                            ToastUtils.show(AppContextProvider.getAppContext(),
                                    R.string.xiaoying_str_community_comment_error_blacklist, 1
                            );
                        } else if (intValue == 871 || intValue == 872) {
                            ToastUtils.show(
                                    AppContextProvider.getAppContext(),
                                    R.string.xiaoying_str_community_comment_error_forbidden, 1
                            );
                        } else if (intValue == 107) {
                            ToastUtils.show(AppContextProvider.getAppContext(),
                                    R.string.xiaoying_community_hint_error_invalid_account, 1
                            );
                        } else {
                            // An unlisted code takes the same two actions as the fallback below,
                            // and the return that follows stops them from running twice.
                            if (panel.listener != null) {
                                panel.listener.onCommentFailed();
                            }
                            ToastUtils.show(
                                    AppContextProvider.getAppContext(),
                                    R.string.xiaoying_str_community_send_comment_failed, 1
                            );
                        }
                        // Every parsed code returns here. The fallback below runs only for errors
                        // that are not ApiException2, a null body, a null parse result, or an
                        // exception while parsing.
                        return;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (panel.listener != null) {
            panel.listener.onCommentFailed();
        }
        ToastUtils.show(
                AppContextProvider.getAppContext(),
                R.string.xiaoying_str_community_send_comment_failed, 1
        );
    }

    @Override
    public final void onSuccess(Object obj) {
        VideoDetailPanel detailPanel = this.panel;
        // The count is stored on the detail before the event is posted, so subscribers see the new
        // value.
        detailPanel.videoDetail.strCommentCount = "" + detailPanel.commentManager.getTotalCount();
        EventBus.getDefault().post(new VideoDetailWrapper(panel.videoDetail));
        int totalCount = panel.commentManager.getTotalCount();
        panel.adapter.newCommentCount = totalCount;
        panel.headerView.setCommentCount(totalCount);
        // The merged list includes the reply just added by ReplyPostSuccessListener.
        panel.adapter.setDataList(panel.commentManager.getMergedComments());
        panel.adapter.notifyDataSetChanged();
        ToastUtils.show(panel.context, R.string.xiaoying_str_community_reply_comment_success, 1
        );
        // onCommentSent is the same callback used after a top-level comment.
        if (panel.listener != null) {
            panel.listener.onCommentSent();
        }
    }
}
