/*
 * Binds new-follower rows: each shows the sender's name span, time, avatar with border, unread dot
 * and a follow button, and can open the sender's page or follow or unfollow them. The button state
 * comes from FollowManager's cache, falling back to the message's followState, and is kept as the
 * button's tag so the click handler knows which action to take. Results return through
 * followListener, which posts a full notifyDataSetChanged to the main thread so rows rebind. An
 * optional header precedes the rows and a LoadMoreFooter follows them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.util.SpanUtils;

import java.util.ArrayList;

public final class FansMessageAdapter extends BaseRecyclerAdapter<MessageItemInfo> {
  /**
   * Footer state applied on each footer bind.
   */
  public int status;
  /**
   * Main-looper handler so refreshes run on the UI thread whatever thread FollowManager reports
   * on.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Shared by every follow and unfollow started from this adapter; each result triggers a full
   * refresh rather than updating one row, and the refresh is skipped when context is null.
   */
  FollowManager.FollowCallback followListener = new FollowManager.FollowCallback() {
      @Override
      public final void onFollowResult(boolean paramBoolean, String paramString) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
              if (FansMessageAdapter.this.context != null)
                FansMessageAdapter.this.notifyDataSetChanged();
            }
          });
      }

      @Override
      public final void onUnfollowResult(boolean paramBoolean, String paramString) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
              if (FansMessageAdapter.this.context != null)
                FansMessageAdapter.this.notifyDataSetChanged();
            }
          });
      }

      @Override
      public final void onStateChanged(int paramInt, String paramString) {
        // Only state 11 triggers a refresh; other state changes are ignored here.
        if (paramInt == 11)
          handler.post(new Runnable() {
              @Override
              public final void run() {
                if (FansMessageAdapter.this.context != null)
                  FansMessageAdapter.this.notifyDataSetChanged();
              }
            });
      }
    };

  public FansMessageAdapter(Context context) {
    items = new ArrayList<>();
    this.context = context;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup paramViewGroup, int paramInt) {
    // Wraps the view given to setHeaderView.
    return new BaseRecyclerAdapter.BaseViewHolder2(headerView);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup paramViewGroup, int paramInt) {
    return new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.comm_recycle_item_message_fans_item, paramViewGroup, false));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup paramViewGroup) {
    LoadMoreFooter footer = new LoadMoreFooter(paramViewGroup.getContext());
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
    // The first detail entry supplies every displayed field of the row.
    MessageDetailInfo info = messageItemInfo.detailList.get(0);

    FansViewHolder fansViewHolder = (FansViewHolder) paramv;
    SpanUtils spanUtils = new SpanUtils();
    String string = context.getResources().getString(R.string.viva_message_fans_follow);

    // The black name span is added only for a non-empty senderName, while the follow text is
    // always appended, so an empty name leaves just that text; both spans use flag 33.
    if (!TextUtils.isEmpty(info.senderName)) {
      SpanUtils nameSpan = spanUtils.append(info.senderName);
      nameSpan.foregroundColor = context.getResources().getColor(R.color.black);
      nameSpan.flag = 33;
    }

    SpanUtils spanUtils1 = spanUtils.append(string);
    spanUtils1.foregroundColor = context.getResources().getColor(R.color.color_babaco);
    spanUtils1.flag = 33;
    fansViewHolder.nameText.setText(spanUtils.create());
    fansViewHolder.timeText.setText(info.formatMessageTime);

    fansViewHolder.avatar.setHeadUrl(info.senderAvatarUrl);
    fansViewHolder.avatar.setSvipShow(info.senderAuid);
    UserBusinessManager.loadHeadBorder(info.senderAuid, fansViewHolder.avatarOverlay);

    if (messageItemInfo.isRead) {
      fansViewHolder.redDot.setVisibility(View.GONE);
    } else {
      fansViewHolder.redDot.setVisibility(View.VISIBLE);
    }

    if (!TextUtils.isEmpty(info.senderGradeImgUrl)) {
      fansViewHolder.avatar.setVipUrl(info.senderGradeImgUrl);
    } else {
      fansViewHolder.avatar.setVipIconVisiable(false);
    }

    // FollowManager's cached value wins when isValidFollowState accepts it; otherwise a message
    // followState of 1 shows state 1 and any other value shows 0. E.g. no valid cache and
    // followState 2 gives the state-0 button.
    paramInt = FollowManager.getInstance().getFollowState(info.senderAuid);
    if (FollowManager.isValidFollowState(paramInt)) {
      setFollowButtonState(fansViewHolder.followStateText, paramInt);
    } else if (info.followState == 1) {
      setFollowButtonState(fansViewHolder.followStateText, 1);
    } else {
      setFollowButtonState(fansViewHolder.followStateText, 0);
    }

    // Name and avatar clicks both report and open the sender's page; context is cast to Activity,
    // so the adapter must be built with an Activity context.
    fansViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View param1View) {
          ReportParams.reportTypeR("头像");
          CommunityRouter.openUserPage((Activity) context, 7, info.senderAuid, info.senderName);
        }
      });

    fansViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View param1View) {
          ReportParams.reportTypeR("头像");
          CommunityRouter.openUserPage((Activity) context, 7, info.senderAuid, info.senderName);
        }
      });

    // The action is chosen from the tag set by setFollowButtonState during bind, not from info.
    // State 1 asks for confirmation before unfollowing, state 0 follows at once, and any other tag
    // value, such as 11, does nothing.
    fansViewHolder.followStateText.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View param1View) {
          int followState = ((Integer) param1View.getTag()).intValue();
          final TextView followView = (TextView) param1View;
          if (followState == 1) {
            ReportParams.reportTypeR("相互关注button");
            CommunityUsageReporter.reportFollow(3, false, false);

            // The network is checked after reporting, so the click is reported even when it stops
            // at the offline toast.
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
              ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
              return;
            }

            ((DialogBuilder.Builder) DialogFactory.createBuilder(context)
                .setContent(R.string.xiaoying_str_community_cancel_followed_ask)
                .setNegativeText(R.string.xiaoying_str_com_no)
                .setPositiveText(R.string.xiaoying_str_com_yes))
                .setOnPositiveClick(new DialogBuilder.DialogClickListener() {
                  @Override
                  public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction2) {
                    // The button flips to state 0 before the unfollow request; the listener's
                    // refresh later rebinds it from FollowManager's state.
                    setFollowButtonState(followView, 0);
                    FollowManager.getInstance().unfollow(context, info.senderAuid, followListener);
                  }
                }).build().show();
          } else if (followState == 0) {
            ReportParams.reportTypeR("关注button");
            CommunityUsageReporter.reportFollow(3, false, true);

            if (!NetworkUtils.isNetworkAvailable(context, true)) {
              ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
              return;
            }
            // Unlike unfollow, follow leaves the button unchanged until followListener's refresh
            // rebinds the row. The type code argument is MessageTypeMapper.getTypeCode(9), which
            // is 5, passed as a string.
            FollowManager.getInstance().follow(context, info.senderAuid, MessageTypeMapper.getTypeCode(9) + "", "", false, followListener);
          }
        }
      });
  }

  @Override
  public final boolean hasFooter() {
    return true;
  }

  @Override
  public final boolean hasHeader() {
    // A header row exists only after setHeaderView has been given a non-null view.
    return headerView != null;
  }

  /**
   * Replaces the header and refreshes the whole list; passing null removes it.
   */
  public final void setHeaderView(View paramView) {
    headerView = paramView;
    notifyDataSetChanged();
  }

  final class FansViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarOverlay;
    public TextView followStateText;
    public AvatarView avatar;
    public TextView nameText;
    public ImageView redDot;
    public TextView timeText;

    public FansViewHolder(View view) {
      super(view);
      avatar = (AvatarView) itemView.findViewById(R.id.msg_fans_avatar_img);
      avatarOverlay = (ImageView) itemView.findViewById(R.id.imgAvatarOverlay);
      redDot = (ImageView) itemView.findViewById(R.id.msg_red_img);
      nameText = (TextView) itemView.findViewById(R.id.msg_fans_name);
      timeText = (TextView) itemView.findViewById(R.id.msg_fans_time);
      followStateText = (TextView) itemView.findViewById(R.id.msg_follow_state);
    }
  }

  /**
   * Styles the button for states 0, 1 and 11, each with its own text, colour and background; any
   * other value leaves the look unchanged. The state is always stored as the view's tag, which the
   * follow click handler reads back.
   */
  static void setFollowButtonState(TextView textView, int followState) {
    if (followState == 0) {
      textView.setText(R.string.xiaoying_str_community_add_follow_btn);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_ff5e13));
      textView.setBackgroundResource(R.drawable.comm_shape_bg_follow_ff5e13);
    } else if (followState == 1) {
      textView.setText(R.string.xiaoying_str_community_has_followed_btn);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_babaco));
      textView.setBackgroundResource(R.drawable.comm_shape_bg_follow_babac0);
    } else if (followState == 11) {
      textView.setText(R.string.xiaoying_str_community_follow_applied_btn);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_155599));
      textView.setBackgroundResource(R.drawable.comm_shape_bg_follow_155599);
    }
    textView.setTag(Integer.valueOf(followState));
  }

  private View headerView;
  /**
   * Assigned once in the constructor; used for resources, inflation, dialogs and navigation, and
   * as the refresh guard in followListener.
   */
  Context context;
}
