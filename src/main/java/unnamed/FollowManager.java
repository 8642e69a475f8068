/*
 * Holds the follow state of each user, keyed by auid, and drives follow and unfollow requests
 * through BlacklistApi; getInstance returns the single shared instance. follow and unfollow write
 * the new state into followStates before sending the request. The RxJava callbacks then either
 * confirm it and update user info, caches and event reports, or write a fallback state.
 * refreshFollowList sends the version and timestamp of the last followed-users result, and
 * FollowListObserver and SaveFollowListTask store the answer.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.community.follow.api.model.FollowUserResult;
import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class FollowManager
{
    /**
     * Maps auid to state 0, 1 or 11; the map is public, and only getFollowState, putFollowState
     * and reset take the lock.
     */
    public HashMap<String, Integer> followStates;
    /**
     * Last followed-users result with status 1, written by FollowListObserver; refreshFollowList
     * reads its version and timestamp.
     */
    public FollowedUserResult followList;
    private static volatile FollowManager instance;
    
    private FollowManager(){
        this.followStates = new HashMap<String, Integer>();
    }
    
    public static boolean isValidFollowState(final int followState) {
        return followState == 1 || followState == 0 || followState == 11;
    }
    
    /**
     * Returns -1 for an auid that has never been stored.
     */
    public synchronized int getFollowState(final String auid) {
        if (this.followStates.containsKey(auid)) {
            return this.followStates.get(auid);
        }
        return -1;
    }
    
    public synchronized void putFollowState(final String auid, final int followState) {
        this.followStates.put(auid, followState);
    }
    
    /**
     * If nobody is logged in, the login screen is opened and the same follow call is repeated
     * after a successful login; cancel and failure drop the request. An invalid account also stops
     * here, before any state is changed.
     */
    public void follow(final Context context, final String ownerAuid, final String userResId, final String hasFollow, final boolean followedByInner, final FollowCallback followCallback) {
        if (!com.selvanex.teldedex.router.user.UserServiceProxy.isLogin()) {
            LoginTracker.record("followed");
            com.selvanex.teldedex.router.LoginRouter.startSettingBindAccountActivity(36865L, new com.selvanex.teldedex.router.LoginRouter.OnLoginListener() {
                @Override
                public void onLoginCancel() {
                }
                
                @Override
                public void onLoginFail() {
                }
                
                @Override
                public void onLoginSuccess() {
                    FollowManager.this.follow(context, ownerAuid, userResId, hasFollow, followedByInner, followCallback);
                }
            });
            return;
        }
        if (com.selvanex.teldedex.router.user.UserServiceProxy.checkAccountInvalid(com.selvanex.teldedex.router.user.UserServiceProxy.getUserId(), true)) {
            return;
        }
        // The state is stored, reported and passed to the callback before the request, so the
        // callback sees it before any response arrives; doFollow later confirms it or resets it to
        // 0.
        if (followedByInner) {
            EventReporter.reportWithJ(ownerAuid, 11);
            this.putFollowState(ownerAuid, 11);
            if (followCallback != null) {
                followCallback.onStateChanged(11, ownerAuid);
            }
        }
        else {
            EventReporter.reportWithJ(ownerAuid, 1);
            this.putFollowState(ownerAuid, 1);
            if (followCallback != null) {
                followCallback.onStateChanged(1, ownerAuid);
            }
        }
        this.doFollow(context, ownerAuid, userResId, hasFollow, followCallback);
    }
    
    public void unfollow(final Context context, final String ownerAuid, final FollowCallback followCallback) {
        // A user in state 11 cannot be unfollowed through this method, and the callback is not
        // called.
        if (this.getFollowState(ownerAuid) == 11) {
            return;
        }
        if (com.selvanex.teldedex.router.user.UserServiceProxy.checkAccountInvalid(com.selvanex.teldedex.router.user.UserServiceProxy.getUserId(), true)) {
            return;
        }
        // Set before subscribe, so the state reads 0 while the request is in flight.
        this.putFollowState(ownerAuid, 0);
        // Both callbacks below run on an io thread, so FollowCallback methods are called off the
        // main thread.
        BlacklistApi.unfollow(ownerAuid).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<FollowUserResult>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
            }
            
            @Override
            public void onSuccess(final FollowUserResult followUserResult) {
                // Entry 0 of result supplies the follow count saved on the logged-in user's info,
                // and entry 1 supplies the auid and fan count used for the reports and caches.
                final FollowUserResult.ResultBean resultBean = followUserResult.result.get(0);
                final FollowUserResult.ResultBean resultBean2 = followUserResult.result.get(1);
                final int follows = resultBean.followCount;
                final String auid = resultBean2.auid;
                final int fans = resultBean2.fanCount;
                final com.selvanex.teldedex.router.user.model.LoginUserInfo userInfo = com.selvanex.teldedex.router.user.UserServiceProxy.getUserInfo();
                if (userInfo != null) {
                    userInfo.follows = follows;
                    com.selvanex.teldedex.router.user.UserServiceProxy.saveLoginUserInfo(userInfo);
                }
                EventReporter.reportWithK(auid, fans);
                // Each store gets state 0 for the auid from the response, while the callback gets
                // the ownerAuid that was passed in.
                UserFollowStateUpdater.update(context, auid, 0);
                EventReporter.reportWithJ(auid, 0);
                TopUserCache.updateFollowFlag(context, auid, 0);
                RecommendUserStore.setFollowState(context, auid, 0);
                if (followCallback != null) {
                    followCallback.onUnfollowResult(true, ownerAuid);
                }
            }
            
            @Override
            public void onError(final Throwable t) {
                // Restores 1 whatever the state was before the call.
                FollowManager.this.putFollowState(ownerAuid, 1);
                if (followCallback != null) {
                    followCallback.onUnfollowResult(false, ownerAuid);
                }
            }
        });
    }
    
    /**
     * Fire-and-forget: the request runs on an io thread, and its result and any error are dropped.
     */
    public static void postFollowAction(final String auid, final String resId, final String extra) {
        BlacklistApi.getApi().flatMap(new FollowActionRequest(auid, resId, extra)).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
            }
            
            @Override
            public void onError(final Throwable t) {
            }
            
            @Override
            public void onSuccess(final Object result) {
            }
        });
    }
    
    /**
     * Same as postFollowAction, with the extra id passed into the request.
     */
    public static void postFollowActionById(final long id, final String auid, final String resId, final String extra) {
        BlacklistApi.getApi().flatMap(new FollowActionByIdRequest(id, auid, resId, extra)).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
            }
            
            @Override
            public void onError(final Throwable t) {
            }
            
            @Override
            public void onSuccess(final Object result) {
            }
        });
    }
    
    /**
     * Reads rows with followState 1 from the FollowedUserList provider. A non-empty keyword adds a
     * prefix match on nickName, so ab becomes the pattern ab%. Only auidDigest, nickName and
     * profileImage are copied into each bean.
     */
    public static List<FollowedUserResult.FollowingsBean> getFollowingList(final Context context, final String keyword) {
        final ArrayList<FollowedUserResult.FollowingsBean> list = new ArrayList<FollowedUserResult.FollowingsBean>();
        final Uri uri = ProviderConfig.getUri("FollowedUserList");
        String[] selectionArgs = { "1" };
        String selection = "followState =?";
        if (!TextUtils.isEmpty((CharSequence)keyword)) {
            selection = "nickName like ? AND followState =? ";
            selectionArgs = new String[] { keyword + '%', "1" };
        }
        final Cursor query = context.getContentResolver().query(uri, (String[])null, selection, selectionArgs, (String)null);
        // A null cursor yields an empty list.
        if (query == null) {
            return list;
        }
        while (query.moveToNext()) {
            final FollowedUserResult.FollowingsBean followingsBean = new FollowedUserResult.FollowingsBean();
            followingsBean.setAuiddigest(query.getString(query.getColumnIndex("auidDigest")));
            followingsBean.setNickName(query.getString(query.getColumnIndex("nickName")));
            followingsBean.setProfileImageUrl(query.getString(query.getColumnIndex("profileImage")));
            list.add(followingsBean);
        }
        query.close();
        return list;
    }
    
    public void refreshFollowList(final Context context, final RequestCallback<FollowedUserResult> requestCallback) {
        // With no stored result yet, version -1 and the current time are sent.
        long timestamp = System.currentTimeMillis();
        int followVersion = -1;
        if (this.followList != null) {
            followVersion = this.followList.getFollowVersion();
            timestamp = this.followList.getTimestamp();
        }
        // The response is handled by FollowListObserver on the main thread.
        BlacklistApi.getFollowedUsers(followVersion, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FollowListObserver(this, requestCallback, context));
    }
    
    private void doFollow(final Context context, final String ownerAuid, final String userResId, final String hasFollow, final FollowCallback callback) {
        // The lock covers only building and subscribing the chain; onSuccess and onError run later
        // on an io thread without it.
        synchronized (this) {
            BlacklistApi.getApi().flatMap(new FollowRequest(ownerAuid, userResId, hasFollow)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<FollowUserResult>() {
                @Override
                public void onSubscribe(final Disposable disposable) {
                }
                
                @Override
                public void onSuccess(final FollowUserResult followUserResult) {
                    final FollowUserResult.ResultBean resultBean = followUserResult.result.get(0);
                    final FollowUserResult.ResultBean resultBean2 = followUserResult.result.get(1);
                    final FollowUserResult.FollowRelationBean followRelationBean = followUserResult.followRelations.get(0);
                    final int follows = resultBean.followCount;
                    final String auid = resultBean2.auid;
                    final int fans = resultBean2.fanCount;
                    // requestFollow is checked first, so a response with both flags set ends in
                    // state 11. With neither flag set, no state, report or callback changes, and
                    // the value stored by follow stays.
                    final boolean followed = followRelationBean.followed == 1;
                    final boolean requestFollow = followRelationBean.requestFollow == 1;
                    if (requestFollow) {
                        FollowManager.this.putFollowState(ownerAuid, 11);
                        UserFollowStateUpdater.update(context, auid, 11);
                        EventReporter.reportWithJ(ownerAuid, 11);
                        if (callback != null) {
                            callback.onStateChanged(11, ownerAuid);
                        }
                    }
                    else if (followed) {
                        // Entry 0's follow count goes to the logged-in user's info and into
                        // FollowCountEvent, and entry 1's fan count goes to reportWithK.
                        final LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                        if (userInfo != null) {
                            userInfo.follows = follows;
                            UserServiceProxy.saveLoginUserInfo(userInfo);
                        }
                        EventReporter.reportWithK(auid, fans);
                        UserFollowStateUpdater.update(context, auid, 1);
                        EventReporter.reportWithJ(auid, 1);
                        TopUserCache.updateFollowFlag(context, auid, 1);
                        RecommendUserStore.setFollowState(context, auid, 1);
                        EventBus.getDefault().post(new FollowCountEvent(follows));
                        if (callback != null) {
                            callback.onFollowResult(true, ownerAuid);
                        }
                    }
                }
                
                @Override
                public void onError(final Throwable t) {
                    try {
                        // Each of three server error codes picks a toast string; any other code,
                        // or a response that does not parse, shows no toast.
                        final ServerErrorInfo errorInfo = ErrorResponseParser.parseErrorResponse(t);
                        if (errorInfo != null) {
                            int err_tips = -1;
                            if (errorInfo.errorCode == 873) {
                                err_tips = R.string.xiaoying_str_community_follow_error_blacklist;
                            }
                            else if (errorInfo.errorCode == 151) {
                                err_tips = R.string.xiaoying_str_com_outride_daily_follow_limit;
                            }
                            else if (errorInfo.errorCode == 153) {
                                err_tips = R.string.xiaoying_str_com_outride_total_follow_limit;
                            }
                            // err_tips stays -1 when no code matched, and Android resource ids are
                            // positive, so this check separates the two.
                            if (err_tips > 0) {
                                // the toast has to be shown on the main thread
                                Observable.just(err_tips).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(final Disposable disposable) {
                                    }
                                    
                                    @Override
                                    public void onError(final Throwable t) {
                                    }
                                    
                                    @Override
                                    public void onComplete() {
                                    }
                                    
                                    @Override
                                    public void onNext(final Integer resId) {
                                        ToastUtils.show(context, resId, 0);
                                    }
                                });
                            }
                        }
                    }
                    catch (Exception ex) {
                        // A failure while parsing or posting the toast is only logged, so the
                        // state reset below still happens.
                        ex.printStackTrace();
                    }
                    // Resets to 0 whatever the state was before follow, including the 11 that
                    // follow may have stored.
                    FollowManager.this.putFollowState(ownerAuid, 0);
                    if (callback != null) {
                        callback.onFollowResult(false, ownerAuid);
                    }
                }
            });
        }
    }
    
    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call this at the same time.
     */
    public static FollowManager getInstance() {
        if (FollowManager.instance == null) {
            synchronized (FollowManager.class) {
                if (FollowManager.instance == null) {
                    FollowManager.instance = new FollowManager();
                }
            }
        }
        return FollowManager.instance;
    }
    
    /**
     * onFollowResult and onUnfollowResult receive a success flag and the ownerAuid given to the
     * call; onStateChanged receives the new state and that auid.
     */
    public interface FollowCallback
    {
        void onFollowResult(final boolean p0, final String p1);
        
        void onUnfollowResult(final boolean p0, final String p1);
        
        void onStateChanged(final int p0, final String p1);
    }

    /** Forgets the follow states (logout). */
    public synchronized void reset() {
        // followList is kept, so the next refreshFollowList still sends its version and timestamp.
        this.followStates.clear();
    }
}
