/*
 * Base for runnable tasks that sort by priority and then by creation time, and that compare equal
 * by key. Subclasses supply getKey and getPriority, and the constructor stamps createdTime.
 */
package unnamed;

/**
 * 支持排序的任务
 */
public abstract class SortableTask implements Comparable, Runnable {

  public long createdTime;

  public abstract String getKey();

  public abstract int getPriority();

  public SortableTask() {
    createdTime = System.currentTimeMillis();
  }

  /**
   * An ascending sort puts higher priority first and, at equal priority, the newer task first; a
   * null argument sorts after this task.
   */
  @Override
  public int compareTo(Object another) {
    SortableTask task = (SortableTask) another;
    if (task == null) {
      return -1;
    }
    if (getPriority() > task.getPriority()) {
      return -1;
    }
    if (getPriority() < task.getPriority()) {
      return 1;
    } else {
      if (createdTime > task.createdTime) {
        return -1;
      }
      if (createdTime < task.createdTime) {
        return 1;
      }
      return 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SortableTask) {
      SortableTask task = (SortableTask) obj;
      return getKey().equals(task.getKey());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return getKey().hashCode();
  }
}
