/*
 * Keeps one in-memory map from comment key to like state and persists it in a store named for the
 * signed-in user. init builds that store and merges its saved map in. reset empties the map and
 * drops the store, so saves do nothing until init runs again. setLikeStatus records a state,
 * reports it through CommentRequests and writes the whole StatusData back. The nested function and
 * observer let an Rx chain read the store and swap the result in.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LikeStatusCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LikeStatusCache instance;
    public StatusData statusData;
    public CacheStore<StatusData> dataSource;

    /**
     * Inner class, so each instance needs an enclosing cache, as in cache.new StatusData((byte)
     * 0); statusMap starts null and the caller must set it.
     */
    public class StatusData {
        public HashMap<String, Integer> statusMap;

        private StatusData() {
        }

        // Reachable from classes outside LikeStatusCache
        public StatusData(byte ignored) {
            this();
        }
    }

    public static LikeStatusCache getInstance() {
        if (instance == null) {
            synchronized (LikeStatusCache.class) {
                if (instance == null) {
                    instance = new LikeStatusCache();
                }
            }
        }
        return instance;
    }

    /** Attaches the saved comment like states of the signed-in user and loads them. */
    public final void init() {
        CacheStore.ObjectStoreBuilder<StatusData> builder = new CacheStore.ObjectStoreBuilder<>(AppContextProvider.getAppContext(), StatusData.class);
        builder.persistent = true;
        builder.name = "comment_like_status_" + com.selvanex.teldedex.router.user.UserServiceProxy.getUserId();
        this.dataSource = builder.build();
        // Saved entries are merged, so a key set before init keeps its value unless the saved map
        // also holds that key.
        StatusData saved = this.dataSource.get();
        if (saved != null && saved.statusMap != null) {
            this.statusData.statusMap.putAll(saved.statusMap);
        }
    }

    /** Forgets the like states (logout). */
    public final void reset() {
        this.statusData.statusMap.clear();
        this.dataSource = null;
    }

    private void saveStatus() {
        if (this.dataSource != null) {
            this.dataSource.put(this.statusData);
        }
    }

    private LikeStatusCache() {
        this.statusData = new StatusData((byte) 0);
        this.statusData.statusMap = new HashMap();
    }

    // Stores 1 for liked and 2 otherwise
    public final void setLikeStatus(String key, boolean liked, String extra) {
        // When statusData or its map is null, nothing is stored or reported, but the save below
        // still runs.
        if (!(this.statusData == null || this.statusData.statusMap == null)) {
            String likeFlag;
            if (liked) {
                this.statusData.statusMap.put(key, Integer.valueOf(1));
                likeFlag = "1";
            } else {
                this.statusData.statusMap.put(key, Integer.valueOf(2));
                likeFlag = "0";
            }
            // The reported flag differs from the stored code: unliking stores 2 but sends "0".
            CommentRequests.reportComment(key, likeFlag, extra);
        }
        saveStatus();
    }

    public static final class LikeStatusLoadObserver implements Observer {
       final LikeStatusCache cache;

       public LikeStatusLoadObserver(LikeStatusCache cache) {
          this.cache = cache;
       }

       @Override
       public final void onComplete() {
       }

       @Override
       public final void onError(Throwable error) {
          cache.statusData = cache.new StatusData((byte) 0);
          cache.statusData.statusMap = new HashMap();
       }

       @Override
       public final void onNext(Object value) {
          LikeStatusCache.StatusData data = (LikeStatusCache.StatusData)value;
          // Replaces the whole StatusData, dropping any entries set in memory before the load
          // completed.
          this.cache.statusData = data;
          if(this.cache.statusData.statusMap == null) {
             this.cache.statusData.statusMap = new HashMap();
          }

       }

       @Override
       public final void onSubscribe(Disposable disposable) {
       }
    }

    public static final class LikeStatusLoadFunction implements Function {
       final LikeStatusCache cache;

       public LikeStatusLoadFunction(LikeStatusCache cache) {
          this.cache = cache;
       }

       @Override
       public final Object apply(Object value) throws Exception {
          // The input is ignored, and dataSource is read without a null check, so init must run
          // before this.
          Object data = cache.dataSource.load();
          return data;
       }
    }
}
