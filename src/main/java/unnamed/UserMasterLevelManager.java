/*
 * Lazily creates a process-wide manager that fetches master-level records for the app's country
 * code and language. It caches them as JSON in a key-value store under CACHE_KEY and keeps the
 * latest list in memory. The request and the result handling both run on RxJava's io scheduler, so
 * masterInfos is written off the main thread.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserMasterLevelManager {

    private volatile static UserMasterLevelManager INSTANCE;

    public static String CACHE_KEY = "user_master_lv";

    /**
     * Double-checked locking on the volatile INSTANCE, so no thread sees a partly built manager.
     */
    public static UserMasterLevelManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UserMasterLevelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserMasterLevelManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null until a fetch succeeds; after a success it may also hold null or an empty list.
     */
    List<UserMasterInfoResult> masterInfos;

    public final void loadMasterLevels(final Context context) {
        UserApiClient.fetchMasterInfo(AppStateModel.getInstance().getCountryCode(), ClickThrottle.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<UserMasterInfoResult>>() {

                    @Override
                    public final void onSubscribe(Disposable d) {

                    }

                    @Override
                    public final void onSuccess(List<UserMasterInfoResult> infoResults) {
                        // A null or empty result stores "" instead of JSON, and masterInfos is
                        // still replaced, so a previous list is cleared both on disk and in
                        // memory.
                        if (infoResults == null || infoResults.size() == 0) {
                            KeyValueStore.putString(context, CACHE_KEY, "");
                        } else {
                            Gson gson = new Gson();
                            String json = gson.toJson(infoResults);
                            KeyValueStore.putString(context, CACHE_KEY, json);
                        }
                        masterInfos = infoResults;
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // Errors are only printed, so the stored JSON and masterInfos keep their
                        // previous values.
                        throwable.printStackTrace();
                    }
                });
    }

}
