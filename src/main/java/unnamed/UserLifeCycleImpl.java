/*
 * Hooks community state into user account events by extending BaseUserLifeCycle and calling super
 * first in each override. On login or token refresh it loads follow lists, message statistics and
 * other community data, unless CommConfigManager reports half-community support, in which case it
 * returns early. On logout it cancels VideoDeleteService work and resets the follow, like,
 * like-status and message statistics singletons. The Application context is fetched from
 * AppLifeCycle on each event rather than kept in a field.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.user.BaseUserLifeCycle;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserLifeCycleImpl extends BaseUserLifeCycle {


    @Override
    public void onLoginSuccess(boolean loginStatus) {
        super.onLoginSuccess(loginStatus);
        Application context = AppLifeCycle.getApplication();
        // In half-community mode none of the follow, IM, statistics or initializer work below
        // runs.
        if (CommConfigManager.getInstance().isHalfCommSupport()) {
            return;
        }
        FollowManager.getInstance().refreshFollowList(context, null);
        // The IM service is started only on login; token refresh does not call it.
        IMRouter.initIMService(context);
        MessageStatisticsManager.getInstance().fetchStatistics();
        CommunityInitializer.initialize(context);
    }

    @Override
    public void onLoginFailed() {
        super.onLoginFailed();
    }

    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();
        Context context = AppLifeCycle.getApplication();
        // VideoDeleteService work is cancelled before the per-user caches are cleared, so the next
        // account starts with empty state.
        VideoDeleteService.getInstance().cancelAll(context);
        FollowManager.getInstance().reset();
        LikeManager.getInstance().reset();
        LikeStatusCache.getInstance().reset();
        MessageStatisticsManager.getInstance().reset();
    }

    @Override
    public void onTokenRefreshSuccess() {
        super.onTokenRefreshSuccess();
        CommConfigManager configManager = CommConfigManager.getInstance();
        // This early return also skips the like and master-level initialisation at the end; login
        // never reaches those calls at all.
        if (configManager.isHalfCommSupport()) {
            return;
        }
        Application context = AppLifeCycle.getApplication();
        // When nobody is logged in, this block is skipped, but LikeManager, LikeStatusCache and
        // the master levels below are still initialised.
        if (UserServiceProxy.isLogin()) {
            MessageStatisticsManager.getInstance().fetchStatistics();
            CommunityInitializer.initialize(context);
            FollowManager.getInstance().refreshFollowList(context, null);
            // Badges are loaded only on refresh, not on login, and they use AppContextProvider's
            // context rather than the Application fetched above.
            UserBadgeLoader.loadUserBadges(AppContextProvider.getContext(),UserServiceProxy.getUserId(),null);
            // checkUserBindPhone may return null, and then no check runs. Otherwise the check is
            // subscribed on the io scheduler for both the work and the delivery.
            Observable<Boolean> observable = UserServiceProxy.checkUserBindPhone(true);
            if (observable != null) {
                // the result is ignored
                observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

        }
        LikeManager.getInstance().init();
        LikeStatusCache.getInstance().init();
        UserMasterLevelManager.getInstance().loadMasterLevels(context);
    }
}
