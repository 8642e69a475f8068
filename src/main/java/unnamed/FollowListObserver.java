/*
 * Receives the followed-users response requested by FollowManager.refreshFollowList and keeps it
 * on the manager when its status is 1. It then reports to the caller's callback and queues
 * SaveFollowListTask on an io thread to store the data.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class FollowListObserver implements SingleObserver<FollowedUserResult>
{
    final FollowManager manager;
    final RequestCallback callback;
    final Context context;
    
    @Override
    public void onError(final Throwable t) {
        t.printStackTrace();
        // On failure the callback gets false together with the list the manager already held,
        // which may be null.
        if (this.callback != null) {
            this.callback.onRequestResult(false, this.manager.followList);
        }
    }
    
    @Override
    public void onSubscribe(final Disposable disposable) {
    }
    
    FollowListObserver(final FollowManager manager, final RequestCallback callback, final Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(final FollowedUserResult followedUserResult) {
        // Any other status leaves the earlier list in place, yet the callback still reports true
        // and receives that earlier list.
        if (followedUserResult.getStatus() == 1) {
            this.manager.followList = followedUserResult;
        }
        if (this.callback != null) {
            this.callback.onRequestResult(true, this.manager.followList);
        }
        // Runs whatever the status. Errors are logged and reported to the callback.
        Schedulers.io().scheduleDirect(new SaveFollowListTask(this, followedUserResult));
    }
}
