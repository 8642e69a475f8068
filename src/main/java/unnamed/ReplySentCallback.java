/*
 * Handles the send-reply response. Only isSuccess equal to 1 passes the sent text to the view's
 * showError; any other response is ignored.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ReplySentCallback extends ResultCallback {
    final FeedbackDetailPresenter presenter;
    final String content;

    public ReplySentCallback(FeedbackDetailPresenter feedbackDetailPresenter, String str) {
        this.presenter = feedbackDetailPresenter;
        this.content = str;
    }

    public final void onSuccess(Object obj) {
        JsonObject result = (JsonObject) obj;
        if (result != null) {
            JsonElement isSuccess = result.get("isSuccess");
            // {"isSuccess":1} triggers the call; {"isSuccess":0} or a missing field does not.
            if (isSuccess != null && isSuccess.getAsInt() == 1) {
                ((FeedbackDetailView) this.presenter.view).showError(this.content);
            }
        }
    }

    public final void onFailure(String str) {
        super.onFailure(str);
    }
}
