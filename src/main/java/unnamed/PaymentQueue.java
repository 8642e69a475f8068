package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class PaymentQueue {
    private Map<String, PriorityQueue<PaymentStrategy>> queues;
    private PaymentGate gate;
    private PaymentStrategy current;
    private Activity activity;
    private AtomicInteger activeCount;

    /**
     * Attempt to start a payment strategy. When the gate limit is reached, the queue of the
     * strategy's type is cleared instead; when another strategy is active and the gate is closed,
     * nothing is started.
     *
     * @return {@code true} if the strategy started; {@code false} otherwise
     */
    public final boolean tryStart(PaymentStrategy strategy) {
        // At the limit, the type's queue is created if absent and emptied, so waiting strategies
        // of that type are dropped.
        if (gate.getLimit() <= activeCount.intValue()) {
            String type = strategy.type;
            PriorityQueue priorityQueue = queues.get(type);
            if (priorityQueue == null) {
                priorityQueue = new PriorityQueue(1, new PriorityComparator());
            }
            queues.put(type, priorityQueue);
            priorityQueue.clear();
            return false;
        }
        // State 1 marks the current strategy as started; a closed gate blocks only while it is.
        if (!gate.isOpen() && current != null && current.state.value == 1) {
            return false;
        }
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!strategy.tryStart(this.activity)) {
            return false;
        }
        // Counted only after the strategy itself has started.
        activeCount.incrementAndGet();
        current = strategy;
        return true;
    }
}
