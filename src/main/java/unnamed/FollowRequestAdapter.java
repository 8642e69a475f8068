/*
 * Binds pending follow requests to rows whose approve and ignore buttons send the matching follow
 * action, delete the local request record, lower two unread counters and post an event. Each
 * button's tag holds its row position, and each click that changes data ends in
 * notifyDataSetChanged, so every tag is rebound after the list changes. The footer is a
 * LoadMoreFooter whose state comes from the public status field, so callers set status and then
 * refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Pending follow requests, each with approve and ignore buttons. Items live in items, which
 * getItems also returns, and a footer always follows the list.
 */
public final class FollowRequestAdapter extends BaseRecyclerAdapter<CommunityInitializer.FollowRequestItem> {
    /**
     * Load state handed to the footer in bindFooter. A new value takes effect on the next bind.
     */
    public int status;
    /**
     * Used for resources, inflation and the user-page route. The avatar click casts it to
     * Activity, so the adapter must be built with an Activity context.
     */
    Context context;

    public FollowRequestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup parent, int headerType) {
        return null;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        FollowRequestHolder followRequestHolder = (FollowRequestHolder) holder;
        CommunityInitializer.FollowRequestItem item = items.get(position);
        // Holders are reused, so each bind resets the avatar, text, button look and listeners for
        // the current item.
        followRequestHolder.avatarView.setOval(true);
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            context.getResources().getDrawable(R.drawable.vivabase_user_avatar_pressed);
            GlideImageLoader.loadImage(item.avatarUrl, R.drawable.xiaoying_com_default_avatar,
                    R.drawable.xiaoying_com_default_avatar, followRequestHolder.avatarView);
        } else {
            followRequestHolder.avatarView.setImage(R.drawable.xiaoying_com_default_avatar);
        }
        followRequestHolder.nameView.setText(item.nickname);
        followRequestHolder.timeView.setText(item.timeText);
        followRequestHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportProxy.reportTypeS("头像");
                CommunityRouter.openUserPage((Activity) context, 7, item.auid, item.nickname);
            }
        });

        followRequestHolder.followButton.setTag(position);
        followRequestHolder.ignoreButton.setTag(position);
        // An approved row shows a selected, grey approve button and a faded ignore button whose
        // listener is removed, so that row can no longer be ignored.
        if (item.approved) {
            followRequestHolder.followButton.setSelected(true);
            followRequestHolder.followButton.setTextColor(context.getResources().getColor
                    (R.color.color_999999));
            followRequestHolder.followButton.setText(R.string.xiaoying_str_message_apply_follow_approved);
            followRequestHolder.ignoreButton.setTextColor(context.getResources().getColor
                    (R.color.color_999999_p33));
            followRequestHolder.ignoreButton.setOnClickListener(null);
        } else {
            followRequestHolder.followButton.setSelected(false);
            followRequestHolder.followButton.setTextColor(context.getResources().getColor
                    (R.color.color_ff7044));
            followRequestHolder.followButton.setText(R.string.xiaoying_str_message_apply_follow_approve_btn);
            followRequestHolder.ignoreButton.setTextColor(context.getResources().getColor
                    (R.color.color_999999));
            followRequestHolder.ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An offline tap shows a toast and changes nothing.
                    if (!NetworkUtils.isNetworkAvailable(context, true)) {
                        ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
                        );
                        return;
                    }
                    ReportProxy.reportTypeS("忽视button");
                    // The position is read from the tag set at bind time, so it matches the list
                    // as of the last refresh.
                    int position = (int) v.getTag();
                    final CommunityInitializer.FollowRequestItem item = items.get(position);
                    // The ignore action goes to the server for the item's user id, and the local
                    // record under the same id is then deleted.
                    FollowManager.postFollowActionById(item.userId, "ignore", MessageTypeMapper.buildTypeJson(9, 901), "");
                    CommunityInitializer.deleteFollowRequest(context, String.valueOf(item
                            .userId));
                    --MessageStatisticsManager.getInstance().statisticsInfo.followRequestCount;
                    // The stored count has a floor at zero: 3 becomes 2, and 0 stays 0.
                    int applyFollowCount = PrefsManager.getInstance().getInt(MessageTextUtils.messageLeftCountKey, 0);
                    int newApplyCount = 0;
                    if (applyFollowCount > 0) {
                        newApplyCount = applyFollowCount - 1;
                    }
                    PrefsManager.getInstance().putInt(MessageTextUtils.messageLeftCountKey, newApplyCount);
                    item.approved = true;
                    // The item is dropped and the whole list is redrawn, which also refreshes the
                    // position tags of the rows after it.
                    items.remove(position);
                    notifyDataSetChanged();
                    // Event code 11 follows an ignore; the approve path posts 10.
                    EventBus.getDefault().post(new IntHolder(11));
                }
            });
        }
        followRequestHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(context, true)) {
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }
                ReportProxy.reportTypeS("同意button");
                int position = (int) v.getTag();
                final CommunityInitializer.FollowRequestItem clickedItem = items.get(position);
                // A second tap on an approved row does nothing, so the confirm action and the
                // counter updates happen once per item.
                if (clickedItem.approved) {
                    return;
                }
                clickedItem.approved = true;
                FollowManager.postFollowActionById(item.userId, "confirm", MessageTypeMapper.buildTypeJson(9, 901), "");

                --MessageStatisticsManager.getInstance().statisticsInfo.followRequestCount;
                int applyFollowCount = PrefsManager.getInstance().getInt(MessageTextUtils.messageLeftCountKey, 0);
                int newApplyCount = 0;
                if (applyFollowCount > 0) {
                    newApplyCount = applyFollowCount - 1;
                }
                PrefsManager.getInstance().putInt(MessageTextUtils.messageLeftCountKey, newApplyCount);

                CommunityInitializer.deleteFollowRequest(context, String.valueOf(clickedItem
                        .userId));
                // The row stays in the list. Rebinding it shows the approved look and removes its
                // ignore listener.
                notifyDataSetChanged();
                EventBus.getDefault().post(new IntHolder(10));
            }
        });
    }

    @Override
    public void unbindItem(RecyclerView.ViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new FollowRequestHolder(LayoutInflater.from(context).inflate(R.layout
                .comm_view_message_follow_adapter, parent, false));
    }

    @Override
    public boolean hasFooter() {
        // A footer row always follows the items.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createFooter(ViewGroup parent) {
        return new FollowPlaceholderHolder(new LoadMoreFooter(parent.getContext()));
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        FollowPlaceholderHolder placeholderHolder = (FollowPlaceholderHolder) holder;
        placeholderHolder.container.setStatus(status);
    }

    @Override
    public List<CommunityInitializer.FollowRequestItem> getItems() {
        // Returns the live list rather than a copy, so changes made through it appear on the next
        // refresh.
        return items;
    }

    final class FollowPlaceholderHolder extends RecyclerView.ViewHolder {

        LoadMoreFooter container;

        public FollowPlaceholderHolder(LoadMoreFooter v) {
            super(v);
            container = v;
        }
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById.
     */
    final class FollowRequestHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        DynamicLoadingImageView avatarView;
        TextView timeView;
        TextView followButton;
        TextView ignoreButton;

        public FollowRequestHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            avatarView = (DynamicLoadingImageView) itemView.findViewById(R.id.message_img_avatar);
            timeView = (TextView) itemView.findViewById(R.id.message_time);
            followButton = (TextView) itemView.findViewById(R.id.message_follow);
            ignoreButton = (TextView) itemView.findViewById(R.id.message_ignore);
        }
    }

}
