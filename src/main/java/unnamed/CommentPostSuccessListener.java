/*
 * Runs as the map step of the send-comment chain, between the network call and the main-thread
 * observer. It takes the id string the request emits and records a local comment for the logged-in
 * user with the submitted payload. It then persists the new total count for this video and passes
 * the id on unchanged.
 */
package unnamed;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import io.reactivex.functions.Function;

public final class CommentPostSuccessListener implements Function {
    final VideoDetailPanel panel;
    final JsonPayload payload;

    @Override
    public final Object apply(Object obj) throws Exception {
        String str = (String) obj;
        LoginUserInfo info = UserServiceProxy.getUserInfo();
        // The three nulls fill the positions where ReplyPostSuccessListener passes reply user id,
        // nickname and parent id.
        panel.commentManager.addLocalComment(AppContextProvider.getAppContext(),
                info, str, payload, null, null, null);
        CommentListManager.updateCommentCount(panel.context,
                panel.videoDetail.strPuid, panel.videoDetail.strPver,
                panel.commentManager.getTotalCount());
        return str;
    }

    public CommentPostSuccessListener(VideoDetailPanel panel, JsonPayload payload) {
        this.panel = panel;
        this.payload = payload;
    }
}
