/*
 * Row view for a grouped like message. It shows the first sender's avatar, the video cover, an
 * optional comment title, an unread dot, the time and a text line naming the senders. setDataInfo
 * binds the first MessageDetailInfo to the plain views and then calls setSpanName, which turns the
 * category, the sender count and the receiver into a list of MessageSpanBean segments.
 * setSpanTitleText renders those segments into contentView, and any segment with a clickAuid
 * becomes a tap target that opens that user's page. The child fields are found in onFinishInflate,
 * so setDataInfo needs the view to be inflated first.
 */
package unnamed;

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
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.util.SpanUtils;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import java.util.ArrayList;
import java.util.List;

public final class MessageItemView extends RelativeLayout {
    /**
     * The last item passed to setDataInfo. The row click listener reads it, so it is stored even
     * when the item then turns out to be empty.
     */
    private MessageItemInfo item;
    private DynamicLoadingImageView thumbView;
    private ImageView avatarView;
    private TextView timeView;
    private EmojiconTextView contentView;
    private ImageView unreadDot;

    private TextView titleView;
    private AvatarView userInfoView;

    /**
     * Each segment with non-empty text is appended in its color, and a segment with empty text is
     * skipped along with its click target. Only segments with a non-empty clickAuid get a click
     * span. The highlight color is made transparent so a tapped name leaves no colored background.
     */
    private void setSpanTitleText(List<MessageSpanBean> spanList) {
        SpanUtils builder = new SpanUtils();
        for (MessageSpanBean bean : spanList) {
            if (!TextUtils.isEmpty(bean.text)) {
                builder.append(bean.text).foregroundColor = getResources().getColor(bean.color);
                if (!TextUtils.isEmpty(bean.clickAuid)) {
                    builder.clickSpan = new ClickableSpanNoUnderline() {
                        @Override
                        public void onClick(View widget) {
                            getContext();
                            ReportProxy.reportTypeT("头像");
                            if (!TextUtils.isEmpty(bean.clickAuid)) {
                                // Opens the user page with no nickname. getContext must be an
                                // Activity for this cast.
                                CommunityRouter.openUserPage((Activity) getContext(), 7, bean.clickAuid, null);
                            }
                        }
                    };
                }
                // Exclusive-exclusive marks each segment so that text inserted at its edges does
                // not take on its style.
                builder.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            }
        }
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(builder.create());
    }

    /**
     * Splits nameText, the formatted sender phrase, into a clickable first name, the plain text
     * between, a clickable second name and, for three or more senders, a plain tail. It needs at
     * least two details and assumes nameText starts with the first name, because the middle piece
     * begins at that name's length.
     */
    private void addSenderSpans(String nameText, int senderCount, List<MessageSpanBean> spanList) {
        // Both names and ids are read before the branch, and both branches start with the same
        // three segments.
        MessageDetailInfo detailInfo = item.detailList.get(0);
        String sendername1 = detailInfo.senderName;
        String sendername2 = item.detailList.get(1).senderName;
        String auid1 = detailInfo.senderAuid;
        String auid2 = item.detailList.get(1).senderAuid;
        if (senderCount == 2) {
            MessageSpanBean spanItem1 = new MessageSpanBean();
            spanItem1.text = sendername1;
            spanItem1.clickAuid = auid1;
            spanItem1.color = R.color.black;
            spanList.add(spanItem1);

            MessageSpanBean spanItem1_2 = new MessageSpanBean();
            int index1 = sendername1.length();
            int index2 = nameText.indexOf(sendername2);
            // For "Ann and Bob", index1 is 3 and index2 is 8, so the middle is " and ". If the
            // second name is missing or does not come after the first, a comma is used instead.
            if (index1 < index2) {
                spanItem1_2.text = nameText.substring(index1, index2);
            } else {
                spanItem1_2.text = ",";
            }
            spanItem1_2.clickAuid = "";
            spanItem1_2.color = R.color.black;
            spanList.add(spanItem1_2);

            MessageSpanBean spanItem2 = new MessageSpanBean();
            spanItem2.text = sendername2;
            spanItem2.clickAuid = auid2;
            spanItem2.color = R.color.black;
            spanList.add(spanItem2);
        } else {
            MessageSpanBean spanItem1 = new MessageSpanBean();
            spanItem1.text = sendername1;
            spanItem1.clickAuid = auid1;
            spanItem1.color = R.color.black;
            spanList.add(spanItem1);

            MessageSpanBean spanItem1_2 = new MessageSpanBean();
            int index1 = sendername1.length();
            int index2 = nameText.indexOf(sendername2);
            if (index1 < index2) {
                spanItem1_2.text = nameText.substring(index1, index2);
            } else {
                spanItem1_2.text = ",";
            }
            spanItem1_2.clickAuid = "";
            spanItem1_2.color = R.color.black;
            spanList.add(spanItem1_2);

            MessageSpanBean spanItem2 = new MessageSpanBean();
            spanItem2.text = sendername2;
            spanItem2.clickAuid = auid2;
            spanItem2.color = R.color.black;
            spanList.add(spanItem2);

            MessageSpanBean spanItem3 = new MessageSpanBean();
            // The tail starts after the second name. With "Ann, Bob and 5 others", tailStart is 5
            // + 3 = 8, which gives " and 5 others". If the name is not found, the tail starts
            // right after the first name.
            int tailStart = nameText.indexOf(sendername2, index1);
            tailStart = tailStart < 0 ? index1 : tailStart + sendername2.length();
            spanItem3.text = nameText.substring(tailStart, nameText.length());
            spanItem3.clickAuid = "";
            spanItem3.color = R.color.black;
            spanList.add(spanItem3);
        }
    }

    /**
     * Builds the title segments for category 4, which uses the like-your-comment wording, and
     * category 5, which uses the like wording. Any other category adds nothing, so contentView
     * keeps its previous text.
     */
    private void setSpanName(int category) {
        List<MessageSpanBean> spanList = new ArrayList<>();
        if (4 == category) {
            // The default suffix, used when the receiver is the logged-in user.
            String contactStr = " " + getResources().getString(
                    R.string.xiaoying_str_like_your_comemnt);
            // setDataInfo has already made sure detailList is not empty.
            int senderCount = item.detailList.size();
            if (senderCount > 1) {
                MessageDetailInfo detailInfo = item.detailList.get(0);
                String sendername1 = detailInfo.senderName;
                String sendername2 = item.detailList.get(1).senderName;

                String nameText;
                // Two senders use the two-person title. More senders use the many-person title,
                // which also takes the total count.
                if (senderCount == 2) {
                    nameText = getContext().getResources().getString(
                            R.string.xiaoying_str_message_action_like_2_person_title,
                            sendername1, sendername2);
                } else {
                    nameText = getContext().getResources().getString(
                            R.string.xiaoying_str_message_action_like_many_person_title,
                            sendername1, sendername2, item.detailList.size());
                }
                addSenderSpans(nameText, senderCount, spanList);
                // Without both a receiver name and a receiver id, only the sender segments are
                // shown and the comment suffix is left out.
                if (TextUtils.isEmpty(detailInfo.receiveName)
                        || TextUtils.isEmpty(detailInfo.receiveAuid)) {
                    if (spanList.size() > 0) {
                        setSpanTitleText(spanList);
                    }
                    return;
                }
                // When the user is logged out or the comment belongs to someone else, the suffix
                // names the receiver. Otherwise the default wording is shown in grey.
                if (!UserServiceProxy.isLogin() || !detailInfo.receiveAuid.equals(UserServiceProxy.getUserId())) {
                    contactStr = " "
                            + getResources().getString(
                            R.string.xiaoying_str_like_other_comment,
                            detailInfo.receiveName);
                    // Cuts the formatted phrase around the receiver name so that only the name is
                    // blue and clickable. For " abc Bob xyz" with receiver "Bob", index1 is 5,
                    // textBeforeName is " abc " and textAfterName is " xyz". The formatted string must contain
                    // receiveName, or substring throws.
                    int index1 = contactStr.indexOf(detailInfo.receiveName);
                    String textBeforeName = contactStr.substring(0, index1);
                    String textAfterName = contactStr.substring(index1
                            + detailInfo.receiveName.length());
                    MessageSpanBean spanItem1 = new MessageSpanBean();
                    // Grey text on both sides of a blue, clickable receiver name.
                    spanItem1.color = R.color.color_8E8E93;
                    spanItem1.text = textBeforeName;
                    spanItem1.clickAuid = "";
                    spanList.add(spanItem1);

                    MessageSpanBean spanItem2 = new MessageSpanBean();
                    spanItem2.color = R.color.color_006bdf;
                    spanItem2.text = detailInfo.receiveName;
                    spanItem2.clickAuid = detailInfo.receiveAuid;
                    spanList.add(spanItem2);

                    MessageSpanBean spanItem3 = new MessageSpanBean();
                    spanItem3.color = R.color.color_8E8E93;
                    spanItem3.text = textAfterName;
                    spanItem3.clickAuid = "";
                    spanList.add(spanItem3);
                } else {
                    MessageSpanBean spanItem1 = new MessageSpanBean();
                    spanItem1.color = R.color.color_8E8E93;
                    spanItem1.text = contactStr;
                    spanItem1.clickAuid = "";
                    spanList.add(spanItem1);
                }
            } else {
                MessageDetailInfo detailInfo = item.detailList.get(0);
                String sendername1 = detailInfo.senderName;
                // With a single sender and no receiver, only the sender's name is rendered.
                if (TextUtils.isEmpty(detailInfo.receiveName)
                        || TextUtils.isEmpty(detailInfo.receiveAuid)) {
                    MessageSpanBean senderItem = new MessageSpanBean();
                    senderItem.color = R.color.black;
                    senderItem.text = sendername1;
                    senderItem.clickAuid = detailInfo.senderAuid;
                    spanList.add(senderItem);
                    if (spanList.size() > 0) {
                        setSpanTitleText(spanList);
                    }
                    return;
                }
                // Here both names are clickable: a black sender, grey text, a blue receiver name
                // and the grey rest.
                if (!UserServiceProxy.isLogin() || !detailInfo.receiveAuid.equals(UserServiceProxy.getUserId())) {
                    MessageSpanBean spanItem1 = new MessageSpanBean();
                    spanItem1.color = R.color.black;
                    spanItem1.text = sendername1;
                    spanItem1.clickAuid = detailInfo.senderAuid;
                    spanList.add(spanItem1);

                    contactStr = " "
                            + getResources().getString(
                            R.string.xiaoying_str_like_other_comment,
                            detailInfo.receiveName);
                    int index1 = contactStr.indexOf(detailInfo.receiveName);
                    String textBeforeName = contactStr.substring(0, index1);
                    String textAfterName = contactStr.substring(index1
                            + detailInfo.receiveName.length(), contactStr.length());
                    MessageSpanBean spanItem2 = new MessageSpanBean();
                    spanItem2.color = R.color.color_8E8E93;
                    spanItem2.text = textBeforeName;
                    spanItem2.clickAuid = "";
                    spanList.add(spanItem2);

                    MessageSpanBean spanItem3 = new MessageSpanBean();
                    spanItem3.color = R.color.color_006bdf;
                    spanItem3.text = detailInfo.receiveName;
                    spanItem3.clickAuid = detailInfo.receiveAuid;
                    spanList.add(spanItem3);

                    MessageSpanBean spanItem4 = new MessageSpanBean();
                    spanItem4.color = R.color.color_8E8E93;
                    spanItem4.text = textAfterName;
                    spanItem4.clickAuid = "";
                    spanList.add(spanItem4);

                } else {
                    // The logged-in user owns the comment, so the default wording follows the
                    // sender.
                    MessageSpanBean senderItem = new MessageSpanBean();
                    senderItem.color = R.color.black;
                    senderItem.text = sendername1;
                    senderItem.clickAuid = detailInfo.senderAuid;
                    spanList.add(senderItem);

                    MessageSpanBean spanItem = new MessageSpanBean();
                    spanItem.color = R.color.color_8E8E93;
                    spanItem.text = contactStr;
                    spanItem.clickAuid = "";
                    spanList.add(spanItem);
                }
            }
        } else if (5 == category) {
            // The category 5 suffix, grey and not clickable, which follows the sender names.
            String contactStr = " " + getResources().getString(
                    R.string.xiaoying_str_message_action_like);
            int senderCount = item.detailList.size();
            if (senderCount > 1) {
                MessageDetailInfo detailInfo = item.detailList.get(0);
                String sendername1 = detailInfo.senderName;
                String sendername2 = item.detailList.get(1).senderName;

                String nameText;
                if (senderCount == 2) {
                    nameText = getContext().getResources().getString(
                            R.string.xiaoying_str_message_action_like_2_person_title,
                            sendername1, sendername2);
                } else {
                    nameText = getContext().getResources().getString(
                            R.string.xiaoying_str_message_action_like_many_person_title,
                            sendername1, sendername2, item.detailList.size());
                }
                addSenderSpans(nameText, senderCount, spanList);

                // Appended after the name segments built by addSenderSpans.
                MessageSpanBean spanItem3 = new MessageSpanBean();
                spanItem3.text = contactStr;
                spanItem3.color = R.color.color_8E8E93;
                spanItem3.clickAuid = "";
                spanList.add(spanItem3);
            } else {
                MessageDetailInfo detailInfo = item.detailList.get(0);
                String senderName = detailInfo.senderName;

                MessageSpanBean spanItem1 = new MessageSpanBean();
                spanItem1.text = senderName;
                spanItem1.color = R.color.black;
                spanItem1.clickAuid = detailInfo.senderAuid;
                spanList.add(spanItem1);

                MessageSpanBean spanItem2 = new MessageSpanBean();
                spanItem2.text = contactStr;
                spanItem2.color = R.color.color_8E8E93;
                spanItem2.clickAuid = "";
                spanList.add(spanItem2);
            }
        }
        // The list is empty only for categories other than 4 and 5.
        if (spanList.size() > 0) {
            setSpanTitleText(spanList);
        }
    }

    /**
     * An item that is null or has no details leaves every view as it was. Only the first detail
     * feeds the plain views; the sender line may also use the second detail and the detail count.
     */
    public void setDataInfo(MessageItemInfo itemInfo) {
        this.item = itemInfo;
        if (item == null || item.detailList == null || item.detailList.size() == 0) {
            return;
        }
        MessageDetailInfo detailInfo = item.detailList.get(0);
        // The avatar and the badge both come from the first sender.
        userInfoView.setHeadUrl(detailInfo.senderAvatarUrl);
        userInfoView.setSvipShow(detailInfo.senderAuid);

        UserBusinessManager.loadHeadBorder(detailInfo.senderAuid,avatarView);
        GlideImageLoader.loadImage(detailInfo.videoThumbUrl, thumbView);
        // The title shows only for category 4 with non-empty content. Otherwise it is hidden, so
        // binding a new item clears an earlier title.
        if (4 == this.item.category
                && !TextUtils.isEmpty(detailInfo.content)) {
            //带标题的评论信息
            titleView.setVisibility(VISIBLE);
            titleView.setText(detailInfo.content);
        } else {
            titleView.setVisibility(GONE);
        }
        // Without a grade image, the badge icon is hidden.
        if (!TextUtils.isEmpty(detailInfo.senderGradeImgUrl)) {
            userInfoView.setVipUrl(detailInfo.senderGradeImgUrl);
        } else {
            userInfoView.setVipIconVisiable(false);
        }

        if (item.isRead) {
            unreadDot.setVisibility(GONE);
        } else {
            unreadDot.setVisibility(VISIBLE);
        }
        // The sender line is built after the other views are set.
        setSpanName(item.category);
        timeView.setText(detailInfo.formatMessageTime);
    }

    /**
     * Built from XML. The child views are looked up later, in onFinishInflate.
     */
    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The children come from the row layout; a tap on the row opens the liked video. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbView = findViewById(R.id.msg_item_cover);
        avatarView = findViewById(R.id.msg_item_avatar_border);
        timeView = findViewById(R.id.msg_item_time);
        contentView = findViewById(R.id.msg_item_content);
        unreadDot = findViewById(R.id.msg_item_unread);
        titleView = findViewById(R.id.msg_item_title);
        userInfoView = findViewById(R.id.msg_item_avatar);
        // The item is checked when the tap happens, so a row that holds no data ignores taps.
        setOnClickListener(v -> {
            if (item != null && item.detailList != null && !item.detailList.isEmpty()) {
                MessageTextUtils.openVideo(getContext(), item.detailList.get(0).videoPuid, item.detailList.get(0).videoPver);
            }
        });
    }

}
