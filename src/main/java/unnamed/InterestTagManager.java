/*
 * Singleton that loads interest tags and the users tagged with them, and serves users by tag id.
 * refresh() zips two user-API fetches on the io scheduler, builds a tag-to-users map and fills
 * user caches as it goes. It then publishes the tags and posts a TagRefreshEvent, whether the load
 * succeeded or failed.
 */
package unnamed;

import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;
import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class InterestTagManager {
    private static volatile InterestTagManager instance;
    /**
     * Keeps a second refresh from starting while one is in progress; it is cleared on both success
     * and error.
     */
    public boolean refreshing;
    /**
     * Replaced as a whole, never changed in place, so readers see either the old map or the
     * finished new one.
     */
    private volatile HashMap<Integer, List<TagUserResponseResult.TagUserInfo>> tagUserMap = new HashMap();
    public List<InterestTagResponseResult.TagBean> tags = new ArrayList();
    /**
     * Number of users in the last merge that had both tags and users.
     */
    public int userCount;

    public final void refresh() {
        if (!this.refreshing) {
            this.refreshing = true;
            Single.zip(UserApiClient.getUserApi().flatMap(new InterestTagFetch()), UserApiClient.getUserApi().flatMap(new TagUserFetch()), new io.reactivex.functions.BiFunction() {
                // Groups users by tag id; yields no tags unless both responses carry data
                private List<InterestTagResponseResult.TagBean> merge(InterestTagResponseResult interestTagResponseResult, TagUserResponseResult tagUserResponseResult) {
                    List<InterestTagResponseResult.TagBean> arrayList = new ArrayList();
                    // If either response is missing or empty, the map and user count keep their
                    // previous values and an empty tag list is returned.
                    if (!(interestTagResponseResult == null || interestTagResponseResult.tags == null || interestTagResponseResult.tags.isEmpty() || tagUserResponseResult == null || tagUserResponseResult.userList == null || tagUserResponseResult.userList.isEmpty())) {
                        HashMap<Integer, List<TagUserResponseResult.TagUserInfo>> newTagUserMap = new HashMap();
                        InterestTagManager.this.userCount = tagUserResponseResult.userList.size();
                        for (TagUserResponseResult.TagUserInfo tagUserInfo : tagUserResponseResult.userList) {
                            // A user goes into the list of every tag id they carry. Example: user
                            // A with tags [1,2] and user B with [2] give {1:[A], 2:[A,B]} and a
                            // userCount of 2.
                            for (Integer num : tagUserInfo.tagIdList) {
                                if (newTagUserMap.containsKey(num)) {
                                    ((List) newTagUserMap.get(num)).add(tagUserInfo);
                                } else {
                                    List arrayList2 = new ArrayList();
                                    arrayList2.add(tagUserInfo);
                                    newTagUserMap.put(num, arrayList2);
                                }
                            }
                            // Each user's business info, extra creator info and svip flag are
                            // cached while the map is built, so these caches are ready before the
                            // event fires.
                            UserBusinessManager.getInstance().updateBusinessInfo(tagUserInfo.auiddgest, tagUserInfo.businessJson);
                            UserBusinessManager.getInstance().putExtra(tagUserInfo.auiddgest, tagUserInfo.videoCreatorInfo);
                            SvipInfoCache.getInstance().setSvip(tagUserInfo.auiddgest, tagUserInfo.userSvipFlag);
                        }
                        // The new map is published before the tags are set in onSuccess.
                        InterestTagManager.this.tagUserMap = newTagUserMap;
                        arrayList = interestTagResponseResult.tags;
                    }
                    return arrayList;
                }

                @Override
                public final Object apply(Object obj, Object obj2) throws Exception {
                    return merge((InterestTagResponseResult) obj, (TagUserResponseResult) obj2);
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {
                @Override
                public final void onSubscribe(Disposable disposable2) {
                }

                @Override
                public final void onSuccess(Object obj) {
                    List list = (List) obj;
                    // A failed merge still replaces tags, with an empty list.
                    InterestTagManager.this.tags = list;
                    InterestTagManager.this.refreshing = false;
                    EventBus.getDefault().post(new TagRefreshEvent());
                }

                @Override
                public final void onError(Throwable th) {
                    // On error the tags and map stay as they were, but listeners still get an
                    // event so they can stop waiting.
                    InterestTagManager.this.refreshing = false;
                    EventBus.getDefault().post(new TagRefreshEvent());
                }
            });
        }
    }

    private InterestTagManager() {
    }

    /**
     * Double-checked locking; the volatile field makes sure a fully built instance is seen outside
     * the lock.
     */
    public static InterestTagManager getInstance() {
        if (instance == null) {
            synchronized (InterestTagManager.class) {
                if (instance == null) {
                    instance = new InterestTagManager();
                }
            }
        }
        return instance;
    }

    public final List<TagUserResponseResult.TagUserInfo> getUsersByTag(int i) {
        // Returns null for a tag id that no user in the last merge carried.
        return (List) this.tagUserMap.get(Integer.valueOf(i));
    }

    public final boolean isEmpty() {
        // True until both the tags and the user map are non-empty.
        return this.tags.isEmpty() || this.tagUserMap.isEmpty();
    }
}
