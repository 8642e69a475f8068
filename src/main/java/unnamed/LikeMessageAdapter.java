/*
 * Binds like messages to rows that show the sender, the time, a video thumbnail and an action
 * line. Taps go out through the public ClickListener: the avatar gives the sender's auid and name,
 * and the rest of the row gives the video puid and version. One listener instance serves every
 * row, and each row carries its position as a view tag so that listener can fetch the item. The
 * public category field decides the action line: 4 shows the comment-like label with the message
 * content, and any other value shows a like label with an icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class LikeMessageAdapter extends BaseRecyclerAdapter<MessageDetailInfo> {
    /**
     * Read for every row at bind time, so a change needs a refresh to show.
     */
    public int category;
    /**
     * Read only by bindFooter. Nothing in this class assigns it, so it stays 0.
     */
    private int status;

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An untagged view, a missing listener or a position with no item makes the tap a
            // no-op.
            if (v.getTag() == null || listener == null) {
                return;
            }
            int position = (int) v.getTag();
            MessageDetailInfo msgData = getItem(position);
            if (msgData != null)
                listener.onAvatarClick(msgData.senderAuid, msgData.senderName);
        }
    };

    private View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || listener == null) {
                return;
            }
            int position = (int) v.getTag();
            MessageDetailInfo msgData = getItem(position);
            if (msgData != null) {
                String videoId = msgData.videoPuid;
                String veVersion = msgData.videoPver;
                // The listener is called only when both the video id and the version are present.
                if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(veVersion)) {
                    return;
                }
                listener.onVideoClick(videoId, veVersion);
            }
        }
    };

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup parent, int headerType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new LikeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .comm_view_message_list_like_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The context comes from the row view, so the adapter needs no constructor context.
        LikeMessageHolder likeMessageHolder = (LikeMessageHolder) holder;
        Context context = likeMessageHolder.itemView.getContext();
        MessageDetailInfo msgData = getItem(position);
        // A missing item returns early, so a recycled holder keeps the previous row's text, images
        // and tags.
        if(msgData==null){
            return;
        }
        likeMessageHolder.nameView.setText(msgData.senderName);
        likeMessageHolder.timeView.setText(msgData.formatMessageTime);
        likeMessageHolder.avatarView.setImageURI(msgData.senderAvatarUrl);
        String thumbUrl = msgData.videoThumbUrl;
        likeMessageHolder.thumbView.setImageURI(thumbUrl);
        likeMessageHolder.fromView.setText(msgData.messageFromText);
        likeMessageHolder.avatarView.setTag(position);
        likeMessageHolder.avatarView.setOnClickListener(avatarClickListener);
        likeMessageHolder.rootView.setTag(position);
        likeMessageHolder.rootView.setOnClickListener(videoClickListener);
        // Category 4 clears any drawable and shows the comment-like label followed by the message
        // content.
        if (4 == this.category) {
            likeMessageHolder.likeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String commentStr = context.getResources().getString(R.string
                    .xiaoying_str_like_your_comemnt) + ": " + msgData.content;
            likeMessageHolder.likeTextView.setText(commentStr);
        } else {
            Drawable drawableRight = context.getResources().getDrawable(R.drawable
                    .comm_icon_message_like);
            // A gap of 6 dp between text and icon, converted to pixels for the screen density.
            likeMessageHolder.likeTextView.setCompoundDrawablePadding(DimenUtils.dpToPx
                    (context, 6));
            // From API 17 the icon is set as the end drawable so it follows the layout direction.
            // Older versions place it on the right.
            if (Build.VERSION.SDK_INT >= 17) {
                likeMessageHolder.likeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (null, null, drawableRight, null);
            } else {
                likeMessageHolder.likeTextView.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, drawableRight, null);
            }
            likeMessageHolder.likeTextView.setText(R.string.xiaoying_str_message_action_like);
        }


    }

    @Override
    public void unbindItem(RecyclerView.ViewHolder holder) {

    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createFooter(ViewGroup parent) {
        return new LikePlaceholderHolder(new LoadMoreFooter(parent.getContext()));
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        LikePlaceholderHolder placeholderHolder = (LikePlaceholderHolder) holder;
        placeholderHolder.container.setStatus(status);
    }

    final class LikePlaceholderHolder extends RecyclerView.ViewHolder {

        LoadMoreFooter container;

        public LikePlaceholderHolder(LoadMoreFooter v) {
            super(v);
            container = v;
        }
    }

    final class LikeMessageHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        DynamicLoadingImageView avatarView;
        TextView timeView;
        TextView likeTextView;
        DynamicLoadingImageView thumbView;
        TextView fromView;

        public LikeMessageHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = (DynamicLoadingImageView) itemView.findViewById(R.id.imgview_thumbnail);
            avatarView = (DynamicLoadingImageView) itemView.findViewById(R.id.img_avatar);
            // Every row uses an oval avatar, so it is set once per holder.
            avatarView.setOval(true);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            timeView = (TextView) itemView.findViewById(R.id.message_time);
            fromView = (TextView) itemView.findViewById(R.id.message_like_from);
            likeTextView = (TextView) itemView.findViewById(R.id.message_like_first_text);
        }
    }

    /**
     * Set through the public listener field. While that field is null, taps are ignored.
     */
    public interface ClickListener{
        void onAvatarClick(String auid, String nickName);

        void onVideoClick(String videoId, String veVersion);
    }

    public ClickListener listener;
}
