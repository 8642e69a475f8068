/*
 * Drives one video's comment list. It loads the list through a data store, adds comments and
 * replies built on the device, deletes comments and replies, and reports results through one
 * stored list callback. Sends and deletes run as RxJava chains whose steps are the nested Function
 * and SingleObserver classes. The Function steps edit the CommentDataStore's grouped items and
 * totalCount, then push the new count to CommentListManager. The observers hand the resulting list
 * to listCallback. dataStore and bindComment's values must be set, and loadComments must have run,
 * before any send or delete, because the nested steps read these fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.comment.model.ReplyCommentRelationInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;
import io.reactivex.functions.Function;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

public final class CommentController {


    public JsonPayload                       commentRequest;
    /**
     * Receives the activity results that onActivityResult forwards, so it must be non-null by
     * then.
     */
    public MentionInsertHelper               resultHandler;
    public FeedVideoInfo                     videoInfo;
    /**
     * Cleared by handleSendSuccess after each successful send.
     */
    public boolean                           sending;
    /**
     * Written back into the input view by RestorePendingTextObserver after a failed send. It must
     * be non-null then, because its length is read.
     */
    public String                            pendingText;
    /**
     * Loads the list and holds the grouped items and totalCount that the add and delete steps
     * change in place.
     */
    public CommentDataStore                  dataStore;
    /**
     * Reset to null after each successful send.
     */
    public ReplyCommentRelationInfo          replyRelation;
    public String                            sourceId;
    /**
     * ActionMapper turns this into the action argument of a comment delete request.
     */
    public int                               listPosition;

    /**
     * Shared by CommentSendObserver and ReplySendObserver on success. It toasts through the badge
     * view's context, hides the keyboard from that view, and resets the sending flag and reply
     * target.
     */
    static void handleSendSuccess(CommentController controller, BadgeView badgeView) {
        ToastUtils.show(badgeView.getContext(), R.string.xiaoying_str_community_send_comment_success, 1);
        hideKeyboard(badgeView);
        controller.sending = false;
        controller.replyRelation = null;
    }

    /**
     * Only an ApiException2 with a body produces a message. Any other error or a null body shows
     * nothing. Parse failures, including a missing errorCode, end in the catch below, which
     * restores the unsent text and shows the generic send failure.
     */
    static void handleSendError(CommentController controller, Throwable e, BadgeView badgeView) {
        try {
            if (e instanceof ApiException2) {
                okhttp3.ResponseBody body = ((ApiException2) e).response.body;
                if (null != body) {
                    // OkHttp's body.string() reads the error body once, and the result is parsed
                    // as a JSON object.
                    JsonParams errorCode = JsonUtils.fromJson(body.string(), JsonParams.class);
                    if (null != errorCode) {
                        int num = errorCode.get("errorCode").getAsInt();
                        // Codes 870, 873, 871, 872 and 107 each show their own message and nothing
                        // more, so the input text is not restored for them. Only any other code
                        // restores it.
                        if (num == 870) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_illegal, 1);
                        } else if (num == 873) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_error_blacklist, 1);
                        } else if (num == 871 || num == 872) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_error_forbidden, 1);
                        } else if (num == 107) {
                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_community_hint_error_invalid_account, 1);
                        } else {
                            // 恢复输入框中未发送成功的内容
                            io.reactivex.Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new RestorePendingTextObserver(controller, badgeView));

                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // The restore goes through observeOn(mainThread), so the view is updated on the
            // Android main thread whatever thread delivered the error.
            io.reactivex.Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new RestorePendingTextObserver(controller, badgeView));
            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
        }
    }

    public static void showKeyboard(View view) {
        try {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested before showSoftInput, which acts on the focused view. Any
            // exception is only printed.
            view.requestFocus();

            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        try {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is dropped first, then the soft input is hidden through the view's window
            // token. Any exception is only printed.
            view.clearFocus();

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes all three values on unchanged.
        resultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    /** The comment list's callback: it also gets the list after a send or a delete. */
    RequestCallback<List<CommentItemInfoModel>> listCallback;

    public final void loadComments(Context context, RequestCallback<List<CommentItemInfoModel>> callback) {
        // The callback is stored first, so later send and delete results reach the same callback.
        // The load then uses the bound video's puid and pver, so bindComment must have run.
        listCallback = callback;
        dataStore.loadComments(context,videoInfo.puid,videoInfo.pver, callback);
    }



    public final void bindComment(FeedVideoInfo videoInfo,int listPosition,String sourceId) {
        // Only stores the values; nothing is loaded until loadComments runs.
        this.videoInfo = videoInfo;
        this.listPosition = listPosition;
        this.sourceId = sourceId;
    }

    /**
     * Confirm handler of a comment delete dialog. With no network it shows a toast and stops.
     * Otherwise it deletes on the server, edits the local list, and hands the new list to
     * listCallback through DeleteCommentObserver.
     */
    public static final class DeleteCommentClickListener implements DialogBuilder.DialogClickListener {

        final String    val$parentId;

        final Context   val$context;

        final String    val$commentId;

        final CommentController controller;

        public DeleteCommentClickListener(CommentController controller, Context context, String parentId, String commentId) {
            this.controller = controller;
            this.val$context = context;
            this.val$parentId = parentId;
            this.val$commentId = commentId;
        }

        @Override
        public final void onClick(DialogBuilder dialogBuilder, DialogAction action) {
            CommentController  $this     = controller;
            
            Context    context    = val$context;
            String     parentId   = val$parentId;
            String     commentId  = val$commentId;
            if (!NetworkUtils.isNetworkAvailable(context, false)) {
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            
            // Both the request and the map step run on the io scheduler, so dataStore is edited
            // off the main thread. Only the final delivery moves to the main thread.
            CommentRequests.deleteComment(commentId,ActionMapper.mapAction($this.listPosition)).
                    subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.io()).
                    map(new RemoveDeletedCommentFunction($this, parentId, commentId)).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DeleteCommentObserver($this));
        }
    }

    /**
     * Without network this does nothing and shows no message. With network it calls deleteReply
     * with an empty second argument and only toasts the outcome. The local list and count are left
     * as they are.
     */
    public static final class DeleteReplyClickListener implements DialogBuilder.DialogClickListener {

        final String    val$commentId;

        final Context   val$context;

        final CommentController controller;

        public DeleteReplyClickListener(CommentController controller, Context context, String commentId) {
            this.controller = controller;
            this.val$context = context;
            this.val$commentId = commentId;
        }

        @Override
        public final void onClick(DialogBuilder dialogBuilder, DialogAction action) {
            CommentController  $this     = controller;
            Context    context    = val$context;
            String    commentId    = val$commentId;
            if (NetworkUtils.isNetworkAvailable(context, false)) {
                CommentRequests.deleteReply(commentId, "").
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new DeleteReplyObserver($this, context));
            }
        }
    }

    /**
     * End of a comment send chain. Success resets state through handleSendSuccess and passes the
     * list on; failure goes to handleSendError.
     */
    public static final class CommentSendObserver implements SingleObserver {

        final CommentController controller;

        final BadgeView badgeView;


        public CommentSendObserver(CommentController controller, BadgeView badgeView) {
            this.controller = controller;
            this.badgeView = badgeView;
        }

        @Override
        public final void onSubscribe(Disposable handle) {

        }

        @Override
        public final void onSuccess(Object response) {
            CommentController.handleSendSuccess(controller, badgeView);
            // The response is cast to the comment list, and listCallback must have been set by
            // loadComments.
            controller.listCallback.onRequestResult(true, (java.util.List<com.selvanex.teldedex.community.comment.model.CommentItemInfoModel>) response);
        }

        @Override
        public final void onError(Throwable e) {
            // This uses the same handlers as ReplySendObserver, except the stack trace is printed
            // before the error is parsed.
            e.printStackTrace();
            CommentController.handleSendError(controller, e, badgeView);
        }
    }

    /**
     * Delivers the result of the comment delete chain to listCallback.
     */
    static final class DeleteCommentObserver implements SingleObserver {

        final CommentController controller;

        DeleteCommentObserver(CommentController controller) {
            this.controller = controller;
        }

        @Override
        public final void onError(Throwable e) {
            e.printStackTrace();
            controller.listCallback.onRequestResult(false, null);
        }

        @Override
        public final void onSubscribe(Disposable handle) {

        }

        /**
         * The merged list from the map step goes to the list callback. An error reaches it as a
         * failure with no list.
         */
        @Override
        public final void onSuccess(Object response) {
            controller.listCallback.onRequestResult(true, (java.util.List<com.selvanex.teldedex.community.comment.model.CommentItemInfoModel>) response);

        }
    }

    /**
     * Map step of the comment delete chain. It ignores the server response and edits dataStore. A
     * top-level comment, where parentId equals commentId, is removed along with its replies map
     * and sub-list info. A reply is only flagged as deleted in place. Every path re-flattens the
     * list and pushes totalCount to CommentListManager, even when no item matched.
     */
    static final class RemoveDeletedCommentFunction implements Function {

        final CommentController controller;

        final String    val$parentId;

        final String    val$commentId;

        RemoveDeletedCommentFunction(CommentController controller, String parentId, String commentId) {
            this.controller = controller;
            this.val$parentId = parentId;
            this.val$commentId = commentId;
        }

        @Override
        public final Object apply(Object response) throws Exception {
            CommentDataStore dataStore = controller.dataStore;
            String parentId = val$parentId;
            String commentId = val$commentId;

            //如果是主评论，从外层移除该评论及其所有回复
            if (TextUtils.equals(parentId, commentId)) {
                // Linear search of the top-level items by id; -1 means not found.
                int targetIndex = -1;
                for (int i = 0; i < dataStore.groupedItems.items.size(); i++) {
                    CommentItemInfoModel     item = dataStore.groupedItems.items.get(i);
                    if (TextUtils.equals(commentId, item.getCommentInfo().getCommentId())) {
                        targetIndex = i;
                        break;
                    }
                }
                if (targetIndex >= 0) {
                    dataStore.groupedItems.items.remove(targetIndex);
                    // parentId equals commentId on this path, so these removals drop the comment's
                    // replies map and sub-list info.
                    dataStore.groupedItems.itemsByMainId.remove(parentId);
                    dataStore.groupedItems.subListInfoByMainId.remove(parentId);
                    // The whole thread counts as one. For example, a total of 10 with a comment
                    // holding 3 replies becomes 9.
                    dataStore.totalCount -= 1;

                    List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();

                    CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
                    return merged;
                }

                // Not found: the list and count stay unchanged, but the count is still pushed and
                // the list returned.
                List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
                CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
                return merged;
            }
            //如果是回复评论，将其标记为已删除
            List<CommentItemInfoModel> children = dataStore.groupedItems.itemsByMainId.get(parentId);
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    CommentItemInfoModel     item = children.get(i);
                    // Null entries are skipped. The matching reply stays in the list, and only its
                    // isDel value becomes true.
                    if (item != null && item.getCommentInfo().getCommentId().equals(commentId)) {
                        item.getCommentInfo().isDel().setValue(Boolean.TRUE);
                        // A flagged reply lowers the total by one, for example 9 becomes 8.
                        dataStore.totalCount -= 1;

                        List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
                        CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
                        return merged;
                    }
                }
            }

            // Reached when the parent has no replies list or none of its entries has the id. The
            // count is pushed unchanged.
            List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
            CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
            return merged;
        }
    }

    /**
     * Only shows a toast for success or failure. listCallback is not called and the local list is
     * not changed.
     */
    static final class DeleteReplyObserver implements SingleObserver {

        final CommentController controller;

        final Context   val$context;

        DeleteReplyObserver(CommentController controller, Context context) {
            this.controller = controller;
            this.val$context = context;
        }

        @Override
        public final void onSuccess(Object response) {
            ToastUtils.show(val$context, R.string.xiaoying_str_studio_msg_report_video_success, 0);
        }

        @Override
        public final void onError(Throwable e) {
            ToastUtils.show(val$context, R.string.xiaoying_str_studio_msg_report_video_fail, 0);
        }

        @Override
        public final void onSubscribe(Disposable handle) {

        }
    }

    /**
     * End of a reply send chain; success and failure go through the shared handlers.
     */
    public static final class ReplySendObserver implements SingleObserver {

        final CommentController controller;

        final BadgeView badgeView;

        public ReplySendObserver(CommentController controller, BadgeView badgeView) {
            this.controller = controller;
            this.badgeView =badgeView;
        }

        @Override
        public final void onSubscribe(Disposable handle) {

        }

        @Override
        public final void onSuccess(Object response) {
            CommentController.handleSendSuccess(controller, badgeView);
            controller.listCallback.onRequestResult(true, (java.util.List<com.selvanex.teldedex.community.comment.model.CommentItemInfoModel>) response);
        }

        @Override
        public final void onError(Throwable e) {
            CommentController.handleSendError(controller, e, badgeView);
        }
    }

    /**
     * Map step of a reply send. It takes the chain's value as the text and adds it through
     * addLocalComment with the reply relation. It then pushes the updated totalCount and returns
     * the list that addLocalComment gives back.
     */
    public static final class AddLocalReplyFunction implements Function {

        final JsonPayload val$payload;

        final ReplyCommentRelationInfo val$relation;

        final CommentController controller;
        final BadgeView badgeView;

        public AddLocalReplyFunction(CommentController controller, JsonPayload payload, ReplyCommentRelationInfo relationInfo, BadgeView badgeView) {
            this.controller = controller;
            this.val$payload = payload;
            this.val$relation = relationInfo;
            this.badgeView = badgeView;
        }


        @Override
        public final Object apply(Object o) throws Exception {
            // The upstream value must be a String, or the cast throws and the chain fails.
            String commentText = (String) o;
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            List<CommentItemInfoModel> newComments = controller.dataStore.addLocalComment(AppContextProvider.getAppContext(), userInfo, commentText, val$payload, val$relation);
            // totalCount is read after addLocalComment, so it includes whatever that call changed.
            CommentListManager.updateCommentCount(badgeView.getContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
            return newComments;
        }
    }

    /**
     * Same steps as AddLocalReplyFunction, but the comment is added with a null relation.
     */
    public static final class AddLocalCommentFunction implements Function {

        final CommentController controller;

        final JsonPayload val$payload;

        final BadgeView badgeView;

        public AddLocalCommentFunction(CommentController controller, JsonPayload payload, BadgeView badgeView) {
            this.controller = controller;
            this.val$payload = payload;
            this.badgeView = badgeView;
        }


        @Override
        public final Object apply(Object o) throws Exception {
            String commentText = (String) o;
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            List<CommentItemInfoModel> newComments = controller.dataStore.addLocalComment(AppContextProvider.getAppContext(), userInfo, commentText, val$payload, null);
            CommentListManager.updateCommentCount(badgeView.getContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
            return newComments;
        }
    }

    /**
     * Puts pendingText back into the input and selects all of it.
     */
    static final class RestorePendingTextObserver implements ValueObserver {

        final CommentController controller;

        final BadgeView badgeView;

        RestorePendingTextObserver(CommentController controller, BadgeView badgeView) {
            this.controller = controller;
            this.badgeView = badgeView;
        }

        @Override
        public final void onNext(Object value) {
            badgeView.setText(controller.pendingText);
            // Selects the whole restored text; for example, "hello" gives a selection from 0 to 5.
            badgeView.setSelection(0, controller.pendingText.length());
        }

        @Override
        public final void onComplete() {

        }

        @Override
        public final void onError(Throwable e) {

        }

        @Override
        public final void onSubscribe(Disposable handle) {

        }
    }

    /**
     * Callback that ignores every result.
     */
    public static final class NoOpRequestCallback implements RequestCallback {

        final CommentController controller;

        public NoOpRequestCallback(CommentController controller) {
            this.controller = controller;
        }

        @Override
        public final void onRequestResult(boolean success, Object result) {

        }


    }
}
