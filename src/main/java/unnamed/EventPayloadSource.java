/*
 * Turns one EventInfo into a JSONObject and emits it as a single onNext when an Observable built
 * on this source is subscribed. No onComplete follows, and a JSONException from put leaves
 * subscribe instead of reaching onError.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class EventPayloadSource implements ObservableOnSubscribe {
    /**
     * Kept for every subscription, so each one serializes the fields as they stand at subscribe
     * time.
     */
    private final EventModel.EventInfo eventInfo;

    public EventPayloadSource(EventModel.EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws JSONException {
        EventModel.EventInfo info = this.eventInfo;
        JSONObject object = new JSONObject();
        object.put("title", info.title);
        object.put("desc", info.desc);
        object.put("content", info.content);
        object.put("id", info.id);
        object.put("eventType", info.eventType);
        object.put("eventContent", info.eventContent);
        // 0 means no display limit
        object.put("displayCount", info.displayCount == 0 ? 9999 : info.displayCount);
        emitter.onNext(object);
        return;
    }
}
