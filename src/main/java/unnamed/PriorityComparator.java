/*
 * Orders payment strategies by descending priority and puts nulls last.
 */
package unnamed;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        if (null == left) {
            return 1;
        } else if (null == right) {
            return -1;
        } else {
            // For priorities 5 and 2 this gives 2 - 5 = -3, so the strategy with priority 5 comes
            // first.
            return ((PaymentStrategy) right).getPriority() - ((PaymentStrategy) left).getPriority();
        }
    }
}
