/*
 * Keeps a process-wide singleton that holds per-user decoration entries keyed by user id (head
 * border, backdrop, star effect), plus a small string map of extras. A lookup returns a URL only
 * when the user's entry exists and its expiry has not passed, and loadHeadBorder turns that into
 * view visibility and a Glide load. updateBusinessInfo parses JSON into an entry and stores it.
 * Lookups and updates do nothing while businessMap is null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.UserBusinessInfo;
import com.selvanex.teldedex.router.user.model.UserBusinessMap;

import java.util.HashMap;

/**
 * Business data management
 */
public class UserBusinessManager {

    private volatile static UserBusinessManager instance;

    /**
     * A parsed expiry of zero or less counts as never expiring; otherwise the entry expires once
     * the current epoch milliseconds pass it. For example, a parsed 1000 with the clock at 2000
     * returns true.
     */
    private static boolean isExpired(String expireTime) {
        long et = TemplateIdUtils.parseExpireTime(expireTime);
        if (et > 0 && System.currentTimeMillis() > et) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for an empty url, a missing map or no logged-in user. Otherwise it takes the
     * logged-in user's stored entry and writes the url and a new expiry into that same object.
     * When the user has no entry, a fresh one is built and returned but not put into the map.
     */
    public static UserBusinessInfo getHeadBorderInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (getInstance().businessMap == null || getInstance().businessMap.map == null) {
            return null;
        }
        if (!UserServiceProxy.isLogin()) {
            return null;
        }
        UserBusinessInfo userBusinessInfo = getInstance().businessMap.map.get(UserServiceProxy.getUserId());
        if (userBusinessInfo == null) {
            userBusinessInfo = new UserBusinessInfo();
            userBusinessInfo.headBorder = new UserBusinessInfo.BusinessInfo();
        }
        if (userBusinessInfo.headBorder == null) {
            userBusinessInfo.headBorder = new UserBusinessInfo.BusinessInfo();
        }
        userBusinessInfo.headBorder.url = url;
        //Default to 7 days
        userBusinessInfo.headBorder.expireTime = System.currentTimeMillis() + 7 * 24 * 3600 * 1000 + "";
        return userBusinessInfo;
    }

    /**
     * Double-checked locking on a volatile field, so a thread that sees a non-null instance sees
     * it fully built.
     */
    public static UserBusinessManager getInstance() {
        if (instance == null) {
            synchronized (UserBusinessManager.class) {
                if (instance == null) {
                    instance = new UserBusinessManager();
                }
            }
        }
        return instance;
    }

    public static void loadHeadBorder(ImageView imageView, String userId) {
        // Forwards to the overload that takes the same arguments in the other order.
        loadHeadBorder(userId, imageView);
    }

    public static void loadHeadBorder(String userId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String headBorderUrl = getInstance().getHeadBorderUrl(userId);
        // A null or empty URL, which includes missing or expired entries, hides the view as
        // INVISIBLE, so it keeps its layout space.
        if (TextUtils.isEmpty(headBorderUrl)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.load(imageView.getContext(), headBorderUrl, imageView);
        }
    }

    private String getHeadBorderUrl(String userId) {
        // A missing map, an empty id, no entry, no head border or an expired border all give null.
        if (businessMap == null || businessMap.map == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        UserBusinessInfo userBusinessInfo = businessMap.map.get(userId);
        if (userBusinessInfo == null || userBusinessInfo.headBorder == null) {
            return null;
        }
        if (isExpired(userBusinessInfo.headBorder.expireTime)) {
            return null;
        }
        return userBusinessInfo.headBorder.url;
    }

    private UserBusinessMap businessMap;

    private CacheStore<UserBusinessMap> cacheStore;

    /**
     * Only non-empty keys and values are stored here, so hasExtra can treat an empty result as
     * absence.
     */
    private HashMap<String, String> extras;

    private UserBusinessManager() {
        CacheStore.ObjectStoreBuilder<UserBusinessMap> builder = new CacheStore.ObjectStoreBuilder<>(AppContextProvider.getAppContext(), UserBusinessMap.class);
        builder.directory = "user/userbusiness";
        builder.name = "UserBusinessMap";
        cacheStore = builder.build();
        extras = new HashMap<>();
    }

    /**
     * Save business information
     */
    public final void updateBusinessInfo(String userId, String json) {
        // Returns early on a null map or an empty id or JSON. Any exception thrown while parsing
        // or storing is caught and printed below, and no entry is put.
        if (businessMap == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            String loginId = UserServiceProxy.getUserId();
            Gson gson = new Gson();
            UserBusinessInfo userBusinessInfo = gson.fromJson(json, UserBusinessInfo.class);
            // Preload the star effect of the logged-in user
            if (TextUtils.equals(loginId, userId) && userBusinessInfo.starEffect != null && !TextUtils.isEmpty(userBusinessInfo.starEffect.url)) {
                Glide.with(AppContextProvider.getAppContext()).load(userBusinessInfo.starEffect.url).preload();
            }
            // Replaces any earlier entry for this user.
            businessMap.map.put(userId, userBusinessInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getBackdropUrl(String userId) {
        if (businessMap == null || businessMap.map == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        UserBusinessInfo userBusinessInfo = businessMap.map.get(userId);
        if (userBusinessInfo == null || userBusinessInfo.backdrop == null) {
            return null;
        }
        // Uses the same expiry rule as the head border: an expired backdrop gives null even though
        // the URL is still stored.
        if (isExpired(userBusinessInfo.backdrop.expireTime)) {
            return null;
        }
        return userBusinessInfo.backdrop.url;
    }

    public final void putExtra(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;  //Non-compliant values are not stored
        }
        extras.put(key, value);
    }

    public final boolean hasExtra(String key) {
        // A missing key gives null, which TextUtils.isEmpty treats as empty, so the result is
        // false.
        return !TextUtils.isEmpty(extras.get(key));
    }
}
