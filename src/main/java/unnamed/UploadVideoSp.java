/*
 * Lazily created singleton settings store named "comm_videoUploaderSp" that reads per-puid upload
 * data from the inherited sp preferences: a slide ttid string and a Gson-encoded MSize.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.MSize;

public final class UploadVideoSp extends SpBackedConfig {

    private static volatile UploadVideoSp instance;

    private UploadVideoSp() {
    }

    public static UploadVideoSp getInstance() {
        if (instance == null) {
            synchronized (CommConfigStore.class) {
                if (instance == null) {
                    instance = new UploadVideoSp();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getSpName() {
        return "comm_videoUploaderSp";
    }

    public String getSlideTtid(String puid) {
        return sp.getString("slide_ttid_" + puid, null);
    }

    public MSize getUploadVideoSize(String puid) {
        // A missing or empty entry gives null; otherwise the JSON is parsed into an MSize.
        String json = sp.getString("upload_video_size_" + puid, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, MSize.class);
        }
    }
}
