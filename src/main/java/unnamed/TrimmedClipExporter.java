/*
 * Exports one trimmed clip. startExport builds a single-clip storyboard, sets its first clip's
 * range to the trimmed span, picks an unused .m4a path in the cover cache directory and starts an
 * ExportManager. Engine events reach the public listener through exportCallback, which translates
 * them into ExportCallback calls. Construct it with a context and output directory, set listener,
 * then call startExport; each call overwrites the stored item, storyboard and exporter.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.mobile.engine.tools.storyboard.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.util.FileUtil;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.export.ExportManager;

import java.io.File;

public class TrimmedClipExporter {
  private static final String TAG = "pcq";
  /**
   * Replaced by every startExport call that gets past the range setup.
   */
  private volatile ExportManager exporter;
  private Context context;
  private TrimedClipItemDataModel clipItemData;
  private String outputDir;
  private QStoryboard storyboard;
  private EmptyExportCallback exportCallback = new EmptyExportCallback() {
    @Override
    public final void onProgress(float progress) {
      // Progress is truncated to an int, e.g. 42.9 becomes 42.
      super.onProgress(progress);
      if (TrimmedClipExporter.this.listener != null) {
        TrimmedClipExporter.this.listener.onProgress((int)progress);
      }
    }

    @Override
    public final void onStart() {
      super.onStart();
    }

    @Override
    public final void onSuccess() {
      super.onSuccess();
      if (TrimmedClipExporter.this.listener != null) {
        TrimmedClipExporter.this.listener.onFinished();
      }
    }

    @Override
    public final void onCancel() {
      super.onCancel();
      if (TrimmedClipExporter.this.listener != null) {
        TrimmedClipExporter.this.listener.onCancelled();
      }
    }

    @Override
    public final void onOutputSaved(String path) {
      super.onOutputSaved(path);
      if (TrimmedClipExporter.this.listener != null) {
        TrimmedClipExporter.this.listener.onWarning(path);
      }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
      super.onError(errorCode, errorMsg);
      if (TrimmedClipExporter.this.listener != null) {
        TrimmedClipExporter.this.listener.onError(errorCode);
      }
    }
  };

  /**
   * Read at every event, so it may be set after construction; while null, events are dropped.
   */
  public ExportCallback listener;

  public final void startExport(TrimedClipItemDataModel clipItem) {
    // A missing context or a non-positive stream width or height ends the call with no listener
    // event, unlike the storyboard failure below, which reports code 0.
    if (context == null) {
      return;
    }
    this.clipItemData = clipItem;
    VeMSize streamSize = clipItem.mStreamSizeVe;
    if (streamSize.width <= 0 || streamSize.height <= 0) {
      return;
    }
    this.storyboard = StoryboardOps.createStoryboard(clipItemData);
    if (storyboard == null || storyboard.getClipCount() == 0
            || storyboard.getClip(0) == null) {
      notifyError(0);
      return;
    }
    VeRange veRange = clipItem.mVeRangeInRawVideo;
    int startPosition = veRange.getmPosition();
    // A negative start is clamped to 0 while the length is kept: position -200 with length 3000
    // becomes (0, 3000).
    startPosition = startPosition >= 0 ? startPosition : 0;
    int timeLength = veRange.getmTimeLength();
    QRange qrange = new QRange();
    qrange.set(0, startPosition);
    qrange.set(1, timeLength);
    int err = storyboard.getClip(0).setProperty(12292, qrange);
    if (err != 0) {
      notifyError(err);
      return;
    }
    exporter = new ExportManager(false, storyboard, exportCallback);
    VideoExportParamsModel exportParamsModel = new VideoExportParamsModel();
    exportParamsModel.encodeType = StoryboardOps.getEncodeType();
    exportParamsModel.decodeType = StoryboardOps.getDecodeType();
    exportParamsModel.actionType = 3;
    String clipName = FileUtil.getFileName(clipItemData.mRawFilePath);
    // The clip name is appended to the cache directory without adding a separator.
    String cacheDir = CoverTitleStore.getCoverCacheDir(outputDir);
    String outputPath = cacheDir + clipName;
    outputPath = outputPath + ".m4a";
    int index = 0;
    // Pick an output name that does not clash with an existing file.
    while (true) {
      File file = new File(outputPath);
      // Only an existing regular file counts as a clash; if clipName.m4a is taken, the loop tries
      // clipName_0.m4a, then clipName_1.m4a, and so on.
      if (!file.isFile() || !file.exists()) {
        break;
      }
      outputPath = cacheDir + clipName;
      outputPath = outputPath + "_" + index + ".m4a";
      index++;
    }
    exportParamsModel.assignedPath = outputPath;
    err = exporter.exportWithSizeAndType(exportParamsModel, streamSize, clipItemData.mEncType);
    if (err != 0) {
      notifyError(err);
      return;
    }
    if (listener != null) {
      listener.onStarted();
    }
  }

  private void notifyError(int err) {
    if (listener != null) {
      listener.onError(err);
    }
  }

  public TrimmedClipExporter(Context context, String outputDir) {
    this.context = context;
    this.outputDir = outputDir;
  }
}
