/*
 * Shared Runnable instance that calls ScheduledTasks.runScheduled each time it runs.
 */
package unnamed;

final class TaskRunnable implements Runnable {
  @Override
  public final void run() {
    ScheduledTasks.runScheduled();
  }

  public TaskRunnable() {}

  public static final TaskRunnable INSTANCE = new TaskRunnable();
}
