/*
 * Fetches one page of a user's follows or fans from BlacklistApi and copies it into the "Follow"
 * content provider table. It then turns the page into a new FollowListState for the UI. A pageMode
 * of 1 marks a first page, which replaces the cached rows and the item list; any other pageMode
 * appends to state.items. Network and provider work run on the io scheduler. The callback runs on
 * the main thread, with true and the new state on success, or false and the unchanged input state
 * on error.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.selvanex.teldedex.community.follow.api.model.FollowListResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FollowListLoader {

    /**
     * Serves as both the request and the result of a load. The caller fills ownerId, relationType
     * and pageMode, plus total and items for later pages. The loader returns a new instance and
     * leaves the input unchanged.
     */
    public static final class FollowListState {
        public int total;
        public int relationType;
        public String ownerId;
        public int pageMode;
        public boolean hasMore;
        public List<FollowItemModels.FollowUserItem> items;
    }

    public static void loadFollowList(final Context context, final FollowListState state,
                                      final RequestCallback<FollowListState> callback) {
        Single request;
        // relationType 1 requests follows; every other value (0, the fans page) requests fans.
        if (state.relationType == 1) {
            request = BlacklistApi.getInstance().fetchFollowList(
                    new BlacklistApi.FollowsRequest(state.ownerId, state.pageMode));
        } else {
            request = BlacklistApi.getInstance().fetchFollowList(
                    new BlacklistApi.FansRequest(state.ownerId, state.pageMode));
        }

        // Both subscribeOn and observeOn use io, so the provider deletes, updates and inserts
        // inside map stay off the main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(o -> {
                    final FollowListResult response = (FollowListResult) o;
                    if (response != null && response.users != null) {
                        final ContentResolver resolver = context.getContentResolver();
                        final Uri followUri = ProviderConfig.getUri("Follow");
                        final long now = System.currentTimeMillis();

                        // first page replaces the cached rows of this owner and list
                        if (state.pageMode == 1) {
                            // Removes only this owner's rows for this list kind. The flag column
                            // holds relationType, so a follows reload leaves the cached fans rows
                            // in place.
                            resolver.delete(followUri, "owner = ? AND flag = ? ",
                                    new String[]{state.ownerId, String.valueOf(state.relationType)});

                            // The key is built from the list kind and the owner. The server total
                            // is written only when the stored value, cut to an int, is 0, so an
                            // existing nonzero count is kept.
                            final String actualKey = (state.relationType == 1 ? "FllowCount" : "FansCount") + "_" + state.ownerId;
                            long existing = KeyValueStore.getLong(context, actualKey);
                            if ((int) existing == 0) {
                                KeyValueStore.putString(context, actualKey, String.valueOf(response.total));
                            }
                        }

                        for (int i = 0; i < response.users.size(); i++) {
                            final ContentValues values = new ContentValues();
                            final FollowListResult.UserInfoBean user = response.users.get(i);

                            // The row key joins owner, relationType and auid; for owner "u1",
                            // relationType 1 and auid "a9" it is "u1_1_a9". The update-then-insert
                            // pair makes a repeated page overwrite rows instead of adding
                            // duplicates.
                            final String rowId = state.ownerId + "_" + state.relationType + "_" + user.auid;
                            values.put("unionPrimary", rowId);
                            values.put("owner", state.ownerId);
                            values.put("flag", state.relationType);
                            values.put("auid", user.auid);
                            values.put("nickname", TextSanitizer.sanitize(user.nickName));
                            values.put("avatar", user.profileImageUrl);
                            values.put("gender", user.gender);
                            values.put("level", user.studiograde);
                            values.put("desc", TextSanitizer.sanitize(user.desc));
                            values.put("isfollowed", user.isFollowed);
                            values.put("userstate", user.state);
                            values.put("updatetime", now);

                            if (resolver.update(followUri, values, "unionPrimary = ?", new String[]{rowId}) <= 0) {
                                resolver.insert(followUri, values);
                            }

                            // Business info, extra info and the svip flag are cached for every
                            // user on the page, including frozen ones that are later dropped from
                            // the item list.
                            UserBusinessManager.getInstance().updateBusinessInfo(user.auid, user.businessJson);
                            UserBusinessManager.getInstance().putExtra(user.auid, user.videoCreatorInfo);
                            SvipInfoCache.getInstance().setSvip(user.auid, user.userSvipFlag);
                        }
                    }

                    FollowListState result = new FollowListState();
                    final List<FollowListResult.UserInfoBean> pageUsers = response.users != null
                            ? response.users : new ArrayList<FollowListResult.UserInfoBean>();
                    result.pageMode = state.pageMode;
                    result.ownerId = state.ownerId;
                    result.relationType = state.relationType;

                    // Only a first page takes total from the response. Later pages carry
                    // state.total forward, so the total stays fixed from the first page.
                    if (state.pageMode == 1) {
                        result.total = response.total;
                        List<FollowItemModels.FollowUserItem> newItems = new ArrayList<>();
                        for (final FollowListResult.UserInfoBean user : pageUsers) {
                            final FollowItemModels.FollowUserItem item = new FollowItemModels.FollowUserItem();
                            item.setItemKey(state.pageMode);
                            item.auid = user.auid;
                            item.avatarUrl = user.profileImageUrl;
                            item.relationType = state.relationType;
                            item.gender = user.gender;
                            item.desc = user.desc;
                            item.followState = user.isFollowed;
                            item.studioGrade = user.studiograde;
                            item.nickName = user.nickName;
                            item.state = user.state;
                            // Users with state 2 are logged and skipped, so the item list can hold
                            // fewer entries than the page returned.
                            if (item.state == 2) {
                                DebugLogger.warn("user freeze : " + item.nickName);
                                continue;
                            }
                            newItems.add(item);
                        }
                        result.items = newItems;
                    } else {
                        // Copies state.items into a new list before appending, so the caller's
                        // list is never changed. state.items must be non-null for any later page.
                        result.total = state.total;
                        result.items = new ArrayList<>();
                        result.items.addAll(state.items);
                        List<FollowItemModels.FollowUserItem> newItems = new ArrayList<>();
                        for (final FollowListResult.UserInfoBean user : pageUsers) {
                            final FollowItemModels.FollowUserItem item = new FollowItemModels.FollowUserItem();
                            item.setItemKey(state.pageMode);
                            item.auid = user.auid;
                            item.avatarUrl = user.profileImageUrl;
                            item.relationType = state.relationType;
                            item.gender = user.gender;
                            item.desc = user.desc;
                            item.followState = user.isFollowed;
                            item.studioGrade = user.studiograde;
                            item.nickName = user.nickName;
                            item.state = user.state;
                            if (item.state == 2) {
                                DebugLogger.warn("user freeze : " + item.nickName);
                                continue;
                            }
                            newItems.add(item);
                        }
                        result.items.addAll(newItems);
                    }

                    // An empty page always ends paging. Otherwise the kept item count is compared
                    // with total. For example, with a total of 45, a first page keeping 20 gives
                    // true, and reaching 45 items gives false.
                    if (response.users == null || response.users.size() == 0) {
                        result.hasMore = false;
                    } else {
                        result.hasMore = result.items.size() < result.total;
                    }

                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        FollowListState result = (FollowListState) o;
                        if (callback != null) {
                            callback.onRequestResult(true, result);
                        }
                    }

                    // Returns the input state on error, so the caller can keep its current list
                    // and page settings.
                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onRequestResult(false, state);
                        }
                    }
                });
    }
}
