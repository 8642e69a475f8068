/*
 * Keeps one dirty flag rather than bits. Each of the two setters stores its value and invalidates
 * the whole row. executeBindings then rewrites every bound view from the item's comment info in
 * one pass. The row's and the avatar's click listeners capture that pass's item, info and helper.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.comment.model.CommentInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

/**
 * Binding of a main comment row (comm_view_comment_list_item): owner name, time and like count
 * (the content is set by the adapter). A tap on the row goes to the helper, a tap on the avatar
 * opens the owner.
 */
public final class CommViewCommentListItemBinding extends CommentViewBinding {
    /**
     * True at construction, so the first pass runs; any change rebinds everything.
     */
    private boolean dirty = true;

    public CommViewCommentListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0 and six views, passed to the base class as slots 1 to 6; no id
        // map is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private CommViewCommentListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AvatarView) bindings[1], (SpannableTextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setCommentItem(CommentItemInfoModel commentItem) {
        this.commentItem = commentItem;
        // Each setter schedules a full rebind. Setting the item and the helper back to back still
        // binds once, because the rebind is deferred.
        invalidateAll();
    }

    @Override
    public void setUserInfo(CommentActionHelper userInfo) {
        this.userInfo = userInfo;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter called during this pass flags
            // another one.
            dirty = false;
        }
        CommentItemInfoModel item = commentItem;
        CommentActionHelper helper = userInfo;
        CommentInfoModel info = item != null ? item.getCommentInfo() : null;
        if (info == null) {
            // With no item or no comment info the views keep whatever a previous item wrote.
            return;
        }
        nameText.setText(info.getOwnerName());
        timeText.setText(info.getPublishTime());
        Integer likes = info.getLikeCountField().getValue();
        // A null like count shows empty text rather than "0"; 12 shows "12".
        likeText.setText(likes == null ? "" : String.valueOf(likes));
        // A null helper removes both listeners. The avatar's tap calls a static method, but it is
        // still only set when a helper is present.
        getRoot().setOnClickListener(helper == null ? null : v -> helper.onContentClick(v, item));
        avatarBinding.setOnClickListener(helper == null ? null
                : v -> CommentActionHelper.openUserProfile(v, info.getOwnerAuid(), info.getOwnerName()));
    }
}
