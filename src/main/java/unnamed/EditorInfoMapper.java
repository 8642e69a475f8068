/*
 * Maps any non-null input to the copy path built from the project captured at construction; the
 * input itself is only null-checked.
 */
package unnamed;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class EditorInfoMapper<T, R> implements Function {
   final DraftViewModel viewModel;
   final ProjectEntity entity;

   public EditorInfoMapper(DraftViewModel viewModel, ProjectEntity entity) {
      this.viewModel = viewModel;
      this.entity = entity;
   }

   @Override
   public final Object apply(Object it) {
      Intrinsics.checkNotNullParameter((ProjectEntity) it, "it");
      // Yields null when any step of buildCopyPath fails.
      return DraftViewModel.buildCopyPath(this.entity);
   }
}
