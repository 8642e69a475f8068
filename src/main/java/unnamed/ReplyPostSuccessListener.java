/*
 * Map step in the reply chain of VideoDetailPanel.sendReply. It takes the new comment id from the
 * request and adds a local comment for the logged-in user, carrying the payload plus the reply
 * target's user id, nickname and parent comment id. It then persists the updated count for the
 * video and returns the id to the next stage.
 */
package unnamed;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import io.reactivex.functions.Function;

public final class ReplyPostSuccessListener implements Function {
    final VideoDetailPanel panel;
    final JsonPayload payload;
    final String parentId;
    final String replyUserId;
    final String replyNickname;

    @Override
    public final Object apply(Object obj) throws Exception {
        String commentId = (String) obj;
        LoginUserInfo info = UserServiceProxy.getUserInfo();
        // The argument order here is payload, replyUserId, replyNickname, parentId, while the
        // constructor takes payload, parentId, replyUserId, replyNickname.
        panel.commentManager.addLocalComment(AppContextProvider.getAppContext(),
                info, commentId, payload, replyUserId, replyNickname, parentId);
        CommentListManager.updateCommentCount(panel.context,
                panel.videoDetail.strPuid,
                panel.videoDetail.strPver,
                panel.commentManager.getTotalCount());
        return commentId;
    }

    public ReplyPostSuccessListener(VideoDetailPanel panel, JsonPayload payload, String parentId, String replyUserId, String replyNickname) {
        this.panel = panel;
        this.payload = payload;
        this.parentId = parentId;
        this.replyUserId = replyUserId;
        this.replyNickname = replyNickname;
    }
}
