/*
 * Shows a toast with duration argument 0 when the blacklist-add request ends: the success text on
 * success, or the network-inactive text for every error. The subscription is not kept.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Tells the user whether adding to the blacklist worked.
 */
public final class BlacklistAddCallback implements SingleObserver<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_add_blacklist_success, 0);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_com_msg_network_inactive, 0);
    }
}
