package unnamed;

import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A queue of the most recent messages: once it holds CAPACITY of them, offering one more drops the
 * oldest. Safe to use from several threads; iteration walks a snapshot, oldest first.
 */
public abstract class AbstractMessageQueue<E> extends AbstractQueue<E> {
    public static final int CAPACITY = 30;
    private final ArrayDeque<E> items = new ArrayDeque<>();

    @Override
    public synchronized boolean offer(E e) {
        if (items.size() >= CAPACITY) {
            items.pollFirst();
        }
        return items.offerLast(e);
    }

    @Override
    public synchronized E poll() {
        return items.pollFirst();
    }

    @Override
    public synchronized E peek() {
        return items.peekFirst();
    }

    @Override
    public synchronized Iterator<E> iterator() {
        return new ArrayList<>(items).iterator();
    }

    @Override
    public synchronized boolean remove(Object o) {
        return items.remove(o);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {
        return items.removeAll(c);
    }

    @Override
    public synchronized boolean retainAll(Collection<?> c) {
        return items.retainAll(c);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }
}
