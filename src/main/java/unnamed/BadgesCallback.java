/*
 * Receives the result of a badge request for one user and passes it to the caller's callback. On
 * success it then writes the list into a per-user map kept in a persisted cache object. A failure
 * reports false with a null list and leaves the cache untouched.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;

import java.util.HashMap;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class BadgesCallback implements SingleObserver<List<UserBadgeInfo>> {
    final RequestCallback callback;
    final Context context;
    final String userId;

    @Override
    public final void onSuccess(final List<UserBadgeInfo> userBadgeInfos) {
        if (callback != null) {
            // The callback runs before the cache write is scheduled, so the caller does not wait
            // on disk work.
            callback.onRequestResult(true, userBadgeInfos);
        }

        // Save cache
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                // The same "user/UserBadgeInfoCache" object holds the lists for all users, so each
                // save reads and rewrites the whole map.
                CacheStore.ObjectStoreBuilder<UserBadgeLoader.BadgeCache> builder = new CacheStore.ObjectStoreBuilder<>(context, UserBadgeLoader.BadgeCache.class);
                builder.directory = "user";
                builder.name = "UserBadgeInfoCache";
                CacheStore<UserBadgeLoader.BadgeCache> storage = builder.build();
                // Locking on the class makes the read-modify-write of the shared map one step
                // across concurrent callbacks in this process, so two results saved at once cannot
                // drop each other's entries.
                synchronized (BadgesCallback.class) {
                    UserBadgeLoader.BadgeCache body = storage.get();
                    // A missing cache object or a missing map is created empty, so the first save
                    // for any user still succeeds.
                    if (body == null) {
                        body = new UserBadgeLoader.BadgeCache();
                    }
                    if (body.entries == null) {
                        body.entries = new HashMap<>();
                    }
                    body.entries.remove(userId);
                    body.entries.put(userId, userBadgeInfos);
                    storage.save(body);
                }
            }
        });
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

    }

    @Override
    public final void onError(Throwable throwable) {
        if (callback != null) {
            callback.onRequestResult(false, null);
        }
    }

    BadgesCallback(RequestCallback callback, Context context, String userId) {
        this.callback = callback;
        this.context = context;
        this.userId = userId;
    }
}
