package unnamed;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Passes the avatar upload slot on to the upload step, or the failure to get one.
 */
final class AvatarUploadObserver implements SingleObserver<ApplyUploadAvatarResult> {
    private final UserInfoUpdater.AvatarUploadCallback callback;

    AvatarUploadObserver(UserInfoUpdater.AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(ApplyUploadAvatarResult result) {
        callback.onAvatarUploaded(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.onAvatarUploadFailed("1", String.valueOf(e.getMessage()));
    }
}
