/*
 * Drives profile edits from the UI: each public update first shows a cancellable loading dialog
 * and checks for an active network. It then calls UserInfoUpdater with a listener that hides or
 * dismisses the dialog and shows a toast. The nickname path first screens the name through
 * AppConfigRepository on the io scheduler and continues on the main thread only when no bad word
 * is flagged. context, avatarPath and messageHandler are read directly by AvatarSaveTask,
 * AvatarUpdateListener and ProfileUpdateListener, and saveBitmap writes the image those classes
 * upload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class AvatarUploader {
    public Context context;
    /**
     * The constructor sets this to upload_avatar.jpg inside the logo directory, so saveBitmap
     * writes it as JPEG.
     */
    String avatarPath = null;
    /**
     * ProfileUpdateListener sends message 100 or 101 here after a profile update.
     */
    MessageHandler messageHandler;

    public static String getLogoDir() {
        // The suffix is appended with no separator, and the directory is created on each call if
        // missing, so callers can write into it at once.
        String logoDir = AppConfig4.getInstance().workDir + ".logo";
        if (!FilePathUtils.exists(logoDir)) {
            FilePathUtils.createDirectory(logoDir);
        }
        return logoDir;
    }

    public AvatarUploader(Context context, MessageHandler messageHandler) {
        this.context = context;
        this.messageHandler = messageHandler;
        this.avatarPath = getLogoDir() + "/upload_avatar.jpg";
    }

    public final void updateUserInfo(int userId, String token, String openId) {
        LoadingDialogHelper.showLoading(context, R.string.xiaoying_str_com_wait_tip,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        LoadingDialogHelper.dismiss();
                    }
                },
                true);
        // Without an active network the dialog just closes and nothing is sent, with no message
        // shown to the user.
        if (ActiveNetworkUtils.getActiveNetworkInfo(context) == null) {
            LoadingDialogHelper.dismiss();
            return;
        }
        UserInfoUpdater.updateSnsInfo(
                userId,
                token,
                openId,
                new IUserInfoModifyListener() {
                    @Override
                    public final void onUserInfoModifyFailure(String reason, String response) {
                        LoadingDialogHelper.hide();
                        // Code "29" carries a server message that is shown as is, and other codes
                        // get the generic sync-failure text.
                        if (reason.equals("29")) {
                            ToastUtils.show(context, response, 0);
                        } else {
                            ToastUtils.show(context, R.string.xiaoying_str_studio_work_synchronize_fail, 0);
                        }
                    }

                    @Override
                    public final void onUserInfoModifySuccess() {
                        LoadingDialogHelper.dismiss();
                        ToastUtils.show(context, R.string.xiaoying_str_com_task_state_success, 0);
                        DebugLogger.debug("更新成功");
                    }
                }
        );
    }

    public final void updateNickname(String nickname, String avatarPath, int type) {
        LoadingDialogHelper.showLoading(context, R.string.xiaoying_str_com_wait_tip,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        LoadingDialogHelper.dismiss();
                    }
                },
                true);
        // The nickname is checked before any profile update, and a failed request shows the
        // name-failure toast and closes the dialog.
        AppConfigRepository.postSwitchState(nickname, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public final void onError(Throwable throwable) {
                        ToastUtils.show(context, R.string.xiaoying_str_community_update_name_failed, 0);
                        LoadingDialogHelper.dismiss();
                    }

                    @Override
                    public final void onSuccess(Object obj) {
                        JsonParams result = (JsonParams) obj;
                        if (result != null) {
                            // Any nonzero hasBadword stops the flow with the sensitive-nickname
                            // toast, and zero lets the update proceed.
                            if (result.get("hasBadword").getAsInt() != 0) {
                                ToastUtils.show(context, R.string.xiaoying_str_community_sensitive_nickname, 0);
                                LoadingDialogHelper.dismiss();
                                return;
                            }
                            AvatarUploader uploader = AvatarUploader.this;
                            String nick = nickname;
                            // Inside the observer, avatarPath and nickname resolve to this
                            // method's parameters, because the avatarPath parameter shadows the
                            // field.
                            String path = avatarPath;
                            int userId = type;
                            // This check is reached only after screening succeeds, and being
                            // offline here closes the dialog silently.
                            if (ActiveNetworkUtils.getActiveNetworkInfo(uploader.context) == null) {
                                LoadingDialogHelper.dismiss();
                                return;
                            }
                            ProfileUpdateListener listener = new ProfileUpdateListener(uploader);
                            DebugLogger.debug("updateStudioProfile start");
                            // Fields other than nickname, path and type go as null or -1, and
                            // ProfileUpdateListener handles the outcome.
                            UserInfoUpdater.updateUserInfo(nick, path, userId, null, null, -1, null, null, listener);
                            DebugLogger.debug("updateStudioProfile start");
                        } else {
                            ToastUtils.show(context, R.string.xiaoying_str_community_update_name_failed, 0);
                            LoadingDialogHelper.dismiss();
                        }
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Returns false if the file cannot be opened or the stream fails to close, and true otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        BufferedOutputStream bufferedOutputStream;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(f));
        } catch (FileNotFoundException e) {
            return false;
        }
        String fileName = path.toUpperCase(Locale.US);
        // The format is PNG whenever ".PNG" appears anywhere in the upper-cased path, so
        // "a.png.jpg" becomes PNG and "upload_avatar.jpg" becomes JPEG; the quality of 80 applies
        // to JPEG.
        bitmap.compress(fileName.lastIndexOf(".PNG") != -1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
        try {
            bufferedOutputStream.close();
        } catch (IOException e2) {
            return false;
        }
        return true;
    }
}
