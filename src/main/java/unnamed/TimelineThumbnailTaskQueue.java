/*
 * Priority queue of PrioritizedTask for the thumbnail executor, built on an ArrayList guarded by
 * one ReentrantLock, with an AtomicInteger count kept equal to the list size. Every insert goes
 * through enqueue, which drops an equal queued task and evicts from the tail until fewer than 128
 * remain. It then appends the new task, re-sorts by the tasks' natural order and signals notEmpty.
 * Consumers remove index 0 through take, poll or drainTo, waiting on notEmpty where the method
 * blocks. Iterators and toArray work on copies made under the lock.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

// 按优先级排序的任务队列，最多 128 个；相同的任务会替换已排队的那个
final class TimelineThumbnailTaskQueue extends AbstractQueue<PrioritizedTask> implements Serializable, BlockingQueue<PrioritizedTask> {
    /**
     * Kept sorted by the tasks' natural order; index 0 is the next task handed out.
     */
    private ArrayList<PrioritizedTask> items;
    /**
     * Mirrors items.size(). size and the empty checks in peek and poll read it without the lock,
     * and every change to items adjusts it under the lock.
     */
    private final AtomicInteger count;
    private final ReentrantLock lock;
    private final Condition notEmpty;

    /**
     * Never waits: enqueue makes room by eviction, so timeout and unit are ignored, and the result
     * is false only for null.
     */
    @Override
    public final boolean offer(PrioritizedTask task, long timeout, TimeUnit unit) throws InterruptedException {
        return this.enqueue(task);
    }

    @Override
    public final void put(PrioritizedTask task) throws InterruptedException {
        this.enqueue(task);
    }

    public TimelineThumbnailTaskQueue() {
        this.items = new ArrayList<PrioritizedTask>();
        this.count = new AtomicInteger();
        this.lock = new ReentrantLock();
        this.notEmpty = this.lock.newCondition();
    }

    /**
     * Blocks until a task exists; an interrupt ends the wait with InterruptedException.
     */
    private PrioritizedTask takeInternal() throws InterruptedException {
        PrioritizedTask head;
        AtomicInteger counter = this.count;
        ReentrantLock queueLock = this.lock;
        queueLock.lockInterruptibly();

        try {
            //这个地方会block着，直到有对象可用
            while (counter.get() == 0) {
                this.notEmpty.await();
            }

            head = this.items.remove(0);
            counter.getAndDecrement();
            return head;
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * Waits at most timeout and returns null when it runs out. awaitNanos returns the time left,
     * so spurious wakeups do not extend the wait. ThreadPoolExecutor uses this timed poll to end
     * the idle thread after its keep-alive.
     */
    private PrioritizedTask pollTimed(long timeout, TimeUnit unit) throws InterruptedException {
        long remainingNanos = unit.toNanos(timeout);
        AtomicInteger counter = this.count;
        ReentrantLock queueLock = this.lock;
        queueLock.lockInterruptibly();

        PrioritizedTask head;
        try {
            while (counter.get() == 0) {
                if (remainingNanos <= 0L) {
                    head = null;
                    return head;
                }

                remainingNanos = this.notEmpty.awaitNanos(remainingNanos);
            }

            head = this.items.remove(0);
            // getAndDecrement returns the old count, so a value above 1 means tasks remain, and
            // another waiter is woken.
            if (counter.getAndDecrement() > 1) {
                this.notEmpty.signal();
            }
        } finally {
            queueLock.unlock();
        }

        return head;
    }

    private boolean enqueue(PrioritizedTask task) {
        if (task == null) {
            return false;
        } else {
            ReentrantLock queueLock = this.lock;
            AtomicInteger counter = this.count;
            queueLock.lock();

            try {
                PrioritizedTask item;
                Iterator<PrioritizedTask> iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    item = iterator.next();
                    // Equality is PrioritizedTask's equals; only the first match is dropped before
                    // the new task goes in.
                    if (item.equals(task)) {
                        this.items.remove(item);
                        counter.getAndDecrement();
                        break;
                    }
                }


                // Removes from the tail of the sorted list until fewer than 128 remain; for
                // example, a full queue of 128 drops its last task, and the add brings it back to
                // 128.
                while (counter.get() >= 128) {
                    this.items.remove(counter.get() - 1);
                    counter.getAndDecrement();
                }

                this.items.add(task);
                // Re-sorts the whole list on each insert so that index 0 stays the next task.
                Collections.sort(this.items);
                counter.getAndIncrement();
                this.notEmpty.signal();
            } finally {
                queueLock.unlock();
            }

            return true;
        }
    }

    private PrioritizedTask pollNow() {
        AtomicInteger counter = this.count;
        // Unlocked fast path for an empty queue; the count is checked again under the lock,
        // because another consumer may have emptied the list in between.
        if (counter.get() == 0) {
            return null;
        } else {
            PrioritizedTask head;
            ReentrantLock queueLock = this.lock;
            queueLock.lock();

            try {
                if (counter.get() > 0) {
                    head = this.items.remove(0);
                    if (counter.getAndDecrement() > 1) {
                        this.notEmpty.signal();
                    }
                    return head;
                }

            } finally {
                queueLock.unlock();
            }

            return null;
        }
    }

    private PrioritizedTask peekHead() {
        AtomicInteger counter = this.count;
        // Same check as pollNow, but returns the head without removing it.
        if (counter.get() == 0) {
            return null;
        } else {
            ReentrantLock queueLock = this.lock;
            queueLock.lock();

            PrioritizedTask head;
            try {
                if (counter.get() > 0) {
                    head = this.items.get(0);
                    return head;
                }

            } finally {
                queueLock.unlock();
            }

            return null;
        }
    }

    @Override
    public final void clear() {
        // The list and the count are reset together under the lock, so they never disagree for a
        // reader holding it.
        ReentrantLock queueLock = this.lock;
        queueLock.lock();

        try {
            this.items.clear();
            this.count.getAndSet(0);
        } finally {
            queueLock.unlock();
        }

    }

    @Override
    public final boolean contains(Object element) {
        if (element == null) {
            return false;
        } else {
            ReentrantLock queueLock = this.lock;
            queueLock.lock();

            boolean found;
            try {
                found = this.items.contains(element);
            } finally {
                queueLock.unlock();
            }

            return found;
        }
    }

    @Override
    public final int drainTo(Collection<? super PrioritizedTask> target) {
        return this.drainTo(target, Integer.MAX_VALUE);
    }

    @Override
    public final int drainTo(Collection<? super PrioritizedTask> target, int maxElements) {
        // Moves up to maxElements from the head, in order, and returns how many moved; asking for
        // 10 with 4 queued moves and returns 4. Draining into itself throws, as BlockingQueue
        // requires.
        Objects.requireNonNull(target);
        if (target == this) {
            throw new IllegalArgumentException();
        } else if (maxElements <= 0) {
            return 0;
        } else {
            ReentrantLock queueLock = this.lock;
            queueLock.lock();

            int index;
            try {
                maxElements = Math.min(maxElements, this.count.get());

                for (index = 0; index < maxElements; ++index) {
                    PrioritizedTask task = this.items.remove(0);
                    this.count.getAndDecrement();
                    target.add(task);
                }
            } finally {
                queueLock.unlock();
            }

            return maxElements;
        }
    }

    @Override
    public final Iterator<PrioritizedTask> iterator() {
        // Walks a copy taken under the lock, so later inserts or removals do not show, and callers
        // can scan without holding the lock.
        return new TimelineThumbnailTaskQueue.SnapshotIterator(this.toArray());
    }

    @Override
    public final boolean offer(PrioritizedTask task) {
        return this.enqueue(task);
    }

    @Override
    public final PrioritizedTask peek() {
        return this.peekHead();
    }

    @Override
    public final PrioritizedTask poll() {
        return this.pollNow();
    }

    @Override
    public final PrioritizedTask poll(long timeout, TimeUnit unit) throws InterruptedException {
        return this.pollTimed(timeout, unit);
    }

    @Override
    public final int remainingCapacity() {
        // Reports 128 minus the count; inserts never block on it, because enqueue evicts instead.
        return 128 - this.count.get();
    }

    @Override
    public final boolean remove(Object element) {
        if (element == null) {
            return false;
        } else {
            ReentrantLock queueLock = this.lock;
            queueLock.lock();

            boolean result;
            try {
                // ArrayList.remove(Object) drops the first equal task, and the count changes only
                // when something was removed.
                result = this.items.remove(element);
                if (result) {
                    this.count.getAndDecrement();
                }
            } finally {
                queueLock.unlock();
            }

            return result;
        }
    }

    @Override
    public final int size() {
        return this.count.get();
    }

    @Override
    public final PrioritizedTask take() throws InterruptedException {
        return this.takeInternal();
    }

    @Override
    public final Object[] toArray() {
        ReentrantLock queueLock = this.lock;
        queueLock.lock();

        Object[] result;
        try {
            // The array is sized from the count and filled in sorted order.
            Object[] array = new Object[this.count.get()];
            int index = 0;

            PrioritizedTask task;
            for (Iterator<PrioritizedTask> iterator = this.items.iterator(); iterator.hasNext(); array[index++] = task) {
                task = iterator.next();
            }

            result = array;
        } finally {
            queueLock.unlock();
        }

        return result;
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        ReentrantLock queueLock = this.lock;
        queueLock.lock();

        Object[] result;
        try {
            int size = this.count.get();
            // A too-small array is replaced by a new one of the same component type; a larger one
            // gets null after the last task, so a length of 5 with 3 tasks sets index 3 to null.
            if (array.length < size) {
                result = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
            } else {
                result = array;
            }

            int index = 0;

            PrioritizedTask task;
            for (Iterator<PrioritizedTask> iterator = this.items.iterator(); iterator.hasNext(); result[index++] = task) {
                task = iterator.next();
            }

            if (result.length > index) {
                result[index] = null;
            }
        } finally {
            queueLock.unlock();
        }

        return (T[]) result;
    }

    /**
     * Iterator over a fixed array; cursor is the next index, and lastReturned is -1 until next is
     * called or after a remove.
     */
    final class SnapshotIterator implements Iterator<PrioritizedTask> {
        int cursor;
        int lastReturned = -1;
        final Object[] snapshot;

        @Override
        public final PrioritizedTask next() {
            int index = this.cursor;
            Object[] elements = this.snapshot;
            if (index >= elements.length) {
                throw new NoSuchElementException();
            } else {
                this.lastReturned = index;
                this.cursor = index + 1;
                return (PrioritizedTask) elements[index];
            }
        }

        SnapshotIterator(Object[] snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public final boolean hasNext() {
            return this.cursor < this.snapshot.length;
        }

        @Override
        public final void remove() {
            // Removes the element from the live queue by equality, not from the snapshot; a second
            // remove without a call to next throws IllegalStateException.
            int index = this.lastReturned;
            if (index < 0) {
                throw new IllegalStateException();
            } else {
                TimelineThumbnailTaskQueue.this.remove(this.snapshot[index]);
                this.lastReturned = -1;
            }
        }
    }
}
