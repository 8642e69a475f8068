/*
 * Turns media picked in a gallery into trimmed clips for the editor. parseClips probes every file
 * on an io thread and keeps only the files whose probe yields an engine clip that needs
 * transcoding. For each of these it builds a TrimedClipItemDataModel with its range, display size
 * and encoding type. Back on the main thread it starts an ExternalClipImporter, and parserCallback
 * relays that importer's events to the MediaSelectionListener. The single shared instance holds
 * the latest importer and listener, so cancelParse acts on the run started most recently, and a
 * later successful parseClips replaces both.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.base.utils.MediaSizeUtil;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class ClipImportManager {
    /**
     * Created lazily by getInstance and never cleared.
     */
    private static ClipImportManager instance;
    /**
     * Importer of the latest started run; cancelParse cancels it.
     */
    ExternalClipImporter fileParser;
    MediaSelectionListener clipListener;
    /**
     * Forwards importer events to clipListener: a clip's export starting, the end of the run with
     * every clip, the engine's success, a run stopped by a failed clip, and progress (as
     * ClipTrimManager does for ClipExportTask). parseClips assigns clipListener before the
     * importer starts, so it is set by the time events arrive.
     */
    NoOpExportListener parserCallback = new NoOpExportListener() {
        @Override
        public final void onPickerReset() {
            clipListener.onStart();
        }

        @Override
        public final void onClipsReplaced(List<TrimedClipItemDataModel> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (TrimedClipItemDataModel trimedClipItemDataModel : list) {
                // Each clip becomes a MediaModel with the exported path, the raw source path,
                // source type 0, the length of its range in the raw video as duration, and the
                // clip's id.
                arrayList.add(new MediaModel.Builder().filePath(trimedClipItemDataModel.mExportPath).rawFilepath(trimedClipItemDataModel.mRawFilePath).sourceType(0).duration(trimedClipItemDataModel.mVeRangeInRawVideo.getmTimeLength()).id(trimedClipItemDataModel.getId()).build());
            }
            clipListener.onLoaded(arrayList);
        }

        @Override
        public final void onClipsRemoved(List<TrimedClipItemDataModel> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            // Only a non-empty list produces onPause, and the clips themselves are not passed on.
            clipListener.onPause();
        }

        @Override
        public final void onClipsSelected(List<TrimedClipItemDataModel> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (TrimedClipItemDataModel trimedClipItemDataModel : list) {
                arrayList.add(new MediaModel.Builder().filePath(trimedClipItemDataModel.mExportPath).rawFilepath(trimedClipItemDataModel.mRawFilePath).sourceType(0).duration(trimedClipItemDataModel.mVeRangeInRawVideo.getmTimeLength()).id(trimedClipItemDataModel.getId()).build());
            }
            // The listener gets onFinish with no clip data.
            clipListener.onFinish();
        }

        @Override
        public final void onPositionChanged(int i) {
            DebugLogger.debug("VideoFileParser : 1 progress = ".concat(String.valueOf(i)));
            clipListener.onProgress(i);
        }
    };

    private ClipImportManager() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static ClipImportManager getInstance() {
        if (instance == null) {
            instance = new ClipImportManager();
        }
        return instance;
    }

    // 参数顺序：clips, callback, listener
    public final void parseClips(final List<MediaModel> clips, final BooleanCallback callback,
            final MediaSelectionListener listener) {
        // Single.just only seeds the chain and its value is ignored. The probing runs on an io
        // thread because the map step follows observeOn(Schedulers.io()).
        Single.just(true).observeOn(Schedulers.io()).map(new Function() {

            @Override
            public final Object apply(Object bool) throws Exception {
                ArrayList arrayList = new ArrayList();
                for (MediaModel mediaModel : clips) {
                    TrimedClipItemDataModel trimedClipItemDataModel = null;
                    // The probe opens an engine clip for the file, and the probe's qClip is
                    // released below whether or not the clip is kept.
                    ClipProbe probe = ClipImportHelper.probeClip(mediaModel.getFilePath(), false, true);
                    // A file is kept only if its clip opened and needs transcoding; any other file
                    // adds nothing to the list.
                    if (probe.qClip != null && probe.needTranscode) {
                        GRange rangeInFile = mediaModel.getRangeInFile();
                        TrimedClipItemDataModel trimedClipItemDataModel2 = new TrimedClipItemDataModel();
                        trimedClipItemDataModel2.isImage = false;
                        // With no usable range in the file, the whole clip from 0 is used. Its
                        // duration comes from the model, or from MediaDurationUtils when the
                        // model's duration is 0 or less; for example, a model duration of 12000
                        // gives VeRange(0, 12000).
                        if (rangeInFile == null || rangeInFile.getLength() <= 0) {
                            int duration = mediaModel.getDuration() <= 0 ? MediaDurationUtils.getDuration(mediaModel.getFilePath()) : (int) mediaModel.getDuration();
                            trimedClipItemDataModel2.mVeRangeInRawVideo = new VeRange(0, duration);
                        } else {
                            // A set range keeps its start and length, so left 2000 and length 5000
                            // give VeRange(2000, 5000).
                            trimedClipItemDataModel2.mVeRangeInRawVideo = new VeRange(rangeInFile.getLeftValue(), rangeInFile.getLength());
                        }
                        trimedClipItemDataModel2.mRawFilePath = mediaModel.getFilePath();
                        QUtils.QVideoImportFormat importFormat = probe.importFormat;
                        VeMSize videoSize = probe.videoSize;
                        // Rotation in degrees becomes quarter turns: 90 gives 1 and 270 gives 3,
                        // and only these pass true to computeDisplaySize; 0 and 180 give 0 and 2.
                        int rotation = mediaModel.getRotation() / 90;
                        VeMSize displaySize = ClipImportHelper.computeDisplaySize(importFormat, videoSize, rotation == 1 || rotation == 3);
                        trimedClipItemDataModel2.mStreamSizeVe = new VeMSize(displaySize.width, displaySize.height);
                        trimedClipItemDataModel2.mEncType = MediaSizeUtil.getEncType(probe.importFormat);
                        // This is always true here, since only clips that need transcoding reach
                        // this point.
                        trimedClipItemDataModel2.bCropFeatureEnable = probe.needTranscode;
                        trimedClipItemDataModel2.mId = mediaModel.getId();
                        trimedClipItemDataModel = trimedClipItemDataModel2;
                    }
                    if (probe.qClip != null) {
                        // Calls unInit on the probe's engine clip before the next file is probed.
                        probe.qClip.unInit();
                    }
                    if (trimedClipItemDataModel != null) {
                        arrayList.add(trimedClipItemDataModel);
                    }
                }
                return arrayList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {

            @Override
            public final void onError(Throwable th) {
                // Any exception during probing reports false, and no importer is started.
                if (callback != null) {
                    callback.onComplete(false);
                }
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onSuccess(Object list) {
                ArrayList arrayList = (ArrayList) list;
                // A null callback means nothing is started at all, even for a non-empty list. An
                // empty result reports false without creating an importer.
                if (callback != null) {
                    if (arrayList.isEmpty()) {
                        callback.onComplete(false);
                        return;
                    }
                    // The listener and importer are stored before start so parserCallback can
                    // reach clipListener as soon as events arrive. The callback then receives the
                    // boolean that start returns.
                    clipListener = listener;
                    fileParser = new ExternalClipImporter(AppContextProvider.getContext());
                    fileParser.listener = parserCallback;
                    fileParser.clips = arrayList;
                    callback.onComplete(fileParser.start());
                }
            }
        });
    }

    public final void cancelParse() {
        // Does nothing until the first importer has been created.
        if (this.fileParser != null) {
            this.fileParser.cancel();
        }
    }
}
