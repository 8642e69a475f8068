package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.comment.model.ReplyCommentRelationInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.List;
import io.reactivex.functions.Function;

public final class CommentController$8 implements Function {

    final JsonPayload val$payload;

    final ReplyCommentRelationInfo val$relation;

    final CommentController controller;
    final BadgeView badgeView;

    public CommentController$8(CommentController controller, JsonPayload payload, ReplyCommentRelationInfo relationInfo, BadgeView badgeView) {
        this.controller = controller;
        this.val$payload = payload;
        this.val$relation = relationInfo;
        this.badgeView = badgeView;
    }


    @Override
    public final Object apply(Object o) throws Exception {
        String commentText = (String) o;
        LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
        List<CommentItemInfoModel> newComments = controller.dataStore.addLocalComment(AppContextProvider.getAppContext(), userInfo, commentText, val$payload, val$relation);
        CommentListManager.updateCommentCount(badgeView.getContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
        return newComments;
    }
}
