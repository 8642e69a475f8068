/*
 * Shows one feedback conversation in a RecyclerView. Items whose type is -1 are drawn as a
 * question header (DetailItemHeaderView), and every other item, null entries included, as a reply
 * row (DetailItemView). getItemViewType maps each ChatListBean to view type 1 or 0,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it from the same
 * chatItems list. The constructor copies the given list into chatItems, so later adds or removes
 * on the caller's list are not reflected.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;

import java.util.ArrayList;
import java.util.List;

public final class ChatListAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable; code that changes it must notify the adapter itself.
     */
    public List<FBDetailModel.ChatListBean> chatItems = new ArrayList<>();
    private Context context;
    /**
     * Appended to the question header title; a negative value shows the title alone.
     */
    private int questionNumber;

    static final class ReplyHolder extends RecyclerView.ViewHolder {
        DetailItemView replyView;

        ReplyHolder(DetailItemView view) {
            super(view);
            this.replyView = view;
        }
    }

    static final class QuestionHolder extends RecyclerView.ViewHolder {
        DetailItemHeaderView questionView;

        QuestionHolder(DetailItemHeaderView view) {
            super(view);
            this.questionView = view;
        }
    }

    /**
     * A null list leaves chatItems empty instead of failing.
     */
    public ChatListAdapter(Context context, int questionNumber, List<FBDetailModel.ChatListBean> list) {
        this.context = context;
        this.questionNumber = questionNumber;
        if (list != null) {
            this.chatItems.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0, so the header branch never receives them. Only a non-null item
        // with getType() == -1 gets type 1.
        if (this.chatItems.get(position) == null || this.chatItems.get(position).getType() != -1) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are created in code with the adapter's context rather than inflated from a layout.
        return viewType == 1 ? new QuestionHolder(new DetailItemHeaderView(context)) : new ReplyHolder(new DetailItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String content;
        long gmtCreate;
        switch (holder.getItemViewType()) {
            case 0:
                DetailItemView replyView = ((ReplyHolder) holder).replyView;
                FBDetailModel.ChatListBean chatItem = chatItems.get(position);
                // Only the final row shows bottomSpace. The else branch below hides it again,
                // because holders are reused for other positions.
                boolean lastItem = position == chatItems.size() - 1;
                if (chatItem != null) {
                    content = chatItem.getContentExtend();
                    // HTML in contentExtend takes priority over plain content. When it is
                    // non-empty, the web view is shown and loaded with no base URL; otherwise the
                    // text view is shown instead.
                    if (TextUtils.isEmpty(content)) {
                        replyView.webContentView.setVisibility(View.GONE);
                        replyView.contentView.setVisibility(View.VISIBLE);
                        // An empty content leaves the text view's existing text unchanged.
                        if (!TextUtils.isEmpty(chatItem.getContent())) {
                            replyView.contentView.setText(chatItem.getContent());
                        }
                    } else {
                        replyView.contentView.setVisibility(View.GONE);
                        replyView.webContentView.setVisibility(View.VISIBLE);
                        replyView.webContentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                    gmtCreate = chatItem.getGmtCreate();
                    // A zero timestamp counts as unset and leaves the time text unchanged; any
                    // other value is formatted with AppUtils.formatFullDateTime.
                    if (gmtCreate != 0) {
                        replyView.timeView.setText(AppUtils.formatFullDateTime(gmtCreate));
                    }
                    // Type 1 is labelled as a system reply and type 0 as the user's own message;
                    // any other type leaves the label as it was.
                    if (chatItem.getType() == 1) {
                        replyView.sponsorView.setText(replyView.getResources().getString(R.string.feedback_str_system_reply));
                    } else if (chatItem.getType() == 0) {
                        replyView.sponsorView.setText(replyView.getResources().getString(R.string.feedback_str_my_message));
                    }
                    if (lastItem) {
                        replyView.bottomSpace.setVisibility(View.VISIBLE);
                    } else {
                        replyView.bottomSpace.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                DetailItemHeaderView questionView = ((QuestionHolder) holder).questionView;
                int questionNumber = this.questionNumber;
                FBDetailModel.ChatListBean questionItem = chatItems.get(position);
                if (questionItem != null) {
                    // For example, questionNumber 3 gives the detail title string followed by "3",
                    // while -1 gives the title string alone.
                    if (questionNumber < 0) {
                        questionView.titleView.setText(questionView.getResources().getString(R.string.feedback_str_question_detail));
                    } else {
                        questionView.titleView.setText(questionView.getResources().getString(R.string.feedback_str_question_detail) + questionNumber);
                    }

                    content = questionItem.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        questionView.contentView.setText(content);
                    }

                    gmtCreate = questionItem.getGmtCreate();
                    if (gmtCreate != 0) {
                        questionView.timeView.setText(AppUtils.formatFullDateTime(gmtCreate));
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.chatItems.size();
    }
}
