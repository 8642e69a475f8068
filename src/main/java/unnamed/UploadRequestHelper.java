/*
 * Builds the PublishDraft that ShareUploadFragment submits, filling it from the share info, the
 * editor's current project templates and an activity lookup. cancelUpload hands a task id to
 * VideoDeleteService.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.Map;

public final class UploadRequestHelper {
    static PublishDraft buildUploadRequest(Context context, VideoUploadAndShareInfo shareInfo) {
        PublishDraft request = new PublishDraft();
        String coverPath = PublishUtils.replaceCoverWithBigThumb(shareInfo.videoCoverPath);
        // When the returned cover path differs, the original cover is first copied to it so that
        // the draft points at a copy of the cover.
        if (coverPath.compareTo(shareInfo.videoCoverPath) != 0) {
            FilePathUtils.copyFile(shareInfo.videoCoverPath, coverPath);
        }
        request.coverPath = coverPath;
        request.videoPath = shareInfo.videoFilePath;
        request.extension = shareInfo.videoDesc;
        // Separators are stripped, e.g. "1-2 3:4" becomes "1234".
        request.shootTime = shareInfo.videoCreateTime.replaceAll(":", "").replaceAll("-", "").replaceAll(" ", "");
        // The duration is in milliseconds, so dividing by 1000 formats whole seconds.
        request.subtitle = DateFormats.formatDuration(shareInfo.videoDuration / 1000);

        // The editor service and its template info are optional; any failure here is printed and
        // the draft goes on without template data.
        try {
            IEditorService serv = com.alibaba.android.arouter.launcher.ARouter
                    .getInstance().navigation(IEditorService.class);
            if (serv != null) {
                Map<String, String> taskInfo = serv.getCurProjectMaterialInfo(context, 0);
                if (taskInfo != null && taskInfo.containsKey("prjTemplates")) {
                    String templateinfo = taskInfo.get("prjTemplates");
                    DebugLogger.debug("publish template info : " + templateinfo);
                    if (!TextUtils.isEmpty(templateinfo)) {
                        request.uploadResult = new Gson().fromJson(templateinfo, JsonObject.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The slide theme id is added under "slideTemplate" as {"code": id}, and the object is
        // created when no template info was loaded.
        if (!TextUtils.isEmpty(shareInfo.applyThemeHexId)) {
            JsonObject subJson = new JsonObject();
            subJson.addProperty("code", shareInfo.applyThemeHexId);

            if (request.uploadResult == null) {
                request.uploadResult = new JsonObject();
                request.uploadResult.add("slideTemplate", subJson);
            } else {
                request.uploadResult.add("slideTemplate", subJson);
            }
        }

        // The activity id is the first non-empty value among activityID, activityData and a lookup
        // by video description, otherwise "".
        String activityId;
        if (!TextUtils.isEmpty(shareInfo.activityID)) {
            activityId = shareInfo.activityID;
        } else {
            if (!TextUtils.isEmpty(shareInfo.activityData)) {
                activityId = shareInfo.activityData;
            } else {
                if (!TextUtils.isEmpty(shareInfo.videoDesc)) {
                    activityId = PublishUtils.getActivityIdByTitle(context, shareInfo.videoDesc);
                } else {
                    activityId = "";
                }
            }
        }

        XYActivityInfoMgr.XYActivityInfo activityObj = XYActivityInfoMgr.getInstance().getActivityInfo(
                context, activityId);
        // The activity name is empty when no activity record is found.
        request.setActivity(activityId, activityObj != null ? activityObj.strTitle : "");
        // unlimit is true when the app state reports being outside China, and it is passed to the
        // permit flag builder.
        boolean unlimit = !AppStateModel.getInstance().isInChina();
        request.permitType = PublishUtils.updateFlags(1073741824, unlimit);

        request.tags = PublishUtils.joinTags(shareInfo.videoDesc);
        request.coverTitle = shareInfo.coverTitle;
        request.videoTitle = shareInfo.videoTitle;
        request.exportInfo = shareInfo.videoInfo;
        request.height = 1;
        request.setAddress("", "", "0", "0.0", "0.0");
        return request;
    }

    /**
     * Passes the id to addPublishTask; ShareUploadFragment calls this from its retry buttons.
     */
    public static void cancelUpload(String uploadId) {
        VideoDeleteService.getInstance().addPublishTask(AppContextProvider.getAppContext(), uploadId);
    }
}
