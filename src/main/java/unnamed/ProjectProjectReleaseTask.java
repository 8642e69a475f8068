/*
 * Stateless singleton Runnable whose run calls release on the EngineManager. openDraft queues it
 * on the I/O scheduler.
 */
package unnamed;

final class ProjectProjectReleaseTask implements Runnable {
   public static final ProjectProjectReleaseTask INSTANCE;

   @Override
   public final void run() {
      EngineManager.getInstance().release();
   }

   static {
      ProjectProjectReleaseTask instance = new ProjectProjectReleaseTask();
      INSTANCE = instance;
   }
}
