/*
 * RxJava mapping step that returns ExportTaskController.exportProject for the project, context,
 * GIF flag, index, GIF model, output path and mute flag captured at construction. Every argument
 * is fixed, so each upstream item leads to a call with the same inputs.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.GifExpModel;
import io.reactivex.functions.Function;

final class ProjectExportFunction implements Function {

    private final DataItemProject project;
    private final Context context;
    private final boolean enableGif;
    private final int index;
    private final GifExpModel gifModel;
    private final String outputPath;
    private final boolean muted;

    public ProjectExportFunction(DataItemProject project, Context context, boolean enableGif, int index, GifExpModel gifModel, String outputPath, boolean muted) {
        this.project = project;
        this.context = context;
        this.enableGif = enableGif;
        this.index = index;
        this.gifModel = gifModel;
        this.outputPath = outputPath;
        this.muted = muted;
    }

    @Override
    public final Object apply(Object o) {
        // The incoming value is thrown away; the upstream emission only decides when the export
        // call happens.
        return ExportTaskController.exportProject(project, context, enableGif, index, gifModel, outputPath, muted);
    }

}
