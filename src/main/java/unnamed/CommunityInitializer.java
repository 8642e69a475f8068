package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The follow requests of the logged-in user: the first page is cached for the message center's
 * follow-request entry, later pages are appended to what the request screen shows.
 */
public class CommunityInitializer {
    private static final int PAGE_SIZE = 20;
    private static CacheResult cache;

    /** A page of follow requests; cursor is where the next page starts. */
    public static class CacheResult {
        public List<FollowRequestItem> items = new ArrayList<>();
        public long cursor = -1L;
        public boolean hasMore;
    }

    /** One request: who asked to follow, and whether it was approved or followed back here. */
    public static class FollowRequestItem {
        public long userId;
        public String auid;
        public String nickname;
        public String avatarUrl;
        public long createdAt;
        public transient String timeText;
        public transient boolean approved;
        public transient boolean followed;
    }

    public static void initialize(Context context) {
        refreshCache(context, -1L, null);
    }

    public static CacheResult getCache(Context context) {
        return cache;
    }

    /** Reloads the first page into the cache. */
    public static void refreshCache(Context context, long cursor, RequestCallback<CacheResult> callback) {
        load(context, -1L, null, callback);
    }

    /**
     * Loads the page at cursor (-1 for the first page). For a later page the answer holds the
     * requests shown so far followed by the new ones.
     */
    public static void fetchFollowMessages(Context context, long cursor, RequestCallback<CacheResult> callback) {
        load(context, cursor, cursor == -1L ? null : cache, callback);
    }

    /** Drops a handled request from the cache. */
    public static void deleteFollowRequest(Context context, String userId) {
        CacheResult current = cache;
        if (current == null) {
            return;
        }
        for (int i = current.items.size() - 1; i >= 0; i--) {
            if (String.valueOf(current.items.get(i).userId).equals(userId)) {
                current.items.remove(i);
            }
        }
    }

    private static void load(Context context, long cursor, CacheResult shown, RequestCallback<CacheResult> callback) {
        if (!UserServiceProxy.isLogin()) {
            if (callback != null) {
                callback.onRequestResult(false, null);
            }
            return;
        }
        Context appContext = context.getApplicationContext();
        MessageRepository.getFollowApplyList(UserServiceProxy.getUserId(), cursor, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CacheResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(CacheResult page) {
                        for (FollowRequestItem item : page.items) {
                            item.timeText = DisplayFormatUtils.formatRelativeDate(appContext, new Date(item.createdAt));
                        }
                        CacheResult result = page;
                        if (shown != null) {
                            result = new CacheResult();
                            result.items.addAll(shown.items);
                            result.items.addAll(page.items);
                            result.cursor = page.cursor;
                            result.hasMore = page.hasMore;
                        }
                        // the cache keeps its own list, so a handled request leaving it leaves the screen's rows alone
                        cache = new CacheResult();
                        cache.items.addAll(result.items);
                        cache.cursor = result.cursor;
                        cache.hasMore = result.hasMore;
                        if (callback != null) {
                            callback.onRequestResult(true, result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onRequestResult(false, null);
                        }
                    }
                });
    }
}
