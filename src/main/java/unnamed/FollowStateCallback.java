/*
 * Receives the author's follow state fetched in VideoDetailPanel.bindVideoDetail. The first entry
 * of a non-empty result is cached in FollowManager under the user id. It is then sent to the
 * panel's FollowHandler as message 2 so updateFollowButton redraws the button, and finally
 * reported to the listener with true. A null or empty result, or an error, changes nothing.
 */
package unnamed;

import android.os.Message;

import com.selvanex.teldedex.community.follow.api.model.FollowStateResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class FollowStateCallback implements SingleObserver {
    final VideoDetailPanel panel;
    final String userId;

    @Override
    public final void onSuccess(Object o) {
        FollowStateResult bean = (FollowStateResult) o;
        if (bean.result != null && !bean.result.isEmpty()) {

            int state = bean.result.get(0).isFollowed;
            FollowManager.getInstance().putFollowState(userId, state);
            Message msg = new Message();
            msg.what = 2;
            // arg1 carries the state and obj the Boolean that FollowHandler reads as isClick.
            msg.arg1 = state;
            msg.obj = true;
            panel.uiHandler.sendMessage(msg);
            if (panel.listener != null) {
                panel.listener.onFollowStateChanged(state, true);
            }
        }
    }

    FollowStateCallback(VideoDetailPanel panel, String userId) {
        this.panel = panel;
        this.userId = userId;
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }
}
