/*
 * Runs a cloud composite job and turns its events into progress, success and error calls on a
 * caller's CompositeCallback. init must run first: it starts CloudComposite with OssUploadHandler
 * as its uploader, so media the job uploads goes through OssService and comes back via
 * OssUploadListener. startComposite parses the business rule JSON, stores its id in the shared
 * static compositeId, builds a CompositeRequest and enqueues it with a CompositeResultListener.
 * That listener maps job states to stage values up to 25, then downloads the composed file,
 * scaling download progress into 25 to 100 before handing an OnlineCompositeResult to the caller.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.mobile.component.cloudcomposite.CloudComposite;
import com.selvanex.mobile.component.cloudcomposite.callback.BehaviorReporter;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeListener;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeTask;
import com.selvanex.mobile.component.cloudcomposite.callback.MediaType;
import com.selvanex.mobile.component.cloudcomposite.callback.Uploader;
import com.selvanex.mobile.component.cloudcomposite.callback.Uploader.UploadListener;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeConfig;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeRequest;
import com.selvanex.mobile.component.oss.OssService;
import com.selvanex.mobile.component.oss.UploadRequest;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.selvanex.mobile.platform.download.DownloadException;
import com.selvanex.mobile.platform.download.DownloadListener;
import com.selvanex.mobile.platform.download.DownloadTask;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class CloudCompositeManager {
    private static final String TAG = "CloudCompositeManager";
    private static Context appContext;
    /**
     * Id of the most recently started job, written by startComposite and read by reportCost and
     * reportUrlCost; it is shared by all jobs, so starting a second job before the first ends
     * replaces it.
     */
    private static String compositeId = "";

    public static final CloudCompositeManager instance = new CloudCompositeManager();

    private CloudCompositeManager() {}

    /**
     * Caller-side sink for one job: onProgress2 gets stage values from stateToProgress and then
     * download progress from 25 to 100, and onError gets either the composite library's own code
     * or -1 for timeout, failure and download errors.
     */
    public interface CompositeCallback {
        void onSuccess(OnlineCompositeResult result);

        void onError(int errorCode, String msg);

        void onProgress2(int progress);
    }

    /**
     * Stages step by 5 from IDEL (1) up to SUCCESS (25), the failure, stop and timeout states give
     * -1, and null or any state not listed gives 0; 25 is where download progress in onResult
     * takes over.
     */
    public static final int stateToProgress(CompositeListener.CompositeState state) {
        if (state != null) {
            switch (state) {
                case IDEL:
                    return 1;
                case COMPRESS:
                    return 5;
                case UPLOAD:
                    return 10;
                case COMPOSITE:
                    return 15;
                case QUERY:
                    return 20;
                case SUCCESS:
                    return 25;
                case FAILURE:
                case FAILURE_FORCEMAKE:
                case STOP:
                case TIMEOUT:
                    return -1;
            }
        }
        return 0;
    }

    /**
     * Only 0 selects VIDEO; every other code, negative ones included, selects IMAGE.
     */
    public static MediaType mediaTypeOf(int mediaType) {
        return mediaType != 0 ? MediaType.IMAGE : MediaType.VIDEO;
    }

    /**
     * Reads templateExtend.dataType, where templateExtend is read as a string and parsed again,
     * and returns 0 for "0", 2 for "1" and 1 for any other value. Empty input, a missing dataType
     * key or a templateExtend that fails to parse give 2, while malformed outer JSON is rethrown
     * unchecked through sneakyThrow instead of being caught.
     */
    public static int getSourceMode(String eventContent) {
        Intrinsics.checkNotNullParameter(eventContent, "eventContent");
        if (TextUtils.isEmpty(eventContent)) {
            return 2;
        }
        JSONObject content;
        try {
            content = new JSONObject(eventContent);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        try {
            JSONObject templateExtend = new JSONObject(content.optString("templateExtend"));
            if (!templateExtend.has("dataType")) {
                return 2;
            }
            String dataType = templateExtend.optString("dataType");
            if (dataType == null) {
                return 1;
            }
            // 48 and 49 are the String hashCodes of "0" and "1"; the equals check after each hash
            // match confirms the text, so "0" gives 0, "1" gives 2 and anything else gives 1.
            int hashCode = dataType.hashCode();
            if (hashCode == 48) {
                if (dataType.equals("0")) {
                    return 0;
                }
                return 1;
            }
            if (hashCode != 49 || !dataType.equals("1")) {
                return 1;
            }
            return 2;
        } catch (Exception e) {
            Log.e(TAG, "[getSourceMode]", e);
            return 2;
        }
    }

    /**
     * Returns templateExtend.templateDuration as an int, or 0 when the input is empty, the key is
     * absent or templateExtend does not parse; as in getSourceMode, malformed outer JSON escapes
     * as an unchecked JSONException.
     */
    public static int getTemplateDuration(String eventContent) {
        Intrinsics.checkNotNullParameter(eventContent, "eventContent");
        if (TextUtils.isEmpty(eventContent)) {
            return 0;
        }
        JSONObject content;
        try {
            content = new JSONObject(eventContent);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        try {
            try {
                JSONObject templateExtend = new JSONObject(content.optString("templateExtend"));
                if (!templateExtend.has("templateDuration")) {
                    return 0;
                }
                return templateExtend.optInt("templateDuration");
            } catch (Exception e) {
                Log.e(TAG, "[templateDuration]", e);
                return 0;
            }
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Both the outer and the nested parse sit in one try here, so any malformed input yields 0
     * instead of throwing, and a missing materialMin also yields 0 through optInt.
     */
    public static int getMaterialMin(String eventContent) {
        Intrinsics.checkNotNullParameter(eventContent, "eventContent");
        if (TextUtils.isEmpty(eventContent)) {
            return 0;
        }
        try {
            return new JSONObject(new JSONObject(eventContent).optString("templateExtend")).optInt("materialMin");
        } catch (Exception e) {
            Log.e(TAG, "[getMaterialMin]", e);
            return 0;
        }
    }

    /**
     * Same lookup as getMaterialMin for materialMax, with the same 0 fallback on empty, malformed
     * or missing input.
     */
    public static int getMaterialMax(String eventContent) {
        Intrinsics.checkNotNullParameter(eventContent, "eventContent");
        if (TextUtils.isEmpty(eventContent)) {
            return 0;
        }
        try {
            return new JSONObject(new JSONObject(eventContent).optString("templateExtend")).optInt("materialMax");
        } catch (Exception e) {
            Log.e(TAG, "[getMaterialMax]", e);
            return 0;
        }
    }

    /**
     * True only when the rule's top-level fileType equals the string "100"; an empty rule gives
     * false, and invalid JSON throws to the caller.
     */
    private static boolean isVideoType(String templateRule) throws JSONException {
        if (TextUtils.isEmpty(templateRule)) {
            return false;
        }
        return TextUtils.equals(new JSONObject(templateRule).optString("fileType"), "100");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Must run before startComposite, since it registers the uploader and reporter that
     * CloudComposite uses for every enqueued job and initialises OssService for OssUploadHandler.
     */
    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CloudComposite.start(context, new OssUploadHandler(), new NoopReporter());
        OssService.init(context, null);
        appContext = context;
    }

    /**
     * Called from OssUploadListener after a successful upload; cost is milliseconds measured with
     * SystemClock.elapsedRealtime, paired with the current compositeId.
     */
    public static final void reportCost(long cost) {
        Map params = new HashMap<>();
        params.put("cost", String.valueOf(cost));
        params.put("ttid", compositeId);
    }

    public static final void reportUrlCost(String url, long cost) {
        Map params = new HashMap<>();
        params.put("cost", String.valueOf(cost));
        params.put("url", String.valueOf(url));
        params.put("ttid", compositeId);
    }

    /**
     * Takes the ttid explicitly, unlike the two cost methods, so each CompositeResultListener tags
     * its own job even after compositeId has moved on.
     */
    public static final void reportResult(boolean result, String ttid) {
        Map params = new HashMap<>();
        params.put("result", result ? "成功" : "失败");
        params.put("ttid", ttid);
    }

    /**
     * Returns silently on an empty rule; otherwise the rule must be valid JSON or JSONException
     * reaches the caller. mediaList must be non-null, because its size is logged before any check.
     * The rule's id becomes the ttid for the request and listener, and the media list is copied
     * into a new ArrayList so later changes to the caller's list do not reach the request.
     */
    public static void startComposite(final String businessRule, final CompositeCallback callback, List<? extends CompositeRequest.Media> mediaList, boolean isTemplate, MediaType resolution) throws JSONException {
        Log.i(TAG, "[composite] " + businessRule + " size: " + mediaList.size());
        if (TextUtils.isEmpty(businessRule)) {
            return;
        }
        JSONObject json = new JSONObject(businessRule);
        String id = json.optString("id");
        Intrinsics.checkNotNullExpressionValue(id, "id");
        final String ttid = id;
        compositeId = id;
        CompositeRequest compositeRequest;
        // Template jobs also pass the id, package URL and list from CompositeSettings, which fall
        // back to built-in defaults when app config leaves them empty.
        if (isTemplate) {
            CompositeSettings settings = new CompositeSettings();
            compositeRequest = new CompositeRequest(false, isVideoType(businessRule) ? MediaType.VIDEO : MediaType.IMAGE, AppStateModel.getInstance().getCountryCode(), ClickThrottle.getKey(), json.optString("templateRule"), ttid, json.optString("url"), new ArrayList<CompositeRequest.Media>(mediaList), true, settings.templateId, settings.templateUrl, settings.templateList);
        } else {
            compositeRequest = new CompositeRequest(false, isVideoType(businessRule) ? MediaType.VIDEO : MediaType.IMAGE, AppStateModel.getInstance().getCountryCode(), ClickThrottle.getKey(), json.optString("templateRule"), ttid, json.optString("url"), new ArrayList<CompositeRequest.Media>(mediaList));
        }
        // The third config argument is 1024 only when resolution is IMAGE and -1 otherwise; the
        // listener captures ttid and callback for this one job.
        CloudComposite.enqueue(new CompositeConfig(5000, 5, resolution == MediaType.IMAGE ? 1024 : -1, compositeRequest), new CompositeResultListener(ttid, callback));
    }

    public static final class NoopReporter implements BehaviorReporter {
        @Override
        public void report(String event, Map<String, String> property) {
        }
    }

    /**
     * Bridges library events for one job to the caller's callback; keeping ttid here ties reports
     * to this job even if compositeId is later overwritten.
     */
    public static final class CompositeResultListener implements CompositeListener {

        final String ttid;

        final CompositeCallback callback;

        CompositeResultListener(String ttid, CompositeCallback callback) {
            this.ttid = ttid;
            this.callback = callback;
        }

        @Override
        public void onResult(CompositeTask compositeTask, CloudCompositeQueryResponse cloudCompositeResult) {
            Log.i(CloudCompositeManager.TAG, "[onSuccess] taskId: " + (compositeTask == null ? null : compositeTask.getFileId()));
            CloudCompositeManager.reportResult(true, ttid);
            String fileUrl = cloudCompositeResult != null && cloudCompositeResult.data != null ? cloudCompositeResult.data.fileUrl : null;
            String coverUrl = cloudCompositeResult != null && cloudCompositeResult.data != null ? cloudCompositeResult.data.coverImageUrl : null;
            String fileName = "VM_Video_" + System.currentTimeMillis() + ".mp4";
            final String saveDir = AppConfig4.getInstance().savePath + "CloudComp" + File.separator;
            final long startTime = SystemClock.elapsedRealtime();
            final String savedName = fileName;
            final String remoteUrl = fileUrl;
            final String coverImageUrl = coverUrl;
            ServiceFactory.getDownloader().download(new DownloadTask(remoteUrl, saveDir, fileName), new DownloadListener() {
                @Override
                public void onProgress(long downloadSize, long totalSize) {
                    // Download progress fills the remaining 25 to 100 range: for 400 of 800 bytes,
                    // 0.5 times 100 times 0.75 is 37.5, the int cast gives 37, and adding 25 gives
                    // 62.
                    float fraction = (float) downloadSize / totalSize;
                    CompositeCallback compositeCallback = callback;
                    if (compositeCallback != null) {
                        compositeCallback.onProgress2((int) (fraction * 100.0f * 0.75f) + 25);
                    }
                }

                @Override
                public void onComplete() {
                    // The local path joins saveDir and the same file name given to the
                    // DownloadTask; the download's elapsed time is reported only after the
                    // callback has run.
                    OnlineCompositeResult result = new OnlineCompositeResult(saveDir + savedName, remoteUrl, coverImageUrl, ttid);
                    CompositeCallback compositeCallback = callback;
                    if (compositeCallback != null) {
                        compositeCallback.onSuccess(result);
                    }
                    CloudCompositeManager.reportUrlCost(remoteUrl, SystemClock.elapsedRealtime() - startTime);
                }

                @Override
                public void onError(DownloadException e) {
                    CompositeCallback compositeCallback = callback;
                    if (compositeCallback != null) {
                        // Download failures are reported with code -1 and a fixed message; nothing
                        // from the exception reaches the caller.
                        compositeCallback.onError(-1, "download error");
                    }
                }
            });
        }

        @Override
        public void onStateChanged(CompositeTask compositeTask, CompositeListener.CompositeState compositeState) {
            Log.i(CloudCompositeManager.TAG, "[onNext] taskId: " + (compositeTask == null ? null : compositeTask.getFileId()) + " state: " + compositeState);
            if (compositeState == CompositeListener.CompositeState.TIMEOUT) {
                CompositeCallback compositeCallback = this.callback;
                if (compositeCallback != null) {
                    compositeCallback.onError(-1, "TimeOut");
                }
            } else if (compositeState == CompositeListener.CompositeState.FAILURE || compositeState == CompositeListener.CompositeState.FAILURE_FORCEMAKE) {
                CompositeCallback compositeCallback = this.callback;
                if (compositeCallback != null) {
                    compositeCallback.onError(-1, "Failure");
                }
            } else if (compositeState != CompositeListener.CompositeState.STOP && compositeState != CompositeListener.CompositeState.COMPOSITE) {
                CompositeCallback compositeCallback = this.callback;
                if (compositeCallback != null) {
                    compositeCallback.onProgress2(CloudCompositeManager.stateToProgress(compositeState));
                }
            }
        }

        @Override
        public void onError(CompositeTask compositeTask, String error, int errorCode, CompositeListener.CompositeState compositeState, boolean cloudError) {
            Log.e(CloudCompositeManager.TAG, "[onFailure] taskId: " + (compositeTask == null ? null : compositeTask.getFileId()) + ' ' + error + ' ' + errorCode + ' ' + compositeState);
            CloudCompositeManager.reportResult(false, ttid);
            CompositeCallback compositeCallback = this.callback;
            if (compositeCallback != null) {
                compositeCallback.onError(errorCode, error);
            }
        }
    }

    /**
     * CloudComposite calls upload for each media file: the Uri's path is both the file to send
     * and, with the current millis appended, the input for the object key. A null uri leaves
     * filePath null and builds the key from the text null followed by the millis. The start time
     * travels with OssUploadListener for cost reporting.
     */
    public static final class OssUploadHandler implements Uploader {

        @Override
        public void upload(Uri uri, MediaType resolution, UploadListener uploadListener) {
            long startTime = SystemClock.elapsedRealtime();
            UploadRequest uploadRequest = new UploadRequest.Builder().listener(new OssUploadListener(uploadListener, uri, startTime)).filePath(uri == null ? null : uri.getPath()).build();
            OssService.upload(FileNameUtils.buildKey(Intrinsics.stringPlus(uri == null ? null : uri.getPath(), Long.valueOf(System.currentTimeMillis()))), uploadRequest);
        }
    }
}
