package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackConfigObserver extends AppConfigObserver {
    /**
     * Empty config text leaves the cache untouched. Missing keys overwrite earlier values with
     * empty R.string. Malformed JSON fails in the constructor, so none of the three fields change.
     */
    @Override
    public final void onChange(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            SnsCacheHolder instance = SnsCacheHolder.getInstance();
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    instance.snsCache.supportPhone = jsonObject.optString("questionDescQQ", "");
                    instance.snsCache.hotlinePhone = jsonObject.optString("questionTel", "");
                    instance.snsCache.serviceHours = jsonObject.optString("questionTime", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
