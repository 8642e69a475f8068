/*
 * Keeps a process-wide singleton of per-video like states and like counts. Like states live in an
 * in-memory map, 1 for liked and 2 for not liked, which init fills from a per-user persistent
 * store and which setState and markAllLiked publish back to that store. Counts are kept only in
 * memory. reset empties both maps and detaches the store, so changes made before the next init
 * stay in memory. syncRemoteRecord separately sends a video log request and writes the returned
 * stats into the video card store.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LikeManager {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built instance.
     */
    private static volatile LikeManager instance;
    public LikeCache cache;
    public CacheStore<LikeCache> cacheRelay;
    private HashMap<String, Integer> valueMap;

    public class LikeCache {
        public HashMap<String, Integer> likes;

        private LikeCache() {
        }

        public LikeCache(byte ignored) {
            this();
        }
    }

    /**
     * Runs the request and its callback on the io scheduler. A failure is only printed, and a
     * missing "a" or "b" key is passed on as an empty string.
     */
    public static void syncRemoteRecord(String firstId, String secondId, int code, String firstParam, String secondParam, String thirdParam) {
        VideoLogRequest videoLogRequest = new VideoLogRequest(firstId, secondId, code, firstParam, secondParam, thirdParam);
        CommunityVideoApi.getApiService().flatMap(videoLogRequest).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {
            @Override
            public final void onSuccess(Object obj) {
                JsonParams jsonParams = (JsonParams) obj;
                String valueA = jsonParams.has("a") ? jsonParams.get("a").getAsString() : "";
                String valueB = jsonParams.has("b") ? jsonParams.get("b").getAsString() : "";
                VideoCardStore.updateVideoCardStats(AppContextProvider.getAppContext().getContentResolver(), valueA, valueB, firstId, secondId);
            }

            @Override
            public final void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }
        });
    }

    private LikeManager() {
        this.cache = new LikeCache();
        this.cache.likes = new HashMap<>();
        this.valueMap = new HashMap<>();
    }

    public static LikeManager getInstance() {
        if (instance == null) {
            synchronized (LikeManager.class) {
                if (instance == null) {
                    instance = new LikeManager();
                }
            }
        }
        return instance;
    }

    /** Attaches the saved like states of the signed-in user (kept per user) and loads them. */
    public final void init() {
        CacheStore.ObjectStoreBuilder<LikeCache> builder = new CacheStore.ObjectStoreBuilder<>(AppContextProvider.getAppContext(), LikeCache.class);
        builder.persistent = true;
        // The store name includes the user id, so each user's like states are saved separately.
        builder.name = "like_cache_" + com.selvanex.teldedex.router.user.UserServiceProxy.getUserId();
        this.cacheRelay = builder.build();
        LikeCache saved = this.cacheRelay.get();
        // Merges instead of replacing: states already in memory stay, and saved states overwrite
        // them where the keys are equal.
        if (saved != null && saved.likes != null) {
            this.cache.likes.putAll(saved.likes);
        }
    }

    /** Forgets the like states (logout): nothing carries over to the next user. */
    public final void reset() {
        this.cache.likes.clear();
        this.valueMap.clear();
        // With no store attached, publishCache does nothing until init runs again.
        this.cacheRelay = null;
    }

    private void publishCache() {
        if (this.cacheRelay != null) {
            this.cacheRelay.publish(this.cache);
        }
    }

    public final boolean isLiked(String videoId) {
        // Only the value 1 counts as liked; a value of 2 or an absent key reads as not liked.
        return cache != null && cache.likes.containsKey(videoId) && cache.likes.get(videoId) == 1;
    }

    public final void setState(String videoId, boolean liked, int likeCount) {
        if (this.cache != null) {
            HashMap<String, Integer> likes = this.cache.likes;
            if (likes != null) {
                // Stores 1 for liked and 2 for not liked, the values isLiked tests against.
                likes.put(videoId, liked ? 1 : 2);
            }
        }
        publishCache();
        // The count is recorded even when the cache or its map is null.
        putValue(videoId, likeCount);
    }

    public final void markAllLiked(List<String> likedIds) {
        if (this.cache != null && this.cache.likes != null) {
            for (String id : likedIds) {
                this.cache.likes.put(id, 1);
            }
            publishCache();
        }
    }

    private void putValue(String videoId, int value) {
        valueMap.put(videoId, value);
    }

    public final int getValue(String videoId, int defaultValue) {
        // Returns the last count set for the id; for example, after setState(id, true, 5) it
        // returns 5. Otherwise it returns defaultValue.
        return valueMap.containsKey(videoId) ? valueMap.get(videoId) : defaultValue;
    }

}
