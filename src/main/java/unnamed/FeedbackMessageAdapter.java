/*
 * Drives a chat-style feedback list in a RecyclerView with three row kinds: a numbered list of
 * recommended questions, a single asked question, and an answer shown as HTML with related
 * questions and a customer-service prompt. getItemViewType reads each message's MessageType,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder
 * class and casts the message to the model that row kind needs. The adapter keeps the caller's
 * list reference, and addMessage appends to it with change notifications. User taps and
 * answer-page loads go to the single listener field, which is read at the moment each event fires.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBMessageBaseModel;
import com.selvanex.teldedex.component.feedback.data.model.FBQuestionAndAnswerModel;
import com.selvanex.teldedex.component.feedback.data.model.FBSpecificQuestionModel;

import java.util.HashMap;
import java.util.List;

public final class FeedbackMessageAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller; each entry's MessageType picks its row kind.
     */
    public List<FBMessageBaseModel> messages;
    Context context;
    /**
     * These three values must match the MessageType stored in each message; types 1 and 3 are
     * bound as FBQuestionAndAnswerModel and type 2 as FBSpecificQuestionModel.
     */
    public static int TYPE_RECOMMEND_QUESTIONS = 1;
    public static int TYPE_SPECIFIC_QUESTION = 2;
    public static int TYPE_SIMPLE_ANSWER = 3;
    /**
     * Text of the customer-service prompt shown under every answer row; the part after its last
     * question mark is colored.
     */
    private String answerText;

    /**
     * An empty list takes the message at index 0 with a full refresh; otherwise it is appended and
     * only the new last position is announced, e.g. with 3 messages the new one lands at 3 and
     * notifyItemInserted(3) runs.
     */
    public final void addMessage(FBMessageBaseModel fBMessageBaseModel) {
        if (this.messages.size() > 0) {
            this.messages.add(fBMessageBaseModel);
            notifyItemInserted(this.messages.size() - 1);
            return;
        }
        this.messages.add(0, fBMessageBaseModel);
        notifyDataSetChanged();
    }

    /**
     * Row for TYPE_RECOMMEND_QUESTIONS: a timestamp plus a container that onBindViewHolder fills
     * with one clickable TextView per question.
     */
    public final class RecommendQuestionsHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public LinearLayout questionsContainer;

        public RecommendQuestionsHolder(View view) {
            super(view);
            this.questionsContainer = (LinearLayout) view.findViewById(R.id.dynamic_questions_container);
            this.timeView = (TextView) view.findViewById(R.id.fb_message_time);
        }
    }

    /**
     * Row for TYPE_SIMPLE_ANSWER; its WebView reports onPageLoaded to the listener each time
     * loaded HTML finishes rendering.
     */
    public final class SimpleAnswerHolder extends RecyclerView.ViewHolder {
        public NoTouchWebView answerWebView;
        public LinearLayout relatedQuestionsContainer;
        public TextView customerServiceText;
        public TextView timeView;
        public TextView viewAllText;

        public SimpleAnswerHolder(View view) {
            super(view);
            this.answerWebView = (NoTouchWebView) view.findViewById(R.id.simple_answer_wv);
            this.answerWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // The listener is read when the page finishes, so one set after the holder was
                    // built still gets the event.
                    if (FeedbackMessageAdapter.this.listener != null) {
                        FeedbackMessageAdapter.this.listener.onPageLoaded();
                    }
                }
            });
            this.relatedQuestionsContainer = (LinearLayout) view.findViewById(R.id.fb_related_questions_container);
            this.customerServiceText = (TextView) view.findViewById(R.id.fb_manual_customer_service_tv);
            this.viewAllText = (TextView) view.findViewById(R.id.view_all_tv);
            this.timeView = (TextView) view.findViewById(R.id.fb_message_time);
        }
    }

    /**
     * Row for TYPE_SPECIFIC_QUESTION showing the question text and its time.
     */
    public final class SpecificQuestionHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public TextView timeView;

        public SpecificQuestionHolder(View view) {
            super(view);
            this.questionText = (TextView) view.findViewById(R.id.fb_specific_question_tv);
            this.timeView = (TextView) view.findViewById(R.id.fb_message_time);
        }
    }

    public FeedbackMessageAdapter(Context context, List<FBMessageBaseModel> messageList, String answerTextValue) {
        this.context = context;
        this.messages = messageList;
        this.answerText = answerTextValue;
    }

    @Override
    public final int getItemCount() {
        List<FBMessageBaseModel> list = this.messages;
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        List<FBMessageBaseModel> list = this.messages;
        // Out-of-range positions or null entries fall back to the default type from
        // RecyclerView.Adapter.
        if (list == null || list.size() <= position || this.messages.get(position) == null) {
            return super.getItemViewType(position);
        }
        return this.messages.get(position).MessageType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendQuestionsHolder) {
            // The cast relies on type 1 rows being created only for messages whose MessageType is
            // 1, which this adapter binds as FBQuestionAndAnswerModel.
            final FBQuestionAndAnswerModel model = (FBQuestionAndAnswerModel) this.messages.get(position);
            RecommendQuestionsHolder questionsHolder = (RecommendQuestionsHolder) holder;
            questionsHolder.timeView.setText(AppUtils.formatSmartTime(model.timeStamp));
            // Question rows are rebuilt on every bind, so a recycled holder shows only this
            // message's rows and click targets.
            questionsHolder.questionsContainer.removeAllViews();
            if (questionsHolder.questionsContainer.getChildCount() == 0) {
                // Each question is labeled from 1, so index 0 shows as "1." followed by its
                // question text.
                for (int index = 0; index < model.messageModelList.size(); index++) {
                    TextView questionView = new TextView(this.context);
                    // Top and bottom padding use the same dimension resource so the rows are
                    // evenly spaced.
                    questionView.setPadding(0, (int) this.context.getResources().getDimension(R.dimen.feedback_recommend_question_space), 0,
                            (int) this.context.getResources().getDimension(R.dimen.feedback_recommend_question_space));
                    questionView.setText((index + 1) + "." + model.messageModelList.get(index).getQuestion());
                    questionView.setTextColor(this.context.getResources().getColor(R.color.feedback_color_ff006bdf));
                    questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    // Copied into a final local so the click listener captures this row's index
                    // rather than the loop variable.
                    final int questionIndex = index;
                    questionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (FeedbackMessageAdapter.this.listener != null) {
                                // Passes true as the last argument to mark the click as coming
                                // from the recommended list.
                                FeedbackMessageAdapter.this.listener.onQuestionClick(model.messageModelList.get(questionIndex).getQuestion(),
                                        model.messageModelList.get(questionIndex).getAnswer(), true);
                            }
                        }
                    });
                    questionsHolder.questionsContainer.addView(questionView);
                }
            }
        } else if (holder instanceof SpecificQuestionHolder) {
            FBSpecificQuestionModel model = (FBSpecificQuestionModel) this.messages.get(position);
            SpecificQuestionHolder questionHolder = (SpecificQuestionHolder) holder;
            questionHolder.timeView.setText(AppUtils.formatSmartTime(model.timeStamp));
            questionHolder.questionText.setText(model.specificQuestion);
        } else if (holder instanceof SimpleAnswerHolder) {
            final FBQuestionAndAnswerModel model = (FBQuestionAndAnswerModel) this.messages.get(position);
            SimpleAnswerHolder answerHolder = (SimpleAnswerHolder) holder;
            answerHolder.timeView.setText(AppUtils.formatSmartTime(model.timeStamp));
            // The first entry's synopsis is loaded as HTML with no base URL, so the list must hold
            // at least one entry.
            answerHolder.answerWebView.loadDataWithBaseURL(null, model.messageModelList.get(0).getSynopsis(), "text/html", "utf-8", null);
            // Read more opens the full answer of the first entry, reports a read_more event, and
            // passes false as not recommended; nothing happens without a listener.
            answerHolder.viewAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (FeedbackMessageAdapter.this.listener != null) {
                        FeedbackEventTracker.reportWhich("read_more");
                        FeedbackMessageAdapter.this.listener.onQuestionClick(model.messageModelList.get(0).getQuestion(),
                                model.messageModelList.get(0).getAnswer(), false);
                    }
                }
            });
            answerHolder.relatedQuestionsContainer.removeAllViews();
            if (answerHolder.relatedQuestionsContainer.getChildCount() == 0) {
                // The first entry is the answer itself; the rest are related questions
                for (int index = 1; index < model.messageModelList.size(); index++) {
                    TextView questionView = new TextView(this.context);
                    questionView.setPadding(0, (int) this.context.getResources().getDimension(R.dimen.feedback_recommend_question_space), 0,
                            (int) this.context.getResources().getDimension(R.dimen.feedback_recommend_question_space));
                    // The label uses the list index directly, so index 1 shows as "1." and
                    // numbering starts at one without the offset used for recommended questions.
                    questionView.setText(index + "." + model.messageModelList.get(index).getQuestion());
                    questionView.setTextColor(this.context.getResources().getColor(R.color.feedback_color_ff006bdf));
                    questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    final int questionIndex = index;
                    questionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The related_question event is reported before the listener check, so
                            // it is sent even when no listener is set.
                            FeedbackEventTracker.reportWhich("related_question");
                            if (FeedbackMessageAdapter.this.listener != null) {
                                FeedbackMessageAdapter.this.listener.onQuestionClick(model.messageModelList.get(questionIndex).getQuestion(),
                                        model.messageModelList.get(questionIndex).getAnswer(), false);
                            }
                        }
                    });
                    answerHolder.relatedQuestionsContainer.addView(questionView);
                }
            }
            String text = this.answerText;
            try {
                // Highlight the part after the last ASCII or full-width question mark
                SpannableString spannable = new SpannableString(text);
                // Without either question mark start is -1 and the whole text is colored; for "Not
                // solved? Contact us" the ASCII mark is at 10, so characters 11 to the end are
                // colored.
                int start = Math.max(text.lastIndexOf('?'), text.lastIndexOf('\uFF1F'));
                spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.feedback_color_ff006bdf)),
                        start + 1, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                answerHolder.customerServiceText.setText(spannable);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                answerHolder.customerServiceText.setText(text);
            }
            answerHolder.customerServiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (FeedbackMessageAdapter.this.listener != null) {
                        new HashMap<>();
                        // Forwards the customer-service tap only when a listener is set.
                        FeedbackMessageAdapter.this.listener.onCustomerServiceClick();
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each known view type inflates its own layout; any other value yields null.
        if (TYPE_RECOMMEND_QUESTIONS == viewType) {
            return new RecommendQuestionsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_recommand_questions_item, null, false));
        }
        if (TYPE_SPECIFIC_QUESTION == viewType) {
            return new SpecificQuestionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_specific_question_item, null, false));
        }
        if (TYPE_SIMPLE_ANSWER == viewType) {
            return new SimpleAnswerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_simple_answer_item, null, false));
        }
        return null;
    }

    /**
     * Callbacks from the rows: customer-service taps, answer page loads, and question taps with
     * their title, answer content and whether they came from the recommended list.
     */
    public interface OnQuestionActionListener {
        void onCustomerServiceClick();

        void onPageLoaded();

        void onQuestionClick(String questionTitle, String answerContent, boolean fromRecommended);
    }

    /**
     * Optional; every callback site checks it for null at the time the event fires.
     */
    public OnQuestionActionListener listener;
}
