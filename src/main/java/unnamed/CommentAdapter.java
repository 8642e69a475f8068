/*
 * Adapts a flat list of CommentItemInfoModel items into two row kinds. A row is a main comment
 * when the item's main-item id equals its own comment id, and a reply row otherwise. Both kinds
 * bind the same fields through the shared CommentActionHelper, which also renders the text and
 * handles taps. No header is shown. The footer is a load-more view whose status comes from the
 * status field. For reply rows the adapter subscribes once per deleted-flag object and redraws the
 * whole list when that flag changes.
 */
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

public final class CommentAdapter extends HeaderFooterAdapter {
    /**
     * The base class's view type for an ordinary item. getItemViewType refines only this value
     * into the two codes below and passes every other code through unchanged.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_ITEM_MAIN = 4097;
    private static final int TYPE_ITEM_SUB = 4098;

    private int status;
    private CommentActionHelper actionHelper;
    /**
     * Deleted-flag observables already subscribed to. The set keeps bindItemViewHolder from adding
     * a second callback when a row is rebound, and its weak keys let a flag be dropped once
     * nothing else holds it.
     */
    private final Set<Object> observedDelFlags = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public CommentAdapter(CommentActionHelper actionHelper) {
        this.actionHelper = actionHelper;
    }

    @Override
    public final boolean areContentsSame(KeyedItem oldEntry, KeyedItem newEntry) {
        CommentItemInfoModel oldComment = (CommentItemInfoModel) oldEntry;
        CommentItemInfoModel newComment = (CommentItemInfoModel) newEntry;
        return oldComment != null && newComment != null && TextUtils.equals(oldComment.getCommentInfo().getCommentId(), newComment.getCommentInfo().getCommentId());
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder2 rowHolder, int adapterPosition) {
        // Main and reply rows bind the same way; only reply rows also watch the deleted flag.
        if (rowHolder instanceof CommentViewHolder) {
            final CommentViewHolder mainHolder = (CommentViewHolder) rowHolder;
            final CommentItemInfoModel commentItemInfoModel = (CommentItemInfoModel) getItem(adapterPosition);
            final CommentActionHelper commentActionHelper = this.actionHelper;
            mainHolder.binding.setCommentItem(commentItemInfoModel);
            mainHolder.binding.setUserInfo(commentActionHelper);
            mainHolder.binding.avatarBinding.setHeadUrl(commentItemInfoModel.getCommentInfo().getOwnerAvatar());
            mainHolder.binding.avatarBinding.setSvipShow(commentItemInfoModel.getCommentInfo().getOwnerAuid());
            commentActionHelper.bindContent(mainHolder.binding.contentText, commentItemInfoModel);
        } else if (rowHolder instanceof SubCommentViewHolder) {
            final SubCommentViewHolder subHolder = (SubCommentViewHolder) rowHolder;
            final CommentItemInfoModel replyItem = (CommentItemInfoModel) getItem(adapterPosition);
            final CommentActionHelper replyHelper = this.actionHelper;
            subHolder.binding.setCommentItem(replyItem);
            subHolder.binding.setUserInfo(replyHelper);
            subHolder.binding.avatarBinding.setHeadUrl(replyItem.getCommentInfo().getOwnerAvatar());
            subHolder.binding.avatarBinding.setSvipShow(replyItem.getCommentInfo().getOwnerAuid());
            replyHelper.bindContent(subHolder.binding.contentText, replyItem);
            // Set.add returns false for a flag already present, so each flag object gets one
            // callback however often its row is rebound. Any change to that flag redraws the whole
            // list.
            if (observedDelFlags.add(replyItem.getCommentInfo().isDel())) {
                replyItem.getCommentInfo().isDel().addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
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
        // The footer starts at status 0 with its gap view shown. bindFooterViewHolder later
        // applies the adapter's status.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(viewGroup.getContext());
        loadMoreFooter.gapView.setVisibility(View.VISIBLE);
        loadMoreFooter.setStatus(0);
        return new BaseViewHolder2(loadMoreFooter);
    }

    @Override
    public final BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than TYPE_ITEM_MAIN inflates a reply row, so TYPE_ITEM_SUB is the
        // fallback.
        if (viewType == TYPE_ITEM_MAIN) {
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
        // Paired with hasHeader returning false; no header holder is built here.
        return null;
    }

    /**
     * Applies status on each footer bind, so a status change shows once the footer is rebound.
     */
    @Override
    public final void bindFooterViewHolder(BaseViewHolder2 footerHolder) {
        ((LoadMoreFooter) footerHolder.itemView).setStatus(this.status);
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final int getItemViewType(int adapterPosition) {
        int itemViewType = super.getItemViewType(adapterPosition);
        if (itemViewType != TYPE_ITEM) {
            return itemViewType;
        }
        CommentItemInfoModel commentItemInfoModel = (CommentItemInfoModel) getItem(adapterPosition);
        // Example: main-item id "a" with comment id "a" gives a main row (4097), while comment id
        // "b" under main "a" gives a reply row (4098). A null item also becomes a reply row.
        return (commentItemInfoModel == null || !TextUtils.equals(commentItemInfoModel.getMainItemId(), commentItemInfoModel.getCommentInfo().getCommentId())) ? TYPE_ITEM_SUB : TYPE_ITEM_MAIN;
    }

    /**
     * Keeps the generated binding so bindItemViewHolder can set variables without looking up
     * views.
     */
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
