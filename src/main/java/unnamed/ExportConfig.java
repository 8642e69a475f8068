/*
 * Mutable holder for one export job: its project, params, path, type, timing and progress. The
 * constructor sets retryCount, startTime and progress to zero, and the other fields keep Java
 * defaults.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;

public final class ExportConfig {
    public int retryCount;
    public VideoExportParamsModel exportParams;
    public String title;
    public DataItemProject project;
    public int exportType;
    public boolean enabled;
    public String filePath;
    public long duration;
    public boolean finished;
    public long startTime;
    public float progress;

    public ExportConfig() {
        this.retryCount = 0;
        this.startTime = 0;
        this.progress = 0.0f;
    }
}
