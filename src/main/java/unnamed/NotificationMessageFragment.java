/*
 * Builds the message center as one RecyclerView from two lists. The four category cells share one
 * row of a four-column grid. Full-width rows follow: three fixed system boxes, then one row per IM
 * conversation. refresh rebuilds both lists from MessageStatisticsManager's counts and the IM
 * client, then redraws the whole adapter. It runs on resume, when an IM unread query answers, on a
 * "messageStatistics" text event, and after a row is deleted. Because the adapter picks the layout
 * and binding type by position, the categories must stay first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.NotificationMessageTypeBean;
import com.selvanex.teldedex.community.message.model.PersonalMessageBean;
import com.teldedex.imapi.message.XYMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message center: the four notification categories (likes, comments, mentions, fans) with
 * their unread counts, then the system message boxes and the private chats.
 */
public final class NotificationMessageFragment extends Fragment implements PersonalMessageHandler {
    /**
     * Positions below categories.size() are category cells; every later position is a personal
     * row.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_PERSONAL = 1;
    private FeedListBinding binding;
    /**
     * refresh clears and refills both lists, and the adapter indexes personal rows after the
     * categories.
     */
    private final List<NotificationMessageTypeBean> categories = new ArrayList<>();
    private final List<PersonalMessageBean> personalMessages = new ArrayList<>();
    /**
     * Every category row is given this one shared instance.
     */
    private final NotificationExtraInfo viewModel = new NotificationExtraInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.comm_frag_notification_message, container, false);
        // the rows are always shown (the binding hides its list container until told)
        binding.setEmptyVisible(true);
        // Each category takes one of the four spans, so all four share a row, and every later item
        // takes all four. For example, position 4, the first system box, spans the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < categories.size() ? 1 : 4;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(new MessageAdapter());
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and binding exist.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh below shows the counts already held, and fresher counts arrive through the
        // "messageStatistics" event or the unread callback.
        MessageStatisticsManager.getInstance().fetchStatistics();
        // The callback refreshes whether or not the query reports an error.
        ImServiceMgr.getInstance().queryUnread(error -> refresh());
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MessageStatisticsManager.getInstance().fetchStatistics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder event) {
        // TextHolder events with any other text are ignored.
        if ("messageStatistics".equals(event.text)) {
            refresh();
        }
    }

    @Override
    public void onDeleteMessage(PersonalMessageBean message) {
        // Type 4097 marks an IM chat row, and only those rows remove the conversation and re-query
        // unread counts; the system boxes 4098 to 4100 are only redrawn.
        if (message.type == 4097) {
            ImServiceMgr.getInstance().client.removeConversation(message.auid);
            ImServiceMgr.getInstance().queryUnread(error -> refresh());
        }
        refresh();
    }

    /** Rebuilds the rows from the unread statistics and the chats of the IM client. */
    void refresh() {
        // Async callbacks can call this after the view is gone or the fragment is detached, so it
        // returns early then.
        if (binding == null || getContext() == null) {
            return;
        }
        MessageStatisticsManager.StatisticsInfo info = MessageStatisticsManager.getInstance().statisticsInfo;
        categories.clear();
        categories.add(new NotificationMessageTypeBean(R.drawable.comm_icon_msg_like, getString(R.string.p9_str_msg_likes), info.likeUnread));
        categories.add(new NotificationMessageTypeBean(R.drawable.comm_icon_message_comment, getString(R.string.p9_str_msg_comments), info.commentUnread));
        categories.add(new NotificationMessageTypeBean(R.drawable.comm_icon_message_at, getString(R.string.p9_str_msg_mentions), info.atUnread));
        // The fans cell adds pending follow requests to new fans: 3 fans and 2 requests show 5.
        categories.add(new NotificationMessageTypeBean(R.drawable.comm_icon_message_fans, getString(R.string.p9_str_msg_fans),
                info.fansUnread + info.followRequestCount));
        personalMessages.clear();
        // These three boxes always come first among the personal rows, in this order, before any
        // chat.
        personalMessages.add(systemBox(4098, R.string.p9_str_msg_official, info.officialUnread));
        personalMessages.add(systemBox(4099, R.string.p9_str_msg_system, info.systemUnread));
        personalMessages.add(systemBox(4100, R.string.p9_str_msg_creator, info.creatorUnread));
        ImServiceMgr imService = ImServiceMgr.getInstance();
        // Before the IM service is initialized, only the categories and system boxes are listed.
        if (imService.isInitialized()) {
            for (XYMessage last : imService.client.getConversationList()) {
                PersonalMessageBean chat = new PersonalMessageBean();
                chat.type = 4097;
                chat.auid = last.targetId;
                UserInfoMapper.UserProfile profile = UserInfoMapper.loadUserProfile(getContext(), last.targetId);
                // Without a stored profile or nickname, the raw target id is shown as the name.
                chat.name = profile != null && !TextUtils.isEmpty(profile.nickName) ? profile.nickName : last.targetId;
                chat.avatarUrl = profile != null ? profile.avatarUrl : null;
                chat.content = ChatMessageAdapter.getText(last);
                chat.formatTime = DisplayFormatUtils.formatRelativeDate(getContext(), new Date(last.sendTime));
                chat.unreadCount = imService.client.getUnreadCount(last.targetId);
                personalMessages.add(chat);
            }
        }
        // Redraws everything, because positions shift whenever the conversation list changes.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private PersonalMessageBean systemBox(int type, int nameRes, int unread) {
        PersonalMessageBean box = new PersonalMessageBean();
        box.type = type;
        box.name = getString(nameRes);
        box.unreadCount = unread;
        return box;
    }

    final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // With four categories, position 3 is a category and position 4 is the first personal
            // row.
            return position < categories.size() ? TYPE_CATEGORY : TYPE_PERSONAL;
        }

        @Override
        public int getItemCount() {
            return categories.size() + personalMessages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // onBindViewHolder tells rows apart by binding class, so the header item layout must
            // give a NotificationItemBaseBinding and the list item layout a
            // PersonalMessageItemBaseBinding.
            int layout = viewType == TYPE_CATEGORY ? R.layout.comm_view_notification_message_list_header_item
                    : R.layout.comm_view_notification_message_list_item;
            androidx.databinding.ViewDataBinding itemBinding = DataBindingUtil.inflate(inflater, layout, parent, false);
            // An empty anonymous holder is enough because the binding is fetched back from
            // itemView when binding.
            return new RecyclerView.ViewHolder(itemBinding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            androidx.databinding.ViewDataBinding itemBinding = DataBindingUtil.getBinding(holder.itemView);
            if (itemBinding instanceof NotificationItemBaseBinding) {
                NotificationItemBaseBinding category = (NotificationItemBaseBinding) itemBinding;
                category.setMessageType(categories.get(position));
                category.setViewModel(viewModel);
            } else {
                PersonalMessageItemBaseBinding row = (PersonalMessageItemBaseBinding) itemBinding;
                // For example, position 6 with four categories reads personalMessages.get(2), the
                // third system box.
                PersonalMessageBean message = personalMessages.get(position - categories.size());
                row.setPersonalMessage(message);
                // Delete requests from each row come back to this fragment's onDeleteMessage.
                row.setListener(NotificationMessageFragment.this);
                row.avatarView.setOval(true);
                // Without an avatar URL, chats get the default user avatar and system boxes the
                // app's message icon.
                if (TextUtils.isEmpty(message.avatarUrl)) {
                    row.avatarView.setImage(message.type == 4097 ? R.drawable.xiaoying_com_default_avatar : R.drawable.comm_icon_message_xy);
                } else {
                    row.avatarView.setImageURI(message.avatarUrl);
                }
            }
            // Binding at once keeps a recycled row from showing the previous item's data until the
            // next frame.
            itemBinding.executePendingBindings();
        }
    }
}
