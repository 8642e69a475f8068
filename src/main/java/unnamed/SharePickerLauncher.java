/*
 * Launches SNS sharing for an upload item and handles confirmation and cancellation of the upload
 * item's delete dialog. The share path maps a button index to a numeric share type, and the
 * mapping depends on whether the app state reports China. The delete path shows a loading dialog,
 * asks VideoDeleteService to delete, then removes the local task and shows a toast for the
 * outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.HashMap;

import org.json.JSONObject;

public final class SharePickerLauncher {

    /**
     * Confirm handler for an upload item's delete dialog. It sends the request through
     * VideoDeleteService and drops the local task on success or on error code "301".
     */
    public static final class DeleteConfirmListener implements DialogBuilder.DialogClickListener {
        final SharePickerLauncher picker;
        final Activity activity;
        final Integer status;
        final UploadItem item;

        public DeleteConfirmListener(SharePickerLauncher outer, Activity activity, Integer status, UploadItem item) {
            this.picker = outer;
            this.activity = activity;
            this.status = status;
            this.item = item;
        }

        @Override
        public final void onClick(DialogBuilder dialog, DialogAction which) {
            // The loading dialog is dismissed on every outcome below, including a null success
            // result and a JSON parse failure.
            LoadingDialogHelper.show(activity, "", null, false);

            // status is unboxed here, so it must not be null. For any status other than 3 the
            // item's live status is set to 2 before the request is sent.
            if (status != 3) {
                item.statusLiveData.setValue(Integer.valueOf(2));
            }

            // The item is identified by thumbPath, and the flag is true only when statusCode
            // equals -1.
            VideoDeleteService.getInstance().addTask(activity, item.thumbPath, item.statusCode == -1, new ResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    JsonParams result = (JsonParams) data;

                    Activity toastActivity;
                    int messageId;

                    // A null result counts as a failed delete: the task stays in the list and the
                    // failure toast is shown.
                    if (result != null) {
                        // 删除本地的
                        UploadTaskManager.getInstance().removeTask(item);

                        LoadingDialogHelper.dismiss();
                        String puid = item.thumbPath;
                        // Status 3 tags the step as "upload fail"; any other status tags it as
                        // "upload".
                        String action = status == 3 ? "upload fail" : "upload";

                        HashMap<String, String> params = new HashMap<>();
                        params.put("step", action);
                        params.put("puid", puid);
                        MSize size = UploadVideoSp.getInstance().getUploadVideoSize(puid);
                        // The type entry is added only when a stored size exists for this puid.
                        if (size != null) {
                            params.put("type", UploadStatReporter.resolutionLabel(size));
                        }

                        toastActivity = activity;
                        messageId = R.string.xiaoying_str_studio_uploaded_video_deleted;
                    } else {
                        LoadingDialogHelper.dismiss();
                        toastActivity = activity;
                        messageId = R.string.xiaoying_str_studio_del_prj_msg_fail;
                    }

                    ToastUtils.show(toastActivity, messageId, 0);
                }

                @Override
                public final void onFailure(String errorData) {
                    super.onFailure(errorData);
                    try {
                        // errorData must be a JSON object. Malformed text throws, the exception is
                        // printed, and control falls through to the generic failure toast.
                        JSONObject res = new JSONObject(errorData);
                        String code = res.optString("errorCode", "");
                        // Only error code "301" is treated as a completed delete. A missing
                        // errorCode becomes "" through optString, so it takes the failure path.
                        if (code.equals("301")) {
                            // 删除本地的
                            PublishTaskStore.deleteProject(activity, item.thumbPath);
                            UploadTaskManager.getInstance().removeTask(item);

                            LoadingDialogHelper.dismiss();

                            ToastUtils.show(activity, R.string.xiaoying_str_studio_uploaded_video_deleted, 0);
                            // The early return keeps the failure toast below from being shown
                            // after the success toast.
                            return;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    LoadingDialogHelper.dismiss();

                    ToastUtils.show(activity, R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                }
            });
        }
    }

    public static final class CancelListener implements DialogInterface.OnCancelListener {
        final SharePickerLauncher picker;
        final Activity activity;

        public CancelListener(SharePickerLauncher outer, Activity activity) {
            this.picker = outer;
            this.activity = activity;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            new HashMap<>();
        }
    }

    /**
     * Silently returns when the context is not an Activity or the Activity is finishing, so no
     * share starts on a closing screen.
     */
    public static void showSharePicker(View view, UploadItem item, int index) {
        // 分享
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        if (activity.isFinishing()) {
            return;
        }
        int type;

        // index 0 and 1 pick the first two types, and any other index picks the third. For
        // example, outside China index 1 gives 31 and index 5 gives 28.
        if (AppStateModel.getInstance().isInChina()) {
            type = index == 0 ?
                    7 :
                    (index == 1 ? 6 : 11);
        } else {
            type = index == 0 ?
                    32 :
                    (index == 1 ? 31 : 28);
        }

        PublishItemShareHelper.shareToSns(activity, new PublishItem(item), type);
    }


}
