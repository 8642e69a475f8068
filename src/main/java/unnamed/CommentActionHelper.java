/*
 * Turns taps on a comment row into actions: opening a user's page, showing a menu with reply plus
 * either delete or report, and rendering the comment text. bindContent picks one of three
 * renderings from the comment's deleted flag and span list. Clickable name spans go to the
 * replyer's page or an @-mentioned user's page. A tap elsewhere on span text goes through
 * onContentClick to showCommentMenu, which a deleted comment never reaches. Every action needs the
 * view's context to be an Activity and does nothing otherwise.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;

public final class CommentActionHelper {
    public CommentController presenter;
    public FeedVideoInfo videoInfo;

    /**
     * The "feedvideo" page event is recorded only after the Activity check passes, so a tap from
     * any other context logs nothing and opens nothing.
     */
    public static void openUserProfile(View view, String userAuid, String userName) {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        view.getContext();
        StatisticHelper.onPageEvent("feedvideo");
        CommunityRouter.openUserPage((Activity) view.getContext(), 41, userAuid, userName);
    }

    /**
     * True only when a user is logged in and their auid equals the comment owner's. With no
     * logged-in user, getUserInfo is null, the result is false, and the menu offers report.
     */
    private static boolean isOwnComment(CommentItemInfoModel commentItemInfoModel) {
        return UserServiceProxy.getUserInfo() != null && TextUtils.equals(UserServiceProxy.getUserInfo().auid, commentItemInfoModel.getCommentInfo().getOwnerAuid());
    }

    public final void showCommentMenu(View view, CommentItemInfoModel commentItemInfoModel) {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        // The menu always has exactly two entries: reply first, then delete for the viewer's own
        // comment or report for anyone else's.
        ArrayList menuItems = new ArrayList(3);
        menuItems.add(activity.getApplication().getString(R.string.xiaoying_str_community_comment_reply));
        menuItems.add(activity.getApplication().getString(isOwnComment(commentItemInfoModel) ? R.string.xiaoying_str_com_delete_title : R.string.xiaoying_str_community_report));
        ((DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(activity).setItems(menuItems)).setCancelable(true).setListener(new DialogBuilder.ActionSheetListener() {
        }).create().show();
    }

    final void bindContent(final SpannableTextView spannableTextView, final CommentItemInfoModel commentItemInfoModel) {
        // A deleted comment shows a fixed placeholder and gets no click listener in this call.
        if (ObservableValues.unboxBoolean(commentItemInfoModel.getCommentInfo().isDel())) {
            spannableTextView.setText(R.string.xiaoying_community_comment_has_been_del);
        } else if (commentItemInfoModel.getCommentInfo().commentSpanTextInfo.items.isEmpty()) {
            // clearSpans drops spans left from an earlier binding of this view before the plain
            // text is set.
            spannableTextView.clearSpans();
            spannableTextView.setText(commentItemInfoModel.getCommentInfo().getContent());
        } else {
            spannableTextView.setSpanText(commentItemInfoModel.getCommentInfo().commentSpanTextInfo, new SpannableTextView.OnSpanClickListener() {
                @Override
                public final void onSpanClick(View view, String spanName) {
                    if (!TextUtils.isEmpty(spanName) && (spannableTextView.getContext() instanceof Activity)) {
                        // The replyer's name is checked first. Any other non-empty span name is
                        // looked up by name in the @-user map, and that lookup only runs when the
                        // map has entries.
                        if (spanName.equals(commentItemInfoModel.getCommentInfo().getReplyerName())) {
                            view.getContext();
                            StatisticHelper.onPageEvent("comment");
                            CommunityRouter.openUserPage((Activity) spannableTextView.getContext(), 14, commentItemInfoModel.getCommentInfo().getReplyerAuid(), commentItemInfoModel.getCommentInfo().getReplyerName());
                        } else if (!commentItemInfoModel.getCommentInfo().getAtUserMap().isEmpty()) {
                            String atUserAuid = (String) commentItemInfoModel.getCommentInfo().getAtUserMap().get(spanName);
                            view.getContext();
                            StatisticHelper.onPageEvent("comment");
                            CommunityRouter.openUserPage((Activity) spannableTextView.getContext(), 10, atUserAuid, spanName);
                        }
                    }
                }
            });
            // Only the span branch makes the whole text tappable. It routes through
            // onContentClick, so the deleted flag is checked again at tap time.
            spannableTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onContentClick(spannableTextView, commentItemInfoModel);
                }
            });
        }
    }

    /**
     * A tap on a deleted comment is ignored here even if a listener set earlier fires.
     */
    public final void onContentClick(View view, CommentItemInfoModel commentItemInfoModel) {
        if (ObservableValues.unboxBoolean(commentItemInfoModel.getCommentInfo().isDel())) {
            return;
        }
        showCommentMenu(view, commentItemInfoModel);
    }

}
