/*
 * Prepares publish data for a project being exported. The constructor looks up the export service,
 * registers the export listener for the host and request id, then fetches the project and
 * publish-detail info, and loads or creates the stored ProjectCommInfo record for the project id.
 * savePublishDetail later strips the hashtag from the to-do JSON, attaches user references and
 * writes the detail back through the same service. It therefore depends on the constructor having
 * set exportService and publishDetail.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.export.ExportPrjInfo;
import com.selvanex.teldedex.router.editor.export.IExportService;
import com.selvanex.teldedex.router.editor.export.PublishDetailInfo;

import org.json.JSONObject;

public final class PublishExportHelper {

    protected Context appContext;
    protected FragmentActivity host;
    public IExportService exportService;
    public String pendingContent = null;
    public ExportPrjInfo projectInfo;
    public ProjectCommInfo projectRecord;
    public PublishDetailInfo publishDetail;
    protected long exportRequestId;

    public boolean isInChina;

    public PublishExportHelper(FragmentActivity host, long reqId, boolean iIsRunning) {
        appContext = host.getApplicationContext();
        this.host = host;
        exportRequestId = reqId;

        isInChina = AppStateModel.getInstance().isInChina();

        exportService = BizServiceManager.getService(IExportService.class);
        // Without the service, every later field stays null and savePublishDetail cannot run.
        if (exportService == null) {
            return;
        }
        exportService.registerExportVideoListener(host, 0, reqId, iIsRunning);
        projectInfo = exportService.getExportPrjInfo(this.host);
        publishDetail = exportService.getPublishDetailInfo(this.host);
        if (projectInfo == null || publishDetail == null) {
            return;
        }

        // A missing record is replaced by a new one with only the project id set; when both of its
        // address fields are empty, gpsAccuracy is set to -1.
        projectRecord = PublishProjectRepository.getById(projectInfo._id);
        if (projectRecord == null) {
            projectRecord = new ProjectCommInfo();
            projectRecord.projectId = projectInfo._id;
            if (TextUtils.isEmpty(projectRecord.addressDetail) && TextUtils.isEmpty(projectRecord.address)) {
                projectRecord.gpsAccuracy = -1;
            }
        }
    }

    /**
     * Requires publishDetail and exportService from a constructor that reached the info lookups. A
     * to-do JSON that fails to parse is logged and skipped, and the save still goes ahead.
     */
    public final void savePublishDetail() {
        //clear hashtag info before saving
        if (!TextUtils.isEmpty(publishDetail.prjTodoContent)) {
            try {
                final JSONObject todoJson = new JSONObject(publishDetail.prjTodoContent);
                if (todoJson.has("hashtag")) {
                    todoJson.remove("hashtag");
                }
                publishDetail.updatePrjTodoContent(todoJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (publishDetail.referUserJson != null) {
            publishDetail.addDescUserRefer(publishDetail.referUserJson);
        }
        exportService.updatePublishDetailInfo(host, publishDetail);
    }

}
