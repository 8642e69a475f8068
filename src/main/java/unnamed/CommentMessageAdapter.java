/*
 * Binds comment-notification rows: each MessageContentItemView gets avatar, cover, time, comment
 * text and a span title built from the item's category and its first detail entry, with a
 * LoadMoreFooter after the items. The title depends on the logged-in user from UserServiceProxy,
 * so the same data renders differently per viewer. The owner fills items and sets status for the
 * footer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageSpanBean;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;

// Adapter for comment messages
public final class CommentMessageAdapter extends BaseRecyclerAdapter<MessageItemInfo> {
  /**
   * Footer state applied by onBindFooterHolder; it takes effect when the footer is rebound.
   */
  public int status;

  public CommentMessageAdapter(Context context) {
    this.context = context;
    items = new ArrayList<>();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup paramViewGroup, int paramInt) {
    return null;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup paramViewGroup, int paramInt) {
    return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.comm_recycle_item_msg_comments_item, paramViewGroup, false));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup paramViewGroup) {
    LoadMoreFooter footer = new LoadMoreFooter(paramViewGroup.getContext());
    // New footers start at 0; the real status is set on bind.
    footer.setStatus(0);
    return new BaseRecyclerAdapter.BaseViewHolder2(footer);
  }

  @Override
  public final void onBindHeaderHolder(RecyclerView.ViewHolder paramv) {
  }

  @Override
  public final void onBindFooterHolder(RecyclerView.ViewHolder paramv) {
    ((LoadMoreFooter) paramv.itemView).setStatus(status);
  }

  @Override
  public final void onBindItemHolder(RecyclerView.ViewHolder paramv, int paramInt) {
    MessageItemInfo messageItemInfo = items.get(getRealPosition(paramInt));
    MessageContentItemView messageContentItemView = ((CommentViewHolder) paramv).commentItem;
    // position stores the getRealPosition result, the same index used for the items lookup above.
    paramInt = getRealPosition(paramInt);
    messageContentItemView.messageInfo = messageItemInfo;
    messageContentItemView.position = paramInt;
    // Nothing is bound when detailList is null or empty; the recycled view then keeps its previous
    // content.
    if (messageContentItemView.messageInfo != null && messageContentItemView.messageInfo.detailList != null && messageContentItemView.messageInfo.detailList.size() != 0) {
      MessageDetailInfo info = messageContentItemView.messageInfo.detailList.get(0);
      messageContentItemView.avatarView.setHeadUrl(info.senderAvatarUrl);
      messageContentItemView.avatarView.setSvipShow(info.senderAuid);
      UserBusinessManager.loadHeadBorder(info.senderAuid, messageContentItemView.avatarIconView);
      GlideImageLoader.loadImage(info.videoThumbUrl, messageContentItemView.coverView);
      messageContentItemView.nameView.setText(info.formatMessageTime);
      messageContentItemView.setDeleteState(info);
      String str1 = info.senderName;
      String str2 = info.receiveName;
      int messageCategory = messageItemInfo.category;
      List<MessageSpanBean> list = new ArrayList<>();
      // Same element as info; both read index 0 of detailList.
      MessageDetailInfo messageDetailInfo = messageContentItemView.messageInfo.detailList.get(0);

      // Category 3 builds a reply title only when receiveName is non-empty. If the logged-in user
      // is the receiver, the title is the sender (black, clickable) then grey reply text;
      // otherwise it is the sender plus a space, grey hint text, and the receiver name in blue,
      // clickable to receiveAuid, e.g. "Ann " + hint + "Bob".
      if (messageCategory == 3) {
        if (!TextUtils.isEmpty(str2)) {
          if (UserServiceProxy.isLogin() && messageDetailInfo.receiveAuid.equals(UserServiceProxy.getUserId())) {
            MessageSpanBean senderBean = new MessageSpanBean();
            senderBean.color = R.color.black;
            senderBean.text = str1;
            senderBean.clickAuid = messageDetailInfo.senderAuid;
            list.add(senderBean);
            MessageSpanBean replyBean = new MessageSpanBean();
            // The format argument is an empty string and clickAuid is empty, so this piece links
            // to no user.
            replyBean.text = messageContentItemView.getResources().getString(R.string.xiaoying_str_community_notification_comment_reply, "");
            replyBean.clickAuid = "";
            replyBean.color = R.color.color_8E8E93;
            list.add(replyBean);
          } else {
            MessageSpanBean senderBean = new MessageSpanBean();
            senderBean.color = R.color.black;
            senderBean.text = str1 + " ";
            senderBean.clickAuid = messageDetailInfo.senderAuid;
            list.add(senderBean);
            MessageSpanBean hintBean = new MessageSpanBean();
            hintBean.text = messageContentItemView.getResources().getString(R.string.xiaoying_str_community_reply_comment_hint, "");
            hintBean.color = R.color.color_8E8E93;
            hintBean.clickAuid = "";
            list.add(hintBean);
            MessageSpanBean receiverBean = new MessageSpanBean();
            receiverBean.text = str2;
            receiverBean.color = R.color.color_006bdf;
            receiverBean.clickAuid = messageDetailInfo.receiveAuid;
            list.add(receiverBean);
          }
        }
      } else if (messageCategory == 2) {
        // Category 2 gives the sender name then grey new-comment text; any other category leaves
        // the list empty.
        MessageSpanBean senderBean = new MessageSpanBean();
        senderBean.color = R.color.black;
        senderBean.text = str1;
        senderBean.clickAuid = messageDetailInfo.senderAuid;
        list.add(senderBean);
        MessageSpanBean newCommentBean = new MessageSpanBean();
        newCommentBean.color = R.color.color_8E8E93;
        newCommentBean.text = messageContentItemView.getResources().getString(R.string.xiaoying_str_community_notification_comment_new, "");
        newCommentBean.clickAuid = "";
        list.add(newCommentBean);
      }

      // The title is replaced only when some span was added; for category 3 with an empty
      // receiveName, or any other category, the view keeps its earlier title.
      if (list.size() > 0) {
        messageContentItemView.setSpanTitleText(list);
      }

      // timeView carries the comment text here and is hidden when commentmsg is empty, while
      // nameView above shows the formatted time.
      if (!TextUtils.isEmpty(messageContentItemView.messageInfo.commentmsg)) {
        messageContentItemView.timeView.setVisibility(View.VISIBLE);
        messageContentItemView.timeView.setText(messageContentItemView.messageInfo.commentmsg);
      } else {
        messageContentItemView.timeView.setVisibility(View.GONE);
      }

      // An empty grade image URL hides the VIP icon instead of loading one.
      if (!TextUtils.isEmpty(info.senderGradeImgUrl)) {
        messageContentItemView.avatarView.setVipUrl(info.senderGradeImgUrl);
      } else {
        messageContentItemView.avatarView.setVipIconVisiable(false);
      }

      // vipBadgeView is shown only for unread messages.
      if (messageContentItemView.messageInfo.isRead) {
        messageContentItemView.vipBadgeView.setVisibility(View.GONE);
      } else {
        messageContentItemView.vipBadgeView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final boolean hasFooter() {
    return true;
  }

  @Override
  public final boolean hasHeader() {
    return false;
  }

  /**
   * Holds the single MessageContentItemView found under msg_comment_item, looked up once per
   * holder.
   */
  public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public MessageContentItemView commentItem;

    public CommentViewHolder(View itemView) {
      super(itemView);
      commentItem = (MessageContentItemView) itemView.findViewById(R.id.msg_comment_item);
    }
  }

  private Context context;
}
