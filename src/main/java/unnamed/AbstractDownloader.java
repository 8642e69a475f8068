/*
 * Downloads items for a list adapter, tracking each transfer on the item itself and reporting
 * progress, failure and completion to the attached DownloadView. Subclasses supply the URL, the
 * file name and the validity check. download and downloadWithCallback check the item, the network
 * and the view, then call startDownload, which picks the target directory from the type field,
 * skips URLs already in pendingUrls, and attaches progress and state listeners. The type field is
 * shared state: downloadWithCallback rewrites it before each phase, and the value it leaves behind
 * decides the directory of later downloads. Two-phase downloads chain through the Callback, so the
 * second request starts only after the first one completes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.httpevent.EventCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

public abstract class AbstractDownloader<T extends DownloadItem> extends MvpPresenter<DownloadView> {
    private Context context;
    /**
     * Selects the target directory in getSubDirectory; 8, 20, 3, 6, 1000 and 1100 are mapped, and
     * any other value gives an empty directory.
     */
    int type;
    /**
     * URLs whose transfer is in flight; a URL is added before its request starts and removed on
     * error or completion, so a repeat request in between is dropped and a later one is allowed.
     */
    ArrayList<String> pendingUrls = new ArrayList<>();

    public interface Callback {
        void onComplete();
    }

    /**
     * Records a stats event only for TemplateListItem items and only for report types 8, 3 and 6;
     * other types record nothing.
     */
    private static void reportTemplateEvent(DownloadItem item, int type, String source) {
        if (item instanceof TemplateListItem) {
            TemplateListItem templateListItem = (TemplateListItem) item;
            if (type == 8) {
                EffectStatsRecorder.recordStickerInfo2(templateListItem.templateInfo.templateCode, templateListItem.templateInfo.titleFromTemplate, source);
            } else if (type == 3) {
                EffectStatsRecorder.recordSubtitleInfo2(templateListItem.templateInfo.templateCode, templateListItem.templateInfo.titleFromTemplate, source);
            } else if (type == 6) {
                EffectStatsRecorder.recordFxInfo2(templateListItem.templateInfo.templateCode, templateListItem.templateInfo.titleFromTemplate, source);
            }
        }
    }

    /**
     * step, totalSteps and progressOffset place this transfer within a multi-phase download; only
     * the transfer whose step equals totalSteps marks the item completed and notifies the view,
     * while callback runs after every completed transfer.
     */
    final void startDownload(T item, FontBinding fontBinding, int position, boolean notifySuccess, BaseQuickAdapter adapter, int reportType, String source, int step, int totalSteps, int progressOffset, Callback callback) {
        synchronized (this) {
            String downloadUrl = getDownloadUrl(item);
            String fileName = getFileName(item);
            String subDirectory = getSubDirectory();
            // A font binding replaces both URL and file name, so deduplication and the saved path
            // follow the font, not the item.
            if (fontBinding != null) {
                downloadUrl = fontBinding.fontUrl;
                fileName = fontBinding.fileName;
            }
            // Duplicates return before the stats event, so each in-flight URL is reported once,
            // and the view gets no callback for the dropped request.
            if (this.pendingUrls.contains(downloadUrl)) {
                return;
            }
            reportTemplateEvent(item, reportType, source);
            this.pendingUrls.add(downloadUrl);
            // Scales the reported progress when this download is one phase of a longer sequence.
            float coefficient = ((totalSteps == 0 || step == 0) ? 1.0f : (totalSteps * 1.0f) / step) * (100 - progressOffset) / 100f;
            Logger.log("BaseDownloader", "download coefficient " + coefficient);
            DownloadRequest.Builder builder = DownloadClient.download(downloadUrl, subDirectory, fileName);
            builder.priority = DownloadPriority.MEDIUM;
            DownloadRequest task = builder.build();
            final String url = downloadUrl;
            final String targetName = fileName;
            task.progressListener = new DownloadProgressListener() {
                @Override
                public final void onProgress(long downloaded, long total) {
                    int progress;
                    if (total != 0L) {
                        // The percentage is integer-divided first, then scaled and shifted: 50 of
                        // 200 bytes gives 25, times 0.75 is 18.75, stored as 18; in the second
                        // phase 200 of 200 gives 75 + 100 × 0.25 = 100.
                        progress = (int) (progressOffset + downloaded * 100L / total * coefficient);
                    } else {
                        // An unknown total length reports 0 instead of dividing by zero.
                        progress = 0;
                    }
                    Logger.log("BaseDownloader", "download process:url=" + url + ",progress=" + progress);
                    // Item fields and view calls change under the downloader's lock, the same lock
                    // startDownload holds, so these updates do not interleave with each other or
                    // with a request being set up.
                    synchronized (AbstractDownloader.this) {
                        Log.d("download->", "OpenTrimC : Progress name = " + getFileName(item) + progress);
                        item.progress = progress;
                        item.downloading = false;
                        ((DownloadView) AbstractDownloader.this.getMvpView()).onProgress(position, adapter);
                    }
                }
            };
            task.start(new DownloadStateListener() {
                @Override
                public final void onError(DownloadFailure error) {
                    Logger.log("BaseDownloader", "download fail:url=" + url);
                    // Removing the URL lets the same item be requested again.
                    AbstractDownloader.this.pendingUrls.remove(url);
                    synchronized (AbstractDownloader.this) {
                        Log.d("download->", "OpenTrimC : FAIL name = " + AbstractDownloader.this.getFileName(item));
                        item.completed = false;
                        // -1 is also the DownloadItem default, so the item's progress returns to
                        // its initial value.
                        item.progress = -1;
                        item.downloading = true;
                        ((DownloadView) AbstractDownloader.this.getMvpView()).onDownloadFailed(item, position, adapter);
                    }
                }

                @Override
                public final void onDownloadComplete() {
                    String path = subDirectory + targetName;
                    Logger.log("BaseDownloader", "download completed:url=" + url + ",path=" + path);
                    AbstractDownloader.this.pendingUrls.remove(url);
                    // The callback fires before the final-step check, so in a two-phase download
                    // it is what starts the next phase.
                    if (callback != null) {
                        callback.onComplete();
                    }
                    if (step == totalSteps) {
                        synchronized (AbstractDownloader.this) {
                            Log.d("download->", "OpenTrimC : COMPLETED name = " + AbstractDownloader.this.getFileName(item));
                            item.completed = true;
                            item.filePath = path;
                            item.downloading = false;
                            // notifySuccess picks between the two view callbacks; the font-only
                            // path of downloadWithCallback passes false, and every other path
                            // passes true.
                            if (notifySuccess) {
                                ((DownloadView) AbstractDownloader.this.getMvpView()).onDownloadSuccess(item, position, adapter);
                            } else {
                                ((DownloadView) AbstractDownloader.this.getMvpView()).onDownloadFinished(item, position, adapter);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each construction builds a new HTTP client with a no-op event callback and the device id,
     * and initializes DownloadClient with it.
     */
    public AbstractDownloader(Context context, int type) {
        this.context = context;
        this.type = type;
        OkHttpClient httpClient2 = ServiceFactory.createBuilder(new EventCallback() {
            @Override
            public final void onKVEvent(String eventName, HashMap<String, String> params) {
            }
        }, DeviceUserProxy.getDuid()).build();
        DownloadClient.initialize(AppContextProvider.getContext(), httpClient2);
    }

    private String getSubDirectory() {
        int currentType = this.type;
        if (currentType == 8) {
            return TemplatePaths.stickerDir;
        }
        if (currentType == 20) {
            return TemplatePaths.collageDir;
        }
        if (currentType == 3) {
            return TemplatePaths.subtitleDir;
        }
        if (currentType == 6) {
            return TemplatePaths.fxDir;
        }
        if (currentType == 1000) {
            return TemplatePaths.fontDir;
        }
        if (currentType == 1100) {
            return TemplatePaths.animationDir;
        }
        // With an unmapped type the saved path is the file name alone, since the path is
        // subDirectory + fileName.
        return "";
    }

    private void enqueueDownload(T item, int position, BaseQuickAdapter adapter, int reportType, String source) {
        synchronized (this) {
            // A single-phase request: step 1 of 1 with no offset gives coefficient 1, and success
            // goes to onDownloadSuccess.
            startDownload(item, null, position, true, adapter, reportType, source, 1, 1, 0, null);
        }
    }

    protected abstract String getDownloadUrl(T item);

    protected abstract String getFileName(T item);

    protected abstract boolean isInvalid(T item);

    public final void download(T item, int position, BaseQuickAdapter adapter, int reportType, String source) {
        // A null or invalid item, no network, or no attached view all return silently without
        // touching the item.
        if (item == null || isInvalid(item) || !NetworkUtils.isConnected(this.context, true) || getMvpView() == null) {
            return;
        }
        enqueueDownload(item, position, adapter, reportType, source);
    }

    public final void downloadWithCallback(final T item, FontBinding fontBinding, final int position, final BaseQuickAdapter adapter, int needDownloadType, final String source, final Callback callback) {
        if (item == null || isInvalid(item) || !NetworkUtils.isConnected(this.context, true) || getMvpView() == null) {
            return;
        }
        Logger.log("BaseDownloader", "needDownloadType" + needDownloadType);
        // Type 1 downloads only the font into the font directory; type 2 downloads the font, then
        // the item into the subtitle directory; any other value downloads the item alone with the
        // current type.
        if (needDownloadType == 1) {
            this.type = 1000;
            startDownload(item, fontBinding, position, false, adapter, 3, source, 1, 1, 0, new Callback() {
                @Override
                public final void onComplete() {
                    AbstractDownloader.Callback outerCallback = callback;
                    if (outerCallback != null) {
                        outerCallback.onComplete();
                    }
                }
            });
            return;
        }
        if (needDownloadType == 2) {
            // On the two-phase path the outer callback runs after the font phase, before the item
            // phase starts, and type is left at 3 for later downloads.
            this.type = 1000;
        } else {
            enqueueDownload(item, position, adapter, 3, source);
            return;
        }
        // First phase fills the progress up to 75; the second phase downloads the item itself from there.
        startDownload(item, fontBinding, position, true, adapter, 3, source, 4, 3, 0, new Callback() {
            @Override
            public final void onComplete() {
                AbstractDownloader.Callback outerCallback = callback;
                if (outerCallback != null) {
                    outerCallback.onComplete();
                }
                AbstractDownloader.this.type = 3;
                // Step 4 of 4 with offset 75 carries progress on from 75 to 100 and is the phase
                // that marks the item completed.
                AbstractDownloader.this.startDownload(item, null, position, true, adapter, 3, source, 4, 4, 75, null);
            }
        });
    }
}
