/*
 * Handles the upload-config response for one picked file. onSuccess converts the Gson JsonObject
 * into an org.json JSONObject and hands it, with the file path, to UploadConfigParser.parseConfig.
 * If that returns an uploader, onSuccess installs a listener and starts the upload of path with
 * the parsed params. Any exception on this path is caught and dropped.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public final class ConfigResultCallback extends ResultCallback<JsonObject> {
    private final UploadConfigParser parser;
    private final Context context;
    private final String path;
    private final PickedFileUploadCallback callback;
    private final int defaultCode;

    public ConfigResultCallback(UploadConfigParser parser, Context context, String path, PickedFileUploadCallback callback) {
        this.parser = parser;
        this.context = context;
        this.path = path;
        this.callback = callback;
        // Fixed at 13 whatever the constructor receives.
        this.defaultCode = 13;
    }

    @Override
    public void onSuccess(JsonObject jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(jsonParams));
            String jsonString = jsonObject.toString();
            // The length check of 2 still admits an empty object "{}". parseConfig then stops on
            // its missing "a" field and returns no uploader.
            if (!TextUtils.isEmpty(jsonString) && jsonString.length() >= 2) {
                UploadConfigParser.ParseResult parseResult = UploadConfigParser.parseConfig(context, path, jsonObject);
                if (parseResult.uploader != null) {
                    HashMap<String, Object> callbackParams = new HashMap<>();
                    BaseTokenUploader.UploadListener2 uploadListener = new BaseTokenUploader.UploadListener2() {
                        @Override
                        public void onTokenMissing() {
                            if (jsonObject != null) {
                                Integer.parseInt(jsonObject.optString("a"));
                            }
                        }
                    };
                    parseResult.uploader.setListener(uploadListener);
                    // callbackParams is a new empty map, handed to the uploader along with the
                    // parsed params.
                    parseResult.uploader.upload(path, parseResult.params, callbackParams);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failures go straight to ResultCallback's own handling.
        super.onFailure(errorMessage);
    }
}
