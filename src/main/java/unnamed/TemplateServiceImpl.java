/*
 * Answers other modules' template requests. It reports a template as installed when XytManager has
 * info for its id. A download starts a fresh TemplateDownloadManager for each call and passes its
 * progress and result events to the caller's callback.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.router.template.ITemplateService;
import com.selvanex.teldedex.router.template.TemplateAPICallback;
import com.selvanex.teldedex.template.data.TemplateDownloadManager;

/**
 * The template module's service for other modules: is a template installed, and its download and
 * install (TemplateDownloadManager), told to the caller's callback.
 */
public final class TemplateServiceImpl implements ITemplateService {

    /**
     * Needs no setup; each call below works on its own.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean checkXytExist(Context context, long templateId) {
        // A non-null info from XytManager is the only test for an installed template.
        return XytManager.getXytInfo(templateId) != null;
    }

    @Override
    public void downloadXyt(Context context, long templateId, String url, final TemplateAPICallback callback) {
        // Only progress and result are overridden and forwarded. The callback is used without a
        // null check, so callers must pass one.
        new TemplateDownloadManager(context, new TemplateDownloadManager.NoOpDownloadListener() {
            @Override
            public void onXytDownloadProgress(long ttid, int progress) {
                callback.onXytDownloadProgress(ttid, progress);
            }

            @Override
            public void onXytDownloadResult(Long ttid, boolean success) {
                callback.onXytDownloadResult(ttid, success);
            }
        }).addTemplate(templateId, url);
    }
}
