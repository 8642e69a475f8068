/*
 * Maps a new project path to a Boolean. An empty string gives false and changes nothing; otherwise
 * the stored path is moved from the captured old path to the new one.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.project.ProjectDbManager;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectPathSaver<T, R> implements Function {
   final String oldPath;

   public ProjectPathSaver(String oldPath) {
      this.oldPath = oldPath;
   }

   @Override
   public final Object apply(Object o) {
      String newPrjPath = (String) o;
      // Null is rejected here, so only an empty string reaches the false branch.
      Intrinsics.checkNotNullParameter(newPrjPath, "newPrjPath");
      boolean isEmpty = TextUtils.isEmpty((CharSequence)newPrjPath);
      if (isEmpty) {
         return Boolean.FALSE;
      } else {
         ProjectDbManager.getInstance();
         ProjectDbManager.updateProjectPath(this.oldPath, newPrjPath);
         return Boolean.TRUE;
      }
   }
}
