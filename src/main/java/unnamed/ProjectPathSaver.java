package unnamed;

import android.text.TextUtils;

public final class ProjectPathSaver<T, R> implements rix {
   final String oldPath;

   public ProjectPathSaver(String oldPath) {
      this.oldPath = oldPath;
   }

   /**
    * An empty path maps to FALSE without touching storage. Otherwise the draft record moves from
    * oldPath to the new path.
    */
   @Override
   public final Object apply(Object o) {
      String newPrjPath = (String) o;
      sda.d(newPrjPath, "newPrjPath");
      boolean isEmpty = TextUtils.isEmpty((CharSequence)newPrjPath);
      if (isEmpty) {
         return Boolean.FALSE;
      } else {
         DraftInfoMgr.getInstance();
         DraftInfoMgr.updateProjectPath(this.oldPath, newPrjPath);
         return Boolean.TRUE;
      }
   }
}
