/*
 * Feeds a RecyclerView with mention messages: each row is a MessageSpanTitleView filled from the
 * first detail entry of a MessageItemInfo, and a LoadMoreFooter always closes the list.
 * BaseRecyclerAdapter drives the create and bind callbacks. The owner fills items and sets status,
 * which the footer picks up on its next bind.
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

import java.util.ArrayList;

// Adapter for @ messages
public final class AtMessageAdapter extends BaseRecyclerAdapter<MessageItemInfo> {
  /**
   * Footer state copied into the LoadMoreFooter on each footer bind; a change shows only after the
   * footer is rebound.
   */
  public int status;
  public AtMessageAdapter(Context context) {
  this.context = context;
  items = new ArrayList<>();
}

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup paramViewGroup, int paramInt) {
    // No header is built; hasHeader reports false.
    return null;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup paramViewGroup, int paramInt) {
    return new AtViewHolder(LayoutInflater.from(context).inflate(R.layout.comm_recycle_item_msg_at_item, paramViewGroup, false));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup paramViewGroup) {
    LoadMoreFooter footer = new LoadMoreFooter(paramViewGroup.getContext());
    // A fresh footer starts at status 0 until onBindFooterHolder applies the current status.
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
    MessageSpanTitleView messageSpanTitleView = ((AtViewHolder) paramv).atItem;
    messageSpanTitleView.messageInfo = messageItemInfo;
    // itemIndex receives the adapter position as passed, while the item lookup above goes through
    // getRealPosition.
    messageSpanTitleView.itemIndex = paramInt;
    // Spans are cleared before every bind so a recycled view does not keep the previous row's
    // title pieces; when detailList is null or empty the rest of the view stays as it was last
    // bound.
    messageSpanTitleView.spanBeans.clear();
    if (messageSpanTitleView.messageInfo != null && messageSpanTitleView.messageInfo.detailList != null && messageSpanTitleView.messageInfo.detailList.size() != 0) {
      MessageDetailInfo info = messageSpanTitleView.messageInfo.detailList.get(0);
      messageSpanTitleView.avatarView.setHeadUrl(info.senderAvatarUrl);
      messageSpanTitleView.avatarView.setSvipShow(info.senderAuid);
      UserBusinessManager.loadHeadBorder(info.senderAuid, messageSpanTitleView.vipIconView);
      GlideImageLoader.loadImage(info.videoThumbUrl, messageSpanTitleView.coverView);
      messageSpanTitleView.nameView.setText(info.content);
      // The flag is visible only for unread messages.
      if (messageSpanTitleView.messageInfo.isRead) {
        messageSpanTitleView.flagView.setVisibility(View.GONE);
      } else {
        messageSpanTitleView.flagView.setVisibility(View.VISIBLE);
      }

      // An empty grade image URL hides the VIP icon instead of loading one.
      if (!TextUtils.isEmpty(info.senderGradeImgUrl)) {
        messageSpanTitleView.avatarView.setVipUrl(info.senderGradeImgUrl);
      } else {
        messageSpanTitleView.avatarView.setVipIconVisiable(false);
      }
      // The title is built from two spans: the sender name in black, clickable with the sender's
      // auid, then a grey suffix with a leading space and no auid, e.g. "Ann" followed by " " and
      // the mention text.
      messageSpanTitleView.spanBeans.add(new MessageSpanBean(info.senderName, R.color.black, info.senderAuid));
      // category 10: mentioned in a comment, otherwise in a video
      if (messageSpanTitleView.messageInfo.category == 10) {
        messageSpanTitleView.spanBeans.add(new MessageSpanBean(" " + messageSpanTitleView.getResources().getString(R.string.viva_msg_at_comments), R.color.color_8E8E93, ""));
      } else {
        messageSpanTitleView.spanBeans.add(new MessageSpanBean(" " + messageSpanTitleView.getResources().getString(R.string.viva_msg_at_video), R.color.color_8E8E93, ""));
      }
      messageSpanTitleView.setSpanTitleText(messageSpanTitleView.spanBeans);
      messageSpanTitleView.timeView.setText(info.formatMessageTime);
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
   * Set once in the constructor and used to inflate item rows.
   */
  private Context context;

  final class AtViewHolder extends RecyclerView.ViewHolder {
    public MessageSpanTitleView atItem;

    public AtViewHolder(View view) {
      super(view);
      atItem = (MessageSpanTitleView) view.findViewById(R.id.msg_at_item);
    }
  }
}
