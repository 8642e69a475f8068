/*
 * For each given project id, removes the project's folder on disk and then its database record,
 * and returns true once the whole list has been processed.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectDbManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteProjectsTask<V> implements Callable {
   final DraftViewModel viewModel;
   final List ids;

   public DeleteProjectsTask(DraftViewModel viewModel, List ids) {
      this.viewModel = viewModel;
      this.ids = ids;
   }

   private final Boolean deleteProjects() {
      Iterator iterator = this.ids.iterator();

      while(iterator.hasNext()) {
         // Ids are read as Number, so Long or Integer entries both work. The folder step runs
         // first because it reads the record to find the project path, and a missing record makes
         // it do nothing.
         long id = ((Number)iterator.next()).longValue();
         DraftViewModel.openProjectById(this.viewModel, id);
         ProjectDbManager.getInstance().deleteProject(id);
      }

      // An empty list also yields true.
      return Boolean.TRUE;
   }

   @Override
   public final Object call() {
      return this.deleteProjects();
   }
}
