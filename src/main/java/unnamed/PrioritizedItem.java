/*
 * Holds an integer priority that PriorityObservable sorts by, highest first.
 */
package unnamed;

public abstract class PrioritizedItem {
    protected int priority = 0;
    public PrioritizedItem(int priority){
        this.priority = priority;
    }
}
