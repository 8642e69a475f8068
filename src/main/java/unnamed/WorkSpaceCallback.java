/*
 * Handles the outcome of loading a draft's workspace. Success posts editor launch info for the
 * draft and failure posts null. Both outcomes are reported to DraftBehaviourReport, with zero
 * codes on success.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import kotlin.jvm.internal.Intrinsics;

public final class WorkSpaceCallback implements ProjectLoadCallback {
   final DraftViewModel viewModel;
   final ProjectEntity entity;

   public WorkSpaceCallback(DraftViewModel viewModel, ProjectEntity entity) {
      this.viewModel = viewModel;
      this.entity = entity;
   }

   @Override
   public final void onSuccess(ProjectHandle qeWorkSpace) {
      Intrinsics.checkNotNullParameter(qeWorkSpace, "qeWorkSpace");
      // The info marks a draft opened from the studio and carries the stored project path. It
      // takes nothing from the handle, which is only null-checked.
      EditorIntentInfo info = new EditorIntentInfo();
      info.isDraftProject = true;
      info.from = "studio";
      info.prj_url = this.entity.prj_url;
      DraftViewModel.getEditorIntent(this.viewModel).postValue(info);
      DraftBehaviourReport.reportLoadError(0, 0);
   }

   @Override
   public final void onError(EngineResult error) {
      Intrinsics.checkNotNullParameter(error, "error");
      DraftViewModel.getEditorIntent(this.viewModel).postValue(null);
      // The client and engine codes come straight from the engine result.
      DraftBehaviourReport.reportLoadError(error.clientErrorCode, error.engineErrorCode);
   }
}
