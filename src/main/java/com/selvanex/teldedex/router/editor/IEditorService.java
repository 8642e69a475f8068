package com.selvanex.teldedex.router.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The editor module's service, reached through BizServiceManager and EditorServiceProxy.
 */
public interface IEditorService extends IProvider {

    /**
     * Gives the VIP features a project uses.
     */
    interface VipCheckCallback {
        List<Integer> getVipFuncs();
    }

    boolean checkWatermark();

    /** Shows the watermark dialog when it applies (false: not shown); its buttons run onConfirm / onCancel. */
    boolean checkAndShowWatermarkDialog(Activity activity, Runnable onConfirm, Runnable onCancel);

    /** Exports the project again (without watermark) behind a progress dialog; ExportDialogDoneEvent tells the file. */
    void exportVideoWithDialog(Activity activity, boolean isSlideVideo, String prjUrl, int exportType, String title);

    boolean douyinNoWartermark();

    Map<String, String> getCurProjectMaterialInfo(Context context, int type);

    int getStudioDraftCount(Activity activity);

    void handleJoinEvent(Activity activity, String activityId, String hashTag, String title, String from);

    void launchEditorForTemplate(Activity activity, String themeId, Long ttid, String from);

    void setDraftSelectMode(Fragment fragment, boolean selectMode);

    void setProjectExtraInfo();

    void setTagInfo(String tag);

    void startAllInitService();

    Observable<String> zipPrjData(String projectPath);

    void checkIsShared(Activity activity, String projectId, VipCheckCallback callback, boolean export);

    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
