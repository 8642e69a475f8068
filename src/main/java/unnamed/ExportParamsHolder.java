/*
 * Mutable holder for one VideoExportParamsModel; the model is set at construction and can be
 * replaced later through the public field.
 */
package unnamed;

import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;

public final class ExportParamsHolder {

    public VideoExportParamsModel params;

    public ExportParamsHolder(VideoExportParamsModel params) {
        this.params = params;
    }

}
