/*
 * Receives app config updates and copies the BGM_Add_From_Video value into the shared BgmConfig.
 * Empty payloads are ignored. Otherwise the shared instance is created if needed and the JSON is
 * parsed on an RxJava IO thread, so the new value lands after onChange returns.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;

public final class BgmConfigChangeObserver extends AppConfigObserver {
    @Override
    public final void onChange(int i, final String str) {
        if (!TextUtils.isEmpty(str)) {
            if (BgmConfig.instance == null) {
                BgmConfig.instance = new BgmConfig();
            }
            final BgmConfig bgmConfig = BgmConfig.instance;
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // A malformed payload throws here and is swallowed, which leaves the
                        // previous value. A missing or non-numeric key yields 1.
                        JSONObject jSONObject = new JSONObject(str);
                        bgmConfig.bgmAddFromVideo = jSONObject.optInt("BGM_Add_From_Video", 1);
                    } catch (Exception unused) {
                    }
                }
            });
        }
    }
}
