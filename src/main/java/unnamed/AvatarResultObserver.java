/*
 * Receives the result of an avatar upload request and relays it to an AvatarUploadCallback. A
 * result goes to onAvatarUploaded, and an error is turned into an error code and message for
 * onAvatarUploadFailed; a null callback silences both.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;

import java.io.IOException;

import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class AvatarResultObserver implements SingleObserver {
    final UserInfoUpdater.AvatarUploadCallback callback;

    public AvatarResultObserver(UserInfoUpdater.AvatarUploadCallback avatarUploadCallback) {
        this.callback = avatarUploadCallback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable throwable) {
        // These defaults stand when no parsable body exists: code 3000 and an empty message.
        String errorCode = "3000";
        String errorMsg = "";
        String message = throwable.getMessage();
        // An ApiException2 carries the response body, which replaces the throwable message as the
        // text to parse; if reading the body fails, the original message is kept.
        if (throwable instanceof ApiException2) {
            ApiResponse2 apiResponse2 = ((ApiException2) throwable).response;
            try {
                if (apiResponse2.body != null) {
                    message = apiResponse2.body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For a body {"errorCode":"401","msg":"denied"} this yields (401, denied); text that is
        // not a JSON object throws here and leaves (3000, empty).
        try {
            JSONObject jSONObject = new JSONObject(message);
            errorCode = jSONObject.optString("errorCode", "3000");
            errorMsg = jSONObject.optString("msg", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoUpdater.AvatarUploadCallback avatarUploadCallback = this.callback;
        if (avatarUploadCallback == null) {
            return;
        }
        avatarUploadCallback.onAvatarUploadFailed(errorCode, errorMsg);
    }

    @Override
    public final void onSuccess(Object obj) {
        ApplyUploadAvatarResult applyUploadAvatarResult = (ApplyUploadAvatarResult) obj;
        UserInfoUpdater.AvatarUploadCallback avatarUploadCallback = this.callback;
        if (avatarUploadCallback != null) {
            // A null result is reported as failure code 1 rather than passed on.
            if (applyUploadAvatarResult == null) {
                avatarUploadCallback.onAvatarUploadFailed("1", "result is null");
                return;
            }
            avatarUploadCallback.onAvatarUploaded(applyUploadAvatarResult);
        }
    }
}
