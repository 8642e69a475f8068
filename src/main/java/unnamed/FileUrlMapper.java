package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the uploaded file URL to the shared JSONObject and returns that same object.
 */
final class FileUrlMapper<T, R> implements rix<T, R> {
    final JSONObject json;

    FileUrlMapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public final Object apply(Object obj) throws JSONException {
        String url = (String) obj;
        sda.c(url, "url");
        return this.json.put("fileUrl", url);
    }
}
