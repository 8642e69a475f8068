/*
 * Adapts one peer's private chat history to a list view. The constructor loads past messages once,
 * only if the IM service is initialized; callers add later ones to the public messages list.
 * getView lays each row out by direction, fills the avatar from the URLs set through setPeerInfo
 * and setSelfInfo, and reports avatar taps and long presses to two public listeners that may be
 * null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.message.model.MessageDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The messages of one private chat: mine on the right, the peer's on the left, each with the
 * sender's avatar (a tap on it opens that user) and a long press for the message menu.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private final Context context;
    private final String chatUserId;
    public List<XYMessage> messages = new ArrayList<>();
    public MessageLongClickListener messageListener;
    public ChatActionListener actionListener;
    /**
     * Avatar and name fields are read at bind time, so rows already shown change only after the
     * adapter is notified.
     */
    private String peerAvatarUrl;
    private String peerName;
    private String selfAvatarUrl;
    private String selfName;

    public ChatMessageAdapter(Context context, String chatUserId) {
        this.context = context;
        this.chatUserId = chatUserId;
        ImServiceMgr imService = ImServiceMgr.getInstance();
        // Without an initialized service or a chat user id the list starts empty, and history is
        // not fetched again later.
        if (imService.isInitialized() && chatUserId != null) {
            messages.addAll(imService.client.getHistoryMessages(chatUserId));
        }
    }

    public void setPeerInfo(String avatarUrl, String name) {
        peerAvatarUrl = avatarUrl;
        peerName = name;
    }

    public void setSelfInfo(String avatarUrl, String name) {
        selfAvatarUrl = avatarUrl;
        selfName = name;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public XYMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).messageId;
    }

    /** The text of a message: the content of its JSON body, or the body as it is. */
    static String getText(XYMessage message) {
        String body = message.content != null ? message.content.getContent() : null;
        // Only bodies that look like a JSON object are parsed; plain text, or JSON without
        // msgContent.content, is shown as the raw body.
        if (body != null && body.trim().startsWith("{")) {
            try {
                MessageDAO dao = new Gson().fromJson(body, MessageDAO.class);
                if (dao != null && dao.msgContent != null && dao.msgContent.content != null) {
                    return dao.msgContent.content;
                }
            } catch (RuntimeException e) {
                // Malformed JSON is logged and the raw body is shown instead of failing the row.
                e.printStackTrace();
            }
        }
        return body;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view state below is set on each bind, in both branches.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.comm_view_im_chat_item, parent, false);
        XYMessage message = messages.get(position);
        boolean mine = message.direction == XYMessage.Direction.SEND;
        ImageView peerAvatar = view.findViewById(R.id.chat_avatar_left);
        ImageView selfAvatar = view.findViewById(R.id.chat_avatar_right);
        TextView content = view.findViewById(R.id.chat_content);
        TextView state = view.findViewById(R.id.chat_state);
        LinearLayout row = view.findViewById(R.id.chat_row);
        // Sent messages sit at the end with my avatar, received ones at the start with the peer's;
        // the other avatar is hidden.
        row.setGravity(mine ? Gravity.END : Gravity.START);
        peerAvatar.setVisibility(mine ? View.GONE : View.VISIBLE);
        selfAvatar.setVisibility(mine ? View.VISIBLE : View.GONE);
        ImageView avatar = mine ? selfAvatar : peerAvatar;
        String avatarUrl = mine ? selfAvatarUrl : peerAvatarUrl;
        if (TextUtils.isEmpty(avatarUrl)) {
            // Set explicitly so a recycled row does not keep another user's picture.
            avatar.setImageResource(R.drawable.xiaoying_com_default_avatar);
        } else {
            Glide.with(avatar).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatar);
        }
        avatar.setOnClickListener(v -> {
            if (actionListener != null) {
                // For my own messages the sender id and my name are reported; for the peer's, the
                // chat user id and the peer name.
                actionListener.onAction(mine ? message.senderId : chatUserId, mine ? selfName : peerName);
            }
        });
        content.setText(getText(message));
        // Listeners are set anew on each bind and capture this row's position and message.
        content.setOnLongClickListener(v -> {
            if (messageListener != null) {
                messageListener.onLongClick(position, message);
            }
            // Returning true consumes the long press even when no listener is set.
            return true;
        });
        // A failed message shows a not-sent label instead of its relative send time.
        state.setText(message.status == XYMessage.Status2.FAILED ? context.getString(R.string.p9_str_chat_not_sent)
                : DisplayFormatUtils.formatRelativeDate(context, new Date(message.sendTime)));
        return view;
    }
}
