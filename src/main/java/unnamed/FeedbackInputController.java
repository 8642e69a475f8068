/*
 * Drives the chat input bar: it colors the send button, turns a tap on that button into a new
 * outgoing message, and reports touches on the text field. A send needs non-empty text, a listener
 * whose canSend returns true, and a head item in HistoryPresenter that is not already sending. The
 * new message goes into the presenter's callback and to the front of its items list before the
 * request goes out through FeedbackApiProxy. ItemErrorObserver receives the result on the main
 * thread. While listener is null, nothing is sent and touches go unreported.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FeedbackInputController {
    /**
     * The owner sets this after construction; while it is null, canSend counts as false.
     */
    public InputListener listener;
    private FeedbackActivityBinding binding;
    HistoryPresenter dataCenter;
    final InputBarBinding layoutInput;

    public FeedbackInputController(FeedbackActivityBinding binding, HistoryPresenter dataCenter) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(dataCenter, "dataCenter");
        this.binding = binding;
        this.dataCenter = dataCenter;
        InputBarBinding inputBarBinding = binding.layoutInput;
        Intrinsics.checkExpressionValueIsNotNull(inputBarBinding, "binding.layoutInput");
        this.layoutInput = inputBarBinding;
        // Any failure while styling only prints the stack trace, so the button keeps its default
        // text color and construction continues.
        try {
            FeedbackCore.Companion companion = FeedbackCore.Companion;
            FeedbackChatUiConfig feedbackConfig2 = FeedbackCore.Companion.getInstance().dataStore;
            TextView textView = this.layoutInput.tvSend;
            Intrinsics.checkExpressionValueIsNotNull(textView, "layoutInput.tvSend");
            // This grey is the disabled color in both branches below.
            int color = textView.getResources().getColor(R.color.fbk_color_cccccc);
            // A themeColor of -1 means no theme color is set, so the FF6105 resource color is used
            // instead.
            if (feedbackConfig2.themeColor != -1) {
                TextView textView2 = this.layoutInput.tvSend;
                textView2.setTextColor(buildTextColorList(feedbackConfig2.themeColor, color));
            } else {
                TextView textView3 = this.layoutInput.tvSend;
                TextView textView4 = this.layoutInput.tvSend;
                Intrinsics.checkExpressionValueIsNotNull(textView4, "layoutInput.tvSend");
                int color2 = textView4.getResources().getColor(R.color.fbk_color_FF6105);
                textView3.setTextColor(buildTextColorList(color2, color));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.layoutInput.tvSend.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View v) {
                try {
                    String question = FeedbackInputController.this.layoutInput.etInput.getText().toString();
                    if (!(question.length() == 0)) {
                        InputListener inputListener = FeedbackInputController.this.listener;
                        boolean canSend = inputListener != null ? inputListener.canSend() : false;
                        if (canSend) {
                            HistoryPresenter presenter = FeedbackInputController.this.dataCenter;
                            Intrinsics.checkParameterIsNotNull(question, "question");
                            FeedbackMessage headItem = presenter.headItem;
                            // With no head item, or one that is still sending, the typed text is
                            // thrown away and nothing is sent.
                            if (headItem == null || headItem.isSending) {
                                FeedbackInputController.this.layoutInput.etInput.setText("");
                                return;
                            }
                            FeedbackMessage newMessage = new FeedbackMessage(0);
                            newMessage.setContent(question);
                            newMessage.createTime = System.currentTimeMillis();
                            boolean isTimeGap = true;
                            // isTimeGap is false only when ChatTimeFormatter.isSameMinute accepts the
                            // head's time and the new time.
                            if (ChatTimeFormatter.isSameMinute(presenter.headItem.createTime, newMessage.createTime)) {
                                isTimeGap = false;
                            }
                            newMessage.isTimeGap = isTimeGap;
                            newMessage.isLatest = true;
                            // The new message takes the head's issueReportId, which the JSON
                            // request below sends as well.
                            newMessage.issueReportId = presenter.headItem.issueReportId;
                            newMessage.itemType = 0;
                            // Only the new message keeps isLatest: the flag is cleared on the head
                            // item and on items[0], the previous first entry.
                            FeedbackMessage feedbackMessage = presenter.headItem;
                            feedbackMessage.isLatest = false;
                            List<FeedbackMessage> list = presenter.items;
                            if (list != null && (list.isEmpty() ^ true)) {
                                List<FeedbackMessage> list2 = presenter.items;
                                list2.get(0).isLatest = false;
                            }
                            // The head item is removed from the callback's list and the new
                            // message is added to it.
                            presenter.callback.removeMessage(presenter.headItem);
                            presenter.callback.addMessage(newMessage);
                            List<FeedbackMessage> list3 = presenter.items;
                            if (list3 != null) {
                                // Inserting at index 0 makes this message the entry whose isLatest
                                // flag the next send clears.
                                list3.add(0, newMessage);
                            }
                            JSONObject json = new JSONObject();
                            json.put("issueReportId", presenter.headItem.issueReportId);
                            json.put("content", question);
                            json.put("chatLogType", 0);
                            // The request runs on the io scheduler, and its result is delivered on
                            // the main thread to ItemErrorObserver, which is given the presenter
                            // and the new message.
                            FeedbackApiProxy.INSTANCE.feedback(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new ItemErrorObserver(presenter, newMessage));
                            // The input is cleared right away, before the request finishes.
                            FeedbackInputController.this.layoutInput.etInput.setText("");
                        }
                    }
                } catch (Throwable thrown) {
                    // Nothing is swallowed here: any failure, such as the JSON request failing to
                    // build, propagates out of onClick.
                    throw sneakyThrow(thrown);
                }
            }

            // Lets the checked JSONException pass through onClick undeclared
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        this.layoutInput.etInput.setOnTouchListener((View.OnTouchListener) new View.OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                // Action 1 is MotionEvent.ACTION_UP, so the listener hears once per finished touch
                // and not on down or move events.
                if (event != null && event.getAction() == 1) {
                    InputListener inputListener = FeedbackInputController.this.listener;
                    if (inputListener != null) {
                        inputListener.onInputTouched();
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles focus
                // and the cursor itself.
                return false;
            }
        });
    }

    /**
     * Pairs one state id with its negation, so a view in that state shows themeColor and a view
     * without it shows inaccessibleColor; the first matching state set wins.
     */
    private static ColorStateList buildTextColorList(int themeColor, int inaccessibleColor) {
        return new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}}, new int[]{themeColor, inaccessibleColor});
    }

    public final void updateSendState() {
        FeedbackMessage feedbackMessage = this.dataCenter.headItem;
        TextView textView = this.layoutInput.tvSend;
        Intrinsics.checkExpressionValueIsNotNull(textView, "layoutInput.tvSend");
        // The button is disabled only when a head item exists, is enabled and has a reply; a null
        // head leaves the button enabled.
        textView.setEnabled(feedbackMessage == null || !feedbackMessage.isEnabled || !feedbackMessage.hasReply);
    }

    /**
     * Implemented by the owner: canSend gates every send, and onInputTouched fires when a touch on
     * the text field ends.
     */
    public interface InputListener {
        boolean canSend();

        void onInputTouched();
    }
}
