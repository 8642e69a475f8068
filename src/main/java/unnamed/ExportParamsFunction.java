/*
 * RxJava mapping step that casts each incoming value to VideoExportParamsModel and returns what
 * ExportTaskController.exportWithParams gives for it, together with the owner, project, context,
 * project handle and ProjectManager captured at construction. Any other incoming type makes the
 * cast throw ClassCastException, which RxJava passes downstream as an error.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import io.reactivex.functions.Function;

final class ExportParamsFunction implements Function {

    private final ExportTaskController owner;
    private final DataItemProject project;
    private final Context context;
    private final ProjectHandle storyboard;
    private final ProjectManager observer;
    private final boolean enabled;

    public ExportParamsFunction(ExportTaskController owner, DataItemProject project, Context context, ProjectHandle storyboard, ProjectManager observer, boolean enabled) {
        this.owner = owner;
        this.project = project;
        this.context = context;
        this.storyboard = storyboard;
        this.observer = observer;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object o) {
        // The owner is passed in explicitly because exportWithParams is static, so this object
        // needs no reference to any outer instance.
        return ExportTaskController.exportWithParams(owner, project, context, storyboard, observer, (VideoExportParamsModel) o);
    }

}
