/*
 * Row view for a comment-style message. After inflation it binds its children and renders a title
 * built from colored text spans, some of which open a user page when tapped. It shows either the
 * comment text or a deleted notice. The public fields messageInfo and position are read only
 * inside the click handlers, so the code that binds a row must set them before the user can tap
 * it. Row taps go out on the EventBus, while cover taps open the video of the first detail entry.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.util.AttributeSet;
import android.content.Context;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;
import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageSpanBean;
import com.selvanex.teldedex.util.SpanUtils;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import java.util.List;

public final class MessageContentItemView extends RelativeLayout {

    private EmojiconTextView titleTextView;
    public AvatarView avatarView;
    public ImageView avatarIconView;

    public DynamicLoadingImageView coverView;
    public TextView timeView;
    private TextView contentView;
    public MessageItemInfo messageInfo;
    public int position;
    public TextView nameView;

    public ImageView vipBadgeView;

    /**
     * Builds the title one span per MessageSpanBean: beans with empty text are skipped, and every
     * other bean appends its text colored from its color resource id. A bean with a clickAuid also
     * gets a click span that reports the tap and opens that user's page.
     */
    public final void setSpanTitleText(List<MessageSpanBean> spanlist) {
        SpanUtils spanBuilder = new SpanUtils();
        for (final MessageSpanBean span : spanlist) {
            if (!TextUtils.isEmpty(span.text)) {
                spanBuilder.append(span.text).foregroundColor = getResources().getColor(span.color);
                if (!TextUtils.isEmpty(span.clickAuid)) {
                    ClickableSpanNoUnderline clickableSpan = new ClickableSpanNoUnderline() {
                        @Override
                        public void onClick(View widget) {
                            getContext();
                            ReportParams.reportContentItemClick("头像");
                            if (!TextUtils.isEmpty(span.clickAuid)) {
                                CommunityRouter.openUserPage((Activity) getContext(), 7, span.clickAuid, null);
                            }
                        }
                    };
                    spanBuilder.clickSpan = clickableSpan;
                }
                spanBuilder.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            }

        }
        // A transparent highlight keeps a pressed click span from drawing a colored background.
        titleTextView.setHighlightColor(Color.TRANSPARENT);
        titleTextView.setText(spanBuilder.create());
    }

    public final void setDeleteState(MessageDetailInfo item) {
        // A deleted comment shows the fixed string resource instead of item.content.
        if (item.isDelete) {
            contentView.setText(R.string.viva_comm_msg_deleted);
        } else {
            contentView.setText(item.content);
        }
    }

    public MessageContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children come from the row layout. A tap on the row asks the screen to reply to this
     * comment (IntPair 1, position); a tap on the cover opens the video.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = findViewById(R.id.msg_item_title);
        avatarView = findViewById(R.id.msg_item_avatar);
        avatarIconView = findViewById(R.id.msg_item_avatar_border);
        coverView = findViewById(R.id.msg_item_cover);
        timeView = findViewById(R.id.msg_item_comment);
        contentView = findViewById(R.id.msg_item_content);
        nameView = findViewById(R.id.msg_item_time);
        vipBadgeView = findViewById(R.id.msg_item_unread);
        // The event carries the current position field, so a reused row reports whichever position
        // was last assigned to it.
        setOnClickListener(v -> EventBus.getDefault().post(new IntPair(1, position)));
        coverView.setOnClickListener(v -> {
            // Only the first detail entry is used; a null or empty detailList makes the cover tap
            // do nothing.
            if (messageInfo != null && messageInfo.detailList != null && !messageInfo.detailList.isEmpty()) {
                MessageTextUtils.openVideo(getContext(), messageInfo.detailList.get(0).videoPuid, messageInfo.detailList.get(0).videoPver);
            }
        });
    }

}
