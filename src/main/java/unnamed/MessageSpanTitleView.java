/*
 * Row view for a message whose title is built from colored text spans. After inflation it binds
 * its children and sets a row click that opens the video of the first entry in
 * messageInfo.detailList, doing nothing when that field is null or its list is null or empty.
 * setSpanTitleText fills the content text view, and spans carrying a clickAuid open that user's
 * page.
 */
package unnamed;

import java.util.ArrayList;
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
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageSpanBean;
import com.selvanex.teldedex.util.SpanUtils;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import java.util.List;

public final class MessageSpanTitleView extends RelativeLayout {

    private EmojiconTextView contentTextView;
    public AvatarView avatarView;
    public DynamicLoadingImageView coverView;
    public TextView timeView;
    /**
     * Read only when the row is tapped, so it must be assigned before the user can tap.
     */
    public MessageItemInfo messageInfo;
    public List<MessageSpanBean> spanBeans = new ArrayList<>();
    public int itemIndex;
    public TextView nameView;
    public ImageView vipIconView;
    public ImageView flagView;

    /**
     * Spans with empty text are skipped, and each other span appends its text in the color
     * resource given by its color field. A span with a clickAuid also becomes clickable, reporting
     * the tap and then opening the user page with an empty name.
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
                            ReportParams.reportSpanTitleClick("头像");
                            if (!TextUtils.isEmpty(span.clickAuid)) {
                                CommunityRouter.openUserPage((Activity) getContext(), 7, span.clickAuid, "");
                            }
                        }
                    };

                    spanBuilder.clickSpan = clickableSpan;
                }
                spanBuilder.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            }

        }
        // A transparent highlight keeps a tapped span from drawing a colored background.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setText(spanBuilder.create());
    }

    public MessageSpanTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The children come from the row layout; a tap on the row opens the video of the mention. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The span text is shown in the msg_item_content view, while nameView is bound to
        // msg_item_title.
        contentTextView = findViewById(R.id.msg_item_content);
        avatarView = findViewById(R.id.msg_item_avatar);
        coverView = findViewById(R.id.msg_item_cover);
        timeView = findViewById(R.id.msg_item_time);
        nameView = findViewById(R.id.msg_item_title);
        vipIconView = findViewById(R.id.msg_item_avatar_border);
        flagView = findViewById(R.id.msg_item_unread);
        setOnClickListener(v -> {
            if (messageInfo != null && messageInfo.detailList != null && !messageInfo.detailList.isEmpty()) {
                MessageTextUtils.openVideo(getContext(), messageInfo.detailList.get(0).videoPuid, messageInfo.detailList.get(0).videoPver);
            }
        });
    }

}
