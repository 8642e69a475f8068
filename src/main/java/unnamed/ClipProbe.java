/*
 * Holds the values filled in by ClipImportHelper.probeClip; fields keep their defaults when
 * probing stops early, and qClip is the engine clip that buildTrimmedClipItem releases with
 * unInit.
 */
package unnamed;

import teldedex.engine.base.QUtils;
import teldedex.engine.clip.QClip;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModel;

/** Result of probing a media file for trim clip data. */
public final class ClipProbe {

    public ClipModel clipModel;
    public QClip qClip;
    public volatile boolean needTranscode = false;
    public QUtils.QVideoImportFormat importFormat = null;
    public int durationMs = 0;
    public VeMSize videoSize = null;
    public com.selvanex.mobile.engine.watermark.WatermarkDetector.WatermarkInfo watermarkInfo;
}
