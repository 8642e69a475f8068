package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Comment list adapter with no header and a load-more footer. It splits comment rows into main
 * comments and sub replies.
 */
public final class CommentAdapter extends HeaderFooterAdapter {
    /**
     * TYPE_ITEM is the base type for items. getItemViewType refines it into TYPE_ITEM_MAIN or
     * TYPE_ITEM_SUB.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_ITEM_MAIN = 4097;
    private static final int TYPE_ITEM_SUB = 4098;

    private int status;
    private CommentActionHelper actionHelper;
    private final Set<Object> observedDelFlags = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public CommentAdapter(CommentActionHelper actionHelper) {
        this.actionHelper = actionHelper;
    }

    @Override
    public final boolean areContentsSame(KeyedItem obj, KeyedItem obj2) {
        CommentItemInfoModel commentItemInfoModel = (CommentItemInfoModel) obj;
        CommentItemInfoModel commentItemInfoModel2 = (CommentItemInfoModel) obj2;
        // Only the comment id is compared. Two items with the same id count as unchanged even if
        // their content differs, and a null on either side counts as different.
        return commentItemInfoModel != null && commentItemInfoModel2 != null && TextUtils.equals(commentItemInfoModel.getCommentInfo().getCommentId(), commentItemInfoModel2.getCommentInfo().getCommentId());
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder2 baseViewHolder2, int i) {
        if (baseViewHolder2 instanceof CommentViewHolder) {
            final CommentViewHolder commentViewHolder2 = (CommentViewHolder) baseViewHolder2;
            final CommentItemInfoModel commentItemInfoModel = (CommentItemInfoModel) getItem(i);
            final CommentActionHelper commentActionHelper = this.actionHelper;
            commentViewHolder2.binding.setCommentItem(commentItemInfoModel);
            commentViewHolder2.binding.setUserInfo(commentActionHelper);
            commentViewHolder2.binding.avatarBinding.setHeadUrl(commentItemInfoModel.getCommentInfo().getOwnerAvatar());
            commentViewHolder2.binding.avatarBinding.setSvipShow(commentItemInfoModel.getCommentInfo().getOwnerAuid());
            commentActionHelper.bindContent(commentViewHolder2.binding.contentText, commentItemInfoModel);
        } else if (baseViewHolder2 instanceof SubCommentViewHolder) {
            final SubCommentViewHolder subCommentViewHolder2 = (SubCommentViewHolder) baseViewHolder2;
            final CommentItemInfoModel commentItemInfoModel2 = (CommentItemInfoModel) getItem(i);
            final CommentActionHelper commentActionHelper2 = this.actionHelper;
            subCommentViewHolder2.binding.setCommentItem(commentItemInfoModel2);
            subCommentViewHolder2.binding.setUserInfo(commentActionHelper2);
            subCommentViewHolder2.binding.avatarBinding.setHeadUrl(commentItemInfoModel2.getCommentInfo().getOwnerAvatar());
            subCommentViewHolder2.binding.avatarBinding.setSvipShow(commentItemInfoModel2.getCommentInfo().getOwnerAuid());
            commentActionHelper2.bindContent(subCommentViewHolder2.binding.contentText, commentItemInfoModel2);
            if (observedDelFlags.add(commentItemInfoModel2.getCommentInfo().isDel())) {
                commentItemInfoModel2.getCommentInfo().isDel().addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(ObservableProperty sender, int propertyId) {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public final BaseViewHolder2 createFooterViewHolder(ViewGroup viewGroup) {
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(viewGroup.getContext());
        loadMoreFooter.gapView.setVisibility(View.VISIBLE);
        // The footer starts at status 0. bindFooterViewHolder then applies the adapter's current
        // status.
        loadMoreFooter.setStatus(0);
        return new BaseViewHolder2(loadMoreFooter);
    }

    @Override
    public final BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int i) {
        // Every type other than TYPE_ITEM_MAIN inflates the sub-item layout.
        if (i == TYPE_ITEM_MAIN) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
            return new CommentViewHolder((CommentViewBinding) DataBindingUtil.inflate(inflater, R.layout.comm_view_comment_list_item, viewGroup, false, component));
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return new SubCommentViewHolder((CommentReplyBinding) DataBindingUtil.inflate(inflater, R.layout.comm_view_comment_sub_item, viewGroup, false, component));
    }

    @Override
    public final BaseViewHolder2 createHeaderViewHolder(ViewGroup viewGroup) {
        // Never called with a header, because hasHeader returns false.
        return null;
    }

    @Override
    public final void bindFooterViewHolder(BaseViewHolder2 baseViewHolder2) {
        ((LoadMoreFooter) baseViewHolder2.itemView).setStatus(this.status);
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final int getItemViewType(int i) {
        // Header and footer types from the base class pass through unchanged.
        int itemViewType = super.getItemViewType(i);
        if (itemViewType != TYPE_ITEM) {
            return itemViewType;
        }
        CommentItemInfoModel commentItemInfoModel = (CommentItemInfoModel) getItem(i);
        // An item is a main comment only when its main item id equals its own comment id. A null
        // item or a mismatch gives a sub row.
        return (commentItemInfoModel == null || !TextUtils.equals(commentItemInfoModel.getMainItemId(), commentItemInfoModel.getCommentInfo().getCommentId())) ? TYPE_ITEM_SUB : TYPE_ITEM_MAIN;
    }

    final class CommentViewHolder extends BaseViewHolder2 {
        CommentViewBinding binding;

        CommentViewHolder(CommentViewBinding commentViewBinding) {
            super(commentViewBinding.getRoot());
            this.binding = commentViewBinding;
        }
    }

    final class SubCommentViewHolder extends BaseViewHolder2 {
        CommentReplyBinding binding;

        SubCommentViewHolder(CommentReplyBinding commentReplyBinding) {
            super(commentReplyBinding.getRoot());
            this.binding = commentReplyBinding;
        }
    }

}
