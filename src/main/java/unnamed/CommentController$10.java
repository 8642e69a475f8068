package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.List;
import io.reactivex.functions.Function;

public final class CommentController$10 implements Function {

    final CommentController controller;

    final JsonPayload val$payload;

    final BadgeView badgeView;

    public CommentController$10(CommentController controller, JsonPayload payload, BadgeView badgeView) {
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
