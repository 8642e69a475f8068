package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.tag.api.model.ActivityJoinInfo;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Records activity join info in the local provider and returns it as JSON.
 */
public final class ActivityJoinRecorder {

    public static Single<String> saveAndSerializeActivityJoin(String activityId) {
        return TagRequests.joinActivity(activityId, ClickThrottle.getRequestParam())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        ActivityJoinInfo info = (ActivityJoinInfo) o;
                        ContentValues values = new ContentValues();
                        ContentResolver resolver = AppContextProvider.getAppContext().getContentResolver();
                        values.put("activityID", info.activityId);
                        values.put("eventTitle", info.keyword);
                        values.put("todo_type", info.todoType);
                        Uri uri = ProviderConfig.getUri("ActivityJoinDetail");
                        // The update runs first, keyed by activityID, and a row is inserted only
                        // when no row matched, so repeated joins of one activity keep a single
                        // row.
                        int updated = resolver.update(uri, values,
                                "activityID = ?", new String[]{values.getAsString("activityID")});
                        if (updated <= 0) {
                            resolver.insert(uri, values);
                        }
                        // A new Gson instance serializes the whole server object, not just the
                        // three stored columns.
                        return new Gson().toJson(info);
                    }
                });
    }
}
