/*
 * Copies each attribution result into MediaSourceState's static fields, storing a missing from or
 * ref as an empty string. When a to-do code is present, it packs the code and content into a small
 * JSON object and stores it in LaunchController.lastPath. Campaign messages update only the
 * campaign, and reports are only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.platform.mediasource.MediaSourceCallback;
import com.selvanex.mobile.platform.mediasource.MediaSourceEvent;
import com.selvanex.mobile.platform.mediasource.MediaSourceMessage;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app's side of install attribution (MediaSource.init): what the sources find is kept in
 * MediaSourceState, and a link's to-do is left for the home screen (LaunchController).
 */
public final class MediaSourceReceiver implements MediaSourceCallback {

    @Override
    public void onResult(int type, MediaSourceEvent event) {
        if (event == null) {
            return;
        }
        // Each result overwrites all the fields set here, so values from an earlier result do not
        // survive a later one.
        MediaSourceState.fromSource = event.from != null ? event.from : "";
        MediaSourceState.originSource = event.ref != null ? event.ref : "";
        MediaSourceState.todoCode = event.todoCode;
        MediaSourceState.todoContent = event.todoContent;
        MediaSourceState.extra = event.extra;
        if (!TextUtils.isEmpty(event.todoCode)) {
            try {
                JSONObject todo = new JSONObject();
                // Keys "a" and "b" hold the code and the content, and null content becomes an
                // empty string. For example, code "5" with no content gives {"a":"5","b":""}.
                todo.put("a", event.todoCode);
                todo.put("b", event.todoContent != null ? event.todoContent : "");
                LaunchController.lastPath = todo.toString();
            } catch (Exception e) {
                DebugLogger.log("XYMediaSource", "to-do not kept: " + e);
            }
        }
    }

    @Override
    public void onEvent(MediaSourceMessage message) {
        // A message with an empty campaign leaves the earlier campaign in place.
        if (message != null && !TextUtils.isEmpty(message.campaign)) {
            MediaSourceState.campaign = message.campaign;
        }
    }

    @Override
    public void onReport(String event, HashMap<String, String> params) {
        DebugLogger.log("XYMediaSource", event + " " + params);
    }
}
