package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import io.reactivex.functions.Function;

/**
 * Carries export state into the chain; the incoming value must be a String (the output path),
 * because apply casts it before use.
 */
final class ProjectLoadFunction implements Function {

    private final ExportTaskController owner;
    private final Context context;
    private final ProjectManager observer;
    private final DataItemProject project;
    private final ProjectHandle storyboard;
    private final int mode;
    private final GifExpModel gifModel;

    public ProjectLoadFunction(ExportTaskController owner, Context context, ProjectManager observer, DataItemProject project, ProjectHandle storyboard, int mode) {
        this.owner = owner;
        this.context = context;
        this.observer = observer;
        this.project = project;
        this.storyboard = storyboard;
        this.mode = mode;
        // No GIF model is ever supplied here, so prepareExport always receives null for it.
        this.gifModel = null;
    }

    @Override
    public final Object apply(Object o) {
        // the value is the output path: the project's export parameters for it, then the export starts
        VideoExportParamsModel params = ExportTaskController.exportProject(project, context, gifModel != null, mode, gifModel, (String) o, false);
        return ExportTaskController.exportWithParams(owner, project, context, storyboard, observer, params);
    }

}
