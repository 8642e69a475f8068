/*
 * Adds the uploaded video's URL under "videoUrl" to the JSON captured at construction and returns
 * that same object, so it carries both the image URL and the video URL.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class VideoUrlMapper<T, R> implements Function<T, R> {
    final JSONObject json;

    VideoUrlMapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public final Object apply(Object obj) throws JSONException {
        String url = (String) obj;
        Intrinsics.checkNotNullParameter(url, "url");
        return this.json.put("videoUrl", url);
    }
}
