/*
 * Runnable tasks that order by priority (higher first), then by creation time (newer first). Two
 * tasks are equal, and hash alike, exactly when their keys are equal, whatever their priorities.
 */
package unnamed;

public abstract class PrioritizedTask implements Comparable<Object>, Runnable {
    /**
     * Taken from the wall clock at construction, so two tasks made in the same millisecond tie on
     * this field.
     */
    public long createdAt = System.currentTimeMillis();

    public abstract int getPriority();

    public abstract String getKey();

    public boolean equals(Object obj) {
        if (!(obj instanceof PrioritizedTask)) {
            return false;
        }
        return getKey().equals(((PrioritizedTask) obj).getKey());
    }

    public int hashCode() {
        return getKey().hashCode();
    }

    /**
     * Priorities 5 and 3 give -1 for the 5 task, so it sorts first in an ascending order such as a
     * PriorityQueue. A null argument returns -1, and equal priority with equal createdAt returns 0
     * even when the keys differ.
     */
    public int compareTo(Object obj) {
        PrioritizedTask other = (PrioritizedTask) obj;
        if (other == null) {
            return -1;
        }
        if (getPriority() > other.getPriority()) {
            return -1;
        }
        if (getPriority() < other.getPriority()) {
            return 1;
        }
        long time = this.createdAt;
        long otherTime = other.createdAt;
        if (time > otherTime) {
            return -1;
        }
        if (time < otherTime) {
            return 1;
        }
        return 0;
    }
}
