package unnamed;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

import java.util.List;

/**
 * Hosts the comment list and its input bar. This class sets none of its fields, so every method
 * assumes they were assigned before it is called.
 */
public final class CommentLayout extends RelativeLayout {
    public CommentAdapter adapter;
    private CommentActionHelper actionHelper;
    public CommentController presenter;
    public CommentInputBinding inputBinding;
    private RequestCallback<List<CommentItemInfoModel>> commentsCallback;


    public final void setVideoInfo(FeedVideoInfo feedVideoInfo, int i, String str) {
        this.presenter.bindComment(feedVideoInfo, i, str);
        this.actionHelper.videoInfo = feedVideoInfo;
    }

    public final void loadComments() {
        this.inputBinding.setExpanded(true);
        this.inputBinding.setHintText(getContext().getString(ResourceIds.StringIds.xiaoying_str_community_search_loading));
        // The presenter's sending flag is cleared before each load.
        this.presenter.sending = false;
        this.presenter.loadComments(getContext(), this.commentsCallback);
    }

    public final void onDetach() {
        CommentController.hideKeyboard(this.inputBinding.viewAvatar);
    }

    /**
     * Replaces all four margins. Left, top and right become 0, and only the bottom takes i.
     */
    public final void setBottomMargin(int i) {
        LayoutParams layoutParams = (LayoutParams) this.inputBinding.layoutInputBar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, i);
        this.inputBinding.layoutInputBar.setLayoutParams(layoutParams);
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        this.presenter.onActivityResult(i, i2, intent);
    }

    /**
     * Loading state is expressed through the binding's reply visibility flag.
     */
    public final void setLoading(boolean z) {
        this.inputBinding.setReplyVisible(z);
    }

    protected CommentLayout() {
        super(null);
    }

}
