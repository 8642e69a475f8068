/*
 * Feeds a RecyclerView of video comments in a fixed layout. Adapter row 0 shows the view passed as
 * footerRow, row 1 shows the headerRow view, each row from 2 onward shows one comment (item index
 * = row minus 2), and the last row is a load-more status footer. bindCommentItem fills a row from
 * a CommentItem, tags its views with the item or the row, and decides which delete and report
 * buttons show. A shared click listener and a long-press dialog turn taps into
 * CommentActionListener calls. After onAttachedToRecyclerView stores the list and installs a
 * CommentTouchHelper, that helper calls back into findTargetView, getViewHolder and
 * getActionWidth.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class VideoCommentAdapter extends BaseRecyclerAdapter<CommentListManager.CommentItem> implements CommentTouchHelper.TouchCallback {
    /**
     * One listener shared by every comment row. It tells views apart by id and reads the tag that
     * bindCommentItem set on each view. With a null actionListener, delete, report, comment and
     * like taps do nothing.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.img_avatar) {
                CommentListManager.CommentItem commentItem = (CommentListManager.CommentItem) view.getTag();
                view.getContext();
                CommunityUsageReporter.reportEvent("comment");
                // The cast requires the avatar's context to be an Activity; page type 10 is the
                // same type that @-mention spans use.
                CommunityRouter.openUserPage((Activity) view.getContext(), 10, commentItem.userId, commentItem.nickname);
            } else if (view.getId() == R.id.btn_delete) {
                CommentListManager.CommentItem commentItem = (CommentListManager.CommentItem) view.getTag();
                if (VideoCommentAdapter.this.actionListener != null) {
                    VideoCommentAdapter.this.actionListener.onDeleteComment(commentItem.commentId);
                }
            } else if (view.getId() == R.id.btn_report) {
                CommentListManager.CommentItem commentItem = (CommentListManager.CommentItem) view.getTag();
                if (VideoCommentAdapter.this.actionListener != null) {
                    VideoCommentAdapter.this.actionListener.onReportComment(commentItem.commentId);
                }
            } else if (view.getId() == R.id.comment_layout) {
                CommentListManager.CommentItem commentItem = (CommentListManager.CommentItem) view.getTag();
                if (VideoCommentAdapter.this.actionListener != null) {
                    VideoCommentAdapter.this.actionListener.onCommentClicked(commentItem);
                }
            } else if (view.getId() == R.id.comment_like_count || view.getId() == R.id.comment_like_icon) {
                // Like views carry the adapter row as an Integer, not the comment index, so
                // onLikeClicked gets the row; for example, the first comment arrives as 2.
                int position = (Integer) view.getTag();
                if (VideoCommentAdapter.this.actionListener != null) {
                    VideoCommentAdapter.this.actionListener.onLikeClicked(position);
                }
            }
        }
    };

    /**
     * Status given to the load-more footer whenever the last row is bound, so a new value shows
     * only after that row is rebound.
     */
    int footerStatus;
    private View footerView;
    /**
     * Pixel width of one action button, converted from 70dp once in the constructor;
     * bindCommentItem adds it once per visible button.
     */
    private int actionButtonWidth;

    private View headerView;
    CommentActionListener actionListener;
    /**
     * The comment at index newCommentCount minus 1 has its divider hidden; with 0, no index
     * matches, so every divider shows.
     */
    int newCommentCount;
    /**
     * Owner of the video. When it is empty, the delete button shows on every comment.
     */
    String videoOwnerId;
    private CommentTouchHelper touchHelper;
    /**
     * Used as a pixel height for the row-0 view, not as a count of items; see
     * createSpecialViewHolder.
     */
    public int commentCount;
    private RecyclerView recyclerView;

    /**
     * Every call site checks for a null listener first; onLikeClicked receives the adapter row,
     * not the comment index.
     */
    public interface CommentActionListener {
        void onCommentClicked(CommentListManager.CommentItem commentItem);

        void onDeleteComment(String str);

        void onLikeClicked(int i);

        void onReportComment(String str);
    }

    /**
     * Holds the views of one comment row. Delete and report get highlight backgrounds in two fixed
     * colors, and all six clickable views share itemClickListener.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        DynamicLoadingImageView avatarView;
        ImageView levelView;
        TextView durationView;
        TextView nameView;
        SpannableTextView contentView;
        RelativeLayout commentLayout;
        ImageView dividerView;
        ImageView deleteView;
        ImageView reportView;
        LinearLayout extraLayout;
        TextView titleView;
        TextView likeCountView;
        ImageView likeIconView;

        public CommentViewHolder(View view) {
            super(view);
            this.avatarView = (DynamicLoadingImageView) view.findViewById(R.id.img_avatar);
            this.avatarView.setOval(true);
            this.levelView = (ImageView) view.findViewById(R.id.img_level);
            this.durationView = (TextView) view.findViewById(R.id.comment_duration);
            this.nameView = (TextView) view.findViewById(R.id.avatar_name);
            this.contentView = (SpannableTextView) view.findViewById(R.id.video_comment);
            this.commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
            this.dividerView = (ImageView) view.findViewById(R.id.comment_item_divider);
            this.deleteView = (ImageView) view.findViewById(R.id.btn_delete);
            this.reportView = (ImageView) view.findViewById(R.id.btn_report);
            this.extraLayout = (LinearLayout) view.findViewById(R.id.item_extra_layout);
            this.titleView = (TextView) view.findViewById(R.id.video_comment_title);
            this.likeCountView = (TextView) view.findViewById(R.id.comment_like_count);
            this.likeIconView = (ImageView) view.findViewById(R.id.comment_like_icon);
            this.deleteView.setBackgroundDrawable(ViewHighlighter.createDrawable(Color.parseColor("#ff7065")));
            this.reportView.setBackgroundDrawable(ViewHighlighter.createDrawable(Color.parseColor("#ffad65")));
            this.avatarView.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
            this.deleteView.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
            this.reportView.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
            this.commentLayout.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
            this.likeIconView.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
            this.likeCountView.setOnClickListener(VideoCommentAdapter.this.itemClickListener);
        }
    }

    /**
     * The constructor leaves statusView unset; createStatusViewHolder assigns it right after
     * building the holder, and bindStatusViewHolder depends on it.
     */
    final class CommentStatusViewHolder extends RecyclerView.ViewHolder {
        LoadMoreFooter statusView;

        public CommentStatusViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createStatusViewHolder(ViewGroup viewGroup) {
        // Stacks two footers vertically. The first shows footerStatus and is the one later
        // rebound. The second, added below it, stays at status 5 with a 48dp gap height and is
        // never rebound.
        Context context = viewGroup.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(context);
        loadMoreFooter.setStatus(0);
        linearLayout.addView(loadMoreFooter);
        CommentStatusViewHolder commentStatusViewHolder = new CommentStatusViewHolder(linearLayout);
        commentStatusViewHolder.statusView = loadMoreFooter;
        LoadMoreFooter gapFooter = new LoadMoreFooter(context);
        gapFooter.setStatus(5);
        gapFooter.setGapViewHeight(DimenUtils.dpToPx(context, 48));
        linearLayout.addView(gapFooter);
        return commentStatusViewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder createSpecialViewHolder(ViewGroup viewGroup, int specialType) {
        // Type 18 is row 1 and wraps headerView; type 17 is row 0 and wraps footerView. Both reuse
        // the single view instances given to the constructor.
        if (specialType == 18) {
            return new BaseRecyclerAdapter.BaseViewHolder2(this.headerView);
        }
        if (specialType == 17) {
            View view;
            // Fills the parent when the height reaches the screen width
            if (this.commentCount >= ScreenInfo.get().width) {
                view = this.footerView;
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -1);
                view.setLayoutParams(layoutParams);
            } else {
                view = this.footerView;
                // Otherwise the row is exactly commentCount pixels tall. For example, commentCount
                // 300 on a 1080-pixel-wide screen gives a 300 px row, while 1200 gives
                // MATCH_PARENT.
                RecyclerView.LayoutParams fixedHeightParams = new RecyclerView.LayoutParams(-1, this.commentCount);
                view.setLayoutParams(fixedHeightParams);
            }
            return new BaseRecyclerAdapter.BaseViewHolder2(this.footerView);
        }
        // Any other type yields null; onCreateViewHolder only sends 17 and 18 here.
        return null;
    }

    @Override
    public final void bindStatusViewHolder(RecyclerView.ViewHolder viewHolder) {
        ((CommentStatusViewHolder) viewHolder).statusView.setStatus(this.footerStatus);
    }

    /** Replaces the comments without notifying; the caller notifies the change it made. */
    public final void setItems(java.util.List<CommentListManager.CommentItem> list) {
        // A null list becomes an empty one, so getItemCount then returns 3: the two fixed rows
        // plus the status row.
        this.items = list == null ? new java.util.ArrayList<CommentListManager.CommentItem>() : list;
    }

    @Override
    public final int getCommentPosition(int adapterPosition) {
        // Rows 0 and 1 are fixed, so adapter row 2 maps to comment 0 and row 5 maps to comment 3.
        return adapterPosition - 2;
    }

    @Override
    public final RecyclerView.ViewHolder createCommentViewHolder(ViewGroup viewGroup, int commentViewType) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_view_video_comment_item, viewGroup, false));
    }

    @Override
    public final void bindCommentItem(RecyclerView.ViewHolder viewHolder, int rowIndex) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        // rowIndex is the adapter position; only commentPosition indexes items.
        int commentPosition = getCommentPosition(rowIndex);
        final CommentListManager.CommentItem commentItem = this.items.get(commentPosition);
        if (commentItem == null) {
            return;
        }
        // Hides the divider under the last of the first newCommentCount comments; for example,
        // newCommentCount 3 hides it on comment 2 only.
        if (commentPosition == this.newCommentCount - 1) {
            commentViewHolder.dividerView.setVisibility(8);
        } else {
            commentViewHolder.dividerView.setVisibility(0);
        }
        commentViewHolder.nameView.setText(commentItem.nickname);
        commentViewHolder.durationView.setText(commentItem.createTime);
        final SpannableTextView spannableTextView = commentViewHolder.contentView;
        // Old spans are cleared because the recycled view may still hold another comment's spans.
        if (commentItem.spans == null || commentItem.spans.items.isEmpty()) {
            spannableTextView.clearSpans();
            spannableTextView.setText(commentItem.content);
        } else {
            spannableTextView.setSpans(commentItem.spans, new SpannableTextView.OnSpanClickListener() {
                @Override
                public final void onSpanClick(View view, String spanText) {
                    // The reply nickname is checked before the mention map, so a span matching
                    // both opens the reply user's page with type 14. Other spans look up their
                    // user id in atUserMap and use type 10. If atUserMap is null or empty,
                    // userPageType stays -1 and the tap does nothing.
                    if (!TextUtils.isEmpty(spanText)) {
                        int userPageType = -1;
                        String userNickname = null;
                        String targetUserId = null;
                        if (spanText.equals(commentItem.replyNickname)) {
                            userPageType = 14;
                            targetUserId = commentItem.replyUserId;
                            userNickname = commentItem.replyNickname;
                        } else if (commentItem.atUserMap != null && !commentItem.atUserMap.isEmpty()) {
                            targetUserId = commentItem.atUserMap.get(spanText);
                            userPageType = 10;
                            userNickname = spanText;
                        }
                        if (userPageType != -1) {
                            view.getContext();
                            CommunityUsageReporter.reportEvent("comment");
                            // The event is reported first, but the page opens only when the view's
                            // context is an Activity.
                            if (spannableTextView.getContext() instanceof Activity) {
                                CommunityRouter.openUserPage((Activity) spannableTextView.getContext(), userPageType, targetUserId, userNickname);
                            }
                        }
                    }
                }
            });
        }
        // Set on every bind so the listener captures this row's current item, not an item from an
        // earlier bind.
        spannableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VideoCommentAdapter.this.actionListener != null) {
                    VideoCommentAdapter.this.actionListener.onCommentClicked(commentItem);
                }
            }
        });
        // An empty or null URL shows the default avatar directly; otherwise the URL is loaded,
        // with the default drawable passed for both of the loader's image arguments.
        if (TextUtils.isEmpty(commentItem.avatarUrl)) {
            commentViewHolder.avatarView.setImage(R.drawable.xiaoying_com_default_avatar);
        } else {
            String avatarLink = commentItem.avatarUrl;
            int defaultAvatar = R.drawable.xiaoying_com_default_avatar;
            new ColorDrawable(Color.parseColor("#66aaaaaa"));
            GlideImageLoader.load(avatarLink, defaultAvatar, defaultAvatar, commentViewHolder.avatarView);
        }
        // itemClickListener reads these tags. Avatar, delete, report and layout carry the item,
        // while the like count and like icon carry the adapter row as an Integer.
        commentViewHolder.avatarView.setTag(commentItem);
        commentViewHolder.deleteView.setTag(commentItem);
        commentViewHolder.reportView.setTag(commentItem);
        commentViewHolder.commentLayout.setTag(commentItem);
        commentViewHolder.itemView.setTag(commentItem);
        commentViewHolder.likeCountView.setTag(Integer.valueOf(rowIndex));
        commentViewHolder.likeIconView.setTag(Integer.valueOf(rowIndex));
        CommentListManager.CommentItem previousItem = commentPosition > 0 ? this.items.get(commentPosition - 1) : null;
        // Titles mark group starts. Comment 0 gets the hot title if isReply is set, and the
        // new-count title otherwise. A later comment gets the new-count title only where a run of
        // isReply items ends. For example, [reply, reply, plain, plain] shows titles on comments 0
        // and 2.
        if (commentPosition == 0) {
            if (commentItem.isReply) {
                commentViewHolder.titleView.setText(commentViewHolder.itemView.getContext().getString(R.string.xiaoying_str_community_comment_hot_title));
            } else {
                commentViewHolder.titleView.setText(R.string.xiaoying_str_community_comment_new_count);
            }
            commentViewHolder.titleView.setVisibility(0);
        } else if (previousItem == null || !previousItem.isReply || commentItem.isReply) {
            commentViewHolder.titleView.setVisibility(8);
        } else {
            commentViewHolder.titleView.setText(R.string.xiaoying_str_community_comment_new_count);
            commentViewHolder.titleView.setVisibility(0);
        }
        // flags and counters are unboxed without a null check, so both must hold values; a zero
        // count shows blank text instead of 0.
        commentViewHolder.likeIconView.setSelected(commentItem.flags.getValue().booleanValue());
        if (commentItem.counters.getValue().intValue() == 0) {
            commentViewHolder.likeCountView.setText("");
        } else {
            commentViewHolder.likeCountView.setText("" + String.valueOf(commentItem.counters.getValue()));
        }
        final Context context = commentViewHolder.reportView.getContext();
        final String userId = UserServiceProxy.getUserId();
        // Delete is hidden on others' comments unless the user is an admin or the video owner
        boolean hideDelete = false;
        if (!commentItem.userId.equals(userId)) {
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            // An empty videoOwnerId also keeps delete visible. For example, a non-admin viewing
            // another user's comment on a video owned by someone else gets hideDelete true.
            hideDelete = !(userInfo != null && userInfo.isAdmin == 1) && !TextUtils.isEmpty(this.videoOwnerId) && !this.videoOwnerId.equals(userId);
        }
        // actionsWidth grows by actionButtonWidth for each visible button, giving zero, one or two
        // widths; the end of the bind applies it as the extraLayout width.
        int actionsWidth = 0;
        if (hideDelete) {
            commentViewHolder.deleteView.setVisibility(8);
        } else {
            commentViewHolder.deleteView.setVisibility(0);
            actionsWidth = 0 + this.actionButtonWidth;
        }
        // commentItem.userId must be non-null, since equals is called on it here and above.
        if (commentItem.userId.equals(userId)) {
            commentViewHolder.reportView.setVisibility(8);
        } else {
            commentViewHolder.reportView.setVisibility(0);
            actionsWidth += this.actionButtonWidth;
        }
        // Copied into a final local so the long-click listener can read it.
        final boolean deleteHidden = hideDelete;
        commentViewHolder.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                CharSequence[] charSequenceArr;
                // The menu offers the same actions as the visible buttons: delete unless it is
                // hidden, and report unless the comment is the user's own.
                final boolean canDelete = !deleteHidden;
                final boolean canReport = !commentItem.userId.equals(userId);
                if (canDelete && canReport) {
                    charSequenceArr = new CharSequence[]{context.getString(R.string.xiaoying_str_community_delete), context.getString(R.string.xiaoying_str_community_report)};
                } else if (canDelete) {
                    charSequenceArr = new CharSequence[]{context.getString(R.string.xiaoying_str_community_delete)};
                } else if (canReport) {
                    charSequenceArr = new CharSequence[]{context.getString(R.string.xiaoying_str_community_report)};
                } else {
                    charSequenceArr = null;
                }
                if (charSequenceArr != null) {
                    final CharSequence[] actions = charSequenceArr;
                    new android.app.AlertDialog.Builder(context).setCancelable(true).setItems(actions, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            if (actionListener == null) {
                                return;
                            }
                            // Delete is listed first when both actions are offered.
                            if (canDelete && which == 0) {
                                actionListener.onDeleteComment(commentItem.commentId);
                            } else {
                                // Any other choice is report: index 1 when both actions are
                                // listed, or index 0 when only report is listed.
                                actionListener.onReportComment(commentItem.commentId);
                            }
                        }
                    }).create().show();
                }
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
        ((LinearLayout.LayoutParams) commentViewHolder.extraLayout.getLayoutParams()).width = actionsWidth;
    }

    /**
     * headerRow must be non-null, since its context converts 70dp to pixels; the footer starts at
     * status 0.
     */
    public VideoCommentAdapter(View headerRow, View footerRow) {
        this.headerView = headerRow;
        this.footerView = footerRow;
        this.footerStatus = 0;
        this.actionButtonWidth = DimenUtils.dpToPx(headerRow.getContext(), 70);
    }

    @Override
    public final View findTargetView(float touchX, float touchY) {
        View view = this.recyclerView.findChildViewUnder(touchX, touchY);
        if (view == null || (!view.equals(this.headerView) && !view.equals(this.footerView))) {
            return view;
        }
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        // Uses the list stored by onAttachedToRecyclerView, so the adapter must be attached first.
        return this.recyclerView.getChildViewHolder(view);
    }

    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final void unbindViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final boolean isHeaderPosition(int rowPosition) {
        // Rows 0 and 1 count as headers, and onBindViewHolder skips binding them.
        return rowPosition < 2;
    }

    // Two fixed rows before the comments and the status row after them
    @Override
    public final int getItemCount() {
        // With 5 comments this gives 8 rows: fixed rows 0 and 1, comments in rows 2 to 6, and
        // status in row 7. A null list gives 0 rows.
        return this.items == null ? 0 : 3 + this.items.size();
    }

    @Override
    public final int getItemViewType(int itemPosition) {
        // Types 17, 18 and 3 must match the cases in onCreateViewHolder; comment rows take the
        // base class's type.
        if (itemPosition == 0) {
            return 17;
        }
        if (itemPosition == 1) {
            return 18;
        }
        if (isLastPosition(itemPosition)) {
            return 3;
        }
        return super.getItemViewType(itemPosition);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Each attach builds a new touch helper that calls back into this adapter and adds it to
        // the list's touch listeners.
        this.touchHelper = new CommentTouchHelper(recyclerView.getContext(), this);
        this.recyclerView.addOnItemTouchListener(this.touchHelper);
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final int getActionWidth(RecyclerView.ViewHolder viewHolder) {
        // Recomputes the width from the buttons' current visibility, at 70dp per visible button,
        // matching the extraLayout width set in bindCommentItem. Non-comment holders get 0; for
        // example, delete hidden and report shown gives one button width.
        if (!(viewHolder instanceof CommentViewHolder)) {
            return 0;
        }
        ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
        View deleteButton = viewGroup.findViewById(R.id.btn_delete);
        View reportButton = viewGroup.findViewById(R.id.btn_report);
        int buttonsWidth = 0;
        if (deleteButton != null && deleteButton.getVisibility() == 0) {
            buttonsWidth = 0 + DimenUtils.dpToPx(deleteButton.getContext(), 70);
        }
        return (reportButton == null || reportButton.getVisibility() != 0) ? buttonsWidth : buttonsWidth + DimenUtils.dpToPx(reportButton.getContext(), 70);
    }

    @Override
    public final boolean isLastPosition(int checkedPosition) {
        // The last row is the status row; with an empty list getItemCount is 3, so row 2 is last.
        return checkedPosition == getItemCount() - 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int bindPosition) {
        // Rows 0 and 1 need no binding, since their holders wrap the constructor's views as they
        // are.
        if (!isHeaderPosition(bindPosition)) {
            if (isLastPosition(bindPosition)) {
                bindStatusViewHolder(viewHolder);
            } else {
                bindCommentItem(viewHolder, bindPosition);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int createdViewType) {
        // Every type other than 17, 18 and 3 is treated as a comment row.
        if (createdViewType == 18 || createdViewType == 17) {
            return createSpecialViewHolder(viewGroup, createdViewType);
        }
        if (createdViewType == 3) {
            return createStatusViewHolder(viewGroup);
        }
        return createCommentViewHolder(viewGroup, createdViewType);
    }
}
