/*
 * Upload callback for one publish step of a project, identified by step. Success advances the
 * delete-service step and gathers timing, size and host metrics. Failure builds an error message,
 * reports it once per listener, shows tips, and always finishes the task. Progress maps the step's
 * 0–100 progress into an overall range and stores and broadcasts it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

// 视频上传回调
public final class VideoUploadListener implements UploadListener {

    private UploadFileEntity fileInfo;

    private Context context;
    private String projectId;
    private String step;

    /**
     * Creation time; success duration is measured from here, so the listener should be built just
     * before the upload starts.
     */
    private final long startTime;

    /**
     * Cleared after the first failure report, so repeated failures on the same listener report
     * only once.
     */
    private boolean reportEnabled = true;
    private String errorMessage = null;

    public VideoUploadListener(Context context, String projectId, String step, UploadFileEntity fileInfo) {
        this.context = context.getApplicationContext();
        this.projectId = projectId;
        this.step = step;
        this.fileInfo = fileInfo;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(String remoteUrl) {
        VideoDeleteService.getInstance().advanceStep(context, projectId);

        // 成功上传视频埋点 //
        String strType;
        // Step "step_publish_upload_video" is tagged "3"; every other step is tagged "4".
        if(step.equals("step_publish_upload_video")) {
            strType = "3";
        }else {
            strType = "4";
        }
        long strDuration = System.currentTimeMillis() - startTime;
        long strSize = FilePathUtils.getFileSize(fileInfo.strLocalDest);
        String strDomain = fileInfo.destUrl;

        Map<String, String> ping = new HashMap<>();
        ping.put("UploadType", strType);
        ping.put("UploadDuration", "" + strDuration);
        ping.put("FileSize", "" + strSize);
        try {
            // Reduces the destination URL to its host; a malformed URL is logged and the full
            // string is kept.
            URL myURL = new URL(strDomain);
            strDomain = myURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ping.put("Domain", strDomain);
        ping.put("auid", UserServiceProxy.getUserId());

    }

    @Override
    public void onFailure(String serviceType, int errorCode, String msg) {

        // Code 2001 gets the local file path appended to the message.
        if (errorCode == 2001 && fileInfo != null) {
            msg += "[path=" + fileInfo.strLocalDest + "]";
        }

        // Only the first failure's message is kept; later failures reuse it.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "onUploadFailed():" + msg;
        }

        Map<String, String> err = new HashMap<>();
        err.put("ErrCode", "" + errorCode);
        err.put("errorMsg", errorMessage);
        PrefsManager.getInstance().setBoolean("pref_video_upload_err_key", true);

        // 错误发送错误日志 /
        if (reportEnabled) {
            // 错误的话需要显示具体是什么类型上传失败。 网络状态 上传状态//
            Map<String, String> map = new HashMap<>();
            String netType = ActiveNetworkUtils.getNetworkType(context);
            if (TextUtils.isEmpty(netType)) {
                netType = "None";
            }
            map.put(netType, "Failure");

            //上报视频发布问题 // 包含错误码以及错误信息
            String strResult = "Fail:" + errorCode + ":VideoFileUploadListener:reportUploadResult:";
            if (errorMessage != null) {
                strResult += errorMessage;
            }
            // For codes 7001 and 5001, the result is the bare error message without the "Fail:"
            // prefix.
            if (errorCode == 7001 || errorCode == 5001) {
                strResult = errorMessage;
            }
            String msgKey = step.equals("step_publish_upload_thumbnail") ? "publish.upload.thumbnail" : "publish.upload.video";
            VideoDeleteService.showErrorTip(context, "" + errorCode);
            com.selvanex.mobile.core.monitor.upload.report.UploadMonitor.onUploadError(errorCode, strResult);

            UploadStatReporter.reportUploadResult(errorCode, projectId, msgKey, serviceType, strResult);

            reportEnabled = false;
        }

        // Code 2001 also shows a missing-file toast and sends an upload event, on every call
        // rather than once.
        if (errorCode == 2001) {
            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_community_upload_error_file_no_exist, 0);
            VideoDeleteService.reportUploadEvent(fileInfo, 3);
        }
        // Runs on every failure regardless of reportEnabled.
        VideoDeleteService.getInstance().finishTask(context, projectId);
    }

    @Override
    public void onProgress(int progress) {
        Logger.debug("UploadProgress", String.valueOf(progress));
        int startProgress = 30; // 30 : video
        int ratio = 40;
        if (step.equals("step_publish_upload_project")) {
            startProgress = 21;
            ratio = 4;
        } else if (step.equals("step_publish_upload_thumbnail")) {
            startProgress = 26;
            ratio = 4;
        }

        // The project step maps to 21–25, thumbnail to 26–30, and any other step to 30–70.
        // Multiplication comes before integer division: video progress 50 gives 30 + 40*50/100 =
        // 50, while thumbnail progress 99 gives 26 + 396/100 = 29.
        int totalProgress = startProgress + ratio * progress / 100;
        PublishTaskStore.updateProgress(context, projectId, totalProgress);
        // 发送消息 更新进度
        CountedText event = new CountedText(projectId, totalProgress);
        EventBus.getDefault().post(event);
    }
}
