/*
 * Blocking queue for the thumbnail executor that keeps its tasks in a sorted list, so the worker
 * takes the task that sorts first, not the oldest one. Every change to the list happens under one
 * lock, while the atomic count lets size and the quick empty checks read without locking.
 * Enqueuing replaces an equal queued task, trims the tail once the queue holds 128 or more, adds
 * the task, re-sorts and signals a waiting taker. Iteration walks a copy taken under the lock, so
 * later changes never show up in it.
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

public final class ThumbnailTaskQueue extends AbstractQueue implements Serializable, BlockingQueue {

    /**
     * Kept sorted by enqueueTask, with index 0 as the next task handed out.
     * ThumbnailExecutor.removeTasksFor edits this list directly while holding the lock.
     */
    public ArrayList<SortableTask> tasks = new ArrayList<>();
    /**
     * Must equal tasks.size(). Every path that adds or removes a task changes it under the lock;
     * otherwise size, remaining capacity and the waits in take and poll go wrong.
     */
    public final AtomicInteger count = new AtomicInteger();
    public final ReentrantLock lock = new ReentrantLock();

    private final Condition notEmpty = lock.newCondition();

    /**
     * The timeout is ignored. Enqueuing never blocks, because a full queue drops tasks from its
     * tail instead of waiting.
     */
    public boolean offer(Object element, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return enqueueTask((SortableTask) element);
    }

    public void put(Object element) throws InterruptedException {
        enqueueTask((SortableTask) element);
    }

    public Object take() throws InterruptedException {
        return takeTask();
    }

    /**
     * Blocks until the count is non-zero, then removes and returns the head. An interrupt while
     * waiting for the lock or the condition ends the call with InterruptedException.
     */
    private SortableTask takeTask() throws InterruptedException {
        SortableTask headTask;
        AtomicInteger taskCount = count;
        ReentrantLock queueLock = lock;
        queueLock.lockInterruptibly();
        try {
            // The loop repeats the check after each wakeup, because a wakeup can be spurious or
            // another taker may have emptied the queue first.
            while (taskCount.get() == 0) {
                notEmpty.await();
            }
            headTask = tasks.remove(0);
            taskCount.getAndDecrement();
        } finally {
            lock.unlock();
        }
        return headTask;
    }

    public Object poll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return pollTask(timeout, timeUnit);
    }

    /**
     * awaitNanos returns the time still left, so repeated wakeups share one budget. Null is
     * returned once the budget reaches zero with the queue still empty. For example, 60 seconds
     * becomes 60,000,000,000 ns.
     */
    private SortableTask pollTask(long timeout, TimeUnit timeUnit) throws InterruptedException {
        long nanos = timeUnit.toNanos(timeout);
        AtomicInteger taskCount = count;
        ReentrantLock queueLock = lock;
        queueLock.lockInterruptibly();
        SortableTask headTask;
        try {
            while (taskCount.get() == 0) {
                if (nanos <= 0) {
                    return null;
                }
                nanos = notEmpty.awaitNanos(nanos);
            }
            headTask = tasks.remove(0);
            // getAndDecrement returns the old count, so a value above 1 means tasks remain and
            // another waiting taker is woken.
            if (taskCount.getAndDecrement() > 1) {
                notEmpty.signal();
            }
        } finally {
            queueLock.unlock();
        }
        return headTask;
    }

    public int remainingCapacity() {
        // enqueueTask trims to 127 before adding, so the count never exceeds 128 and this value
        // stays between 0 and 128.
        return 128 - count.get();
    }

    public int drainTo(Collection collection) {
        return drainTo(collection, Integer.MAX_VALUE);
    }

    /**
     * Moves up to maxElements tasks from the head into collection, in queue order. Draining into
     * the queue itself is refused, and a non-positive limit moves nothing. With 5 queued and a
     * limit of 3, 3 move and 2 stay.
     */
    public int drainTo(Collection collection, int maxElements) {
        Objects.requireNonNull(collection);
        if (collection == this) {
            throw new IllegalArgumentException();
        }
        if (maxElements <= 0) {
            return 0;
        }
        ReentrantLock queueLock = lock;
        queueLock.lock();
        int min;
        try {
            min = Math.min(maxElements, count.get());
            for (int moved = 0; moved < min; moved++) {
                collection.add(tasks.remove(0));
                count.getAndDecrement();
            }
        } finally {
            queueLock.unlock();
        }
        return min;
    }

    /**
     * Walks a copy made by toArray, so later enqueues do not affect it. Its remove deletes the
     * matching task from the live queue by equality.
     */
    public Iterator<SortableTask> iterator() {
        return new ThumbnailTaskQueue.SnapshotIterator(toArray());
    }

    public boolean offer(Object element) {
        return enqueueTask((SortableTask) element);
    }

    public Object peek() {
        return peekHead();
    }

    public Object poll() {
        return pollImmediate();
    }

    /**
     * The count is reset together with the list while the lock is held, so size never disagrees
     * with tasks.
     */
    public void clear() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            tasks.clear();
            count.getAndSet(0);
        } finally {
            lock.unlock();
        }
    }

    public boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return tasks.contains(obj);
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        return count.get();
    }

    /**
     * ArrayList.remove drops only the first equal task, and the count is lowered only when a task
     * was actually found.
     */
    public boolean remove(Object obj) {
        if (obj == null) {
            return false;
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        boolean removed;
        try {
            removed = tasks.remove(obj);
            if (removed) {
                count.getAndDecrement();
            }
        } finally {
            lock.unlock();
        }
        return removed;
    }

    /**
     * The array is sized from count, which matches the list because the lock is held.
     */
    public Object[] toArray() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Object[] snapshot = new Object[count.get()];
            int arrayIndex = 0;
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                snapshot[arrayIndex] = (SortableTask) it.next();
                arrayIndex++;
            }
            return snapshot;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A dest that is too small is replaced by a new array of its component type. When dest has
     * spare room, the slot after the last task is set to null; for example, a dest of length 5
     * holding 3 tasks gets null at index 3.
     */
    public Object[] toArray(Object[] dest) {
        ReentrantLock queueLock = lock;
        queueLock.lock();
        try {
            int size = size();
            if (dest.length < size) {
                dest = (Object[])Array.newInstance(dest.getClass().getComponentType(), size);
            }
            int arrayIndex = 0;
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                dest[arrayIndex] = (SortableTask) it.next();
                arrayIndex++;
            }
            if (dest.length > arrayIndex) {
                dest[arrayIndex] = null;
            }
            return dest;
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * The unlocked count check returns null quickly on an empty queue. The count is checked again
     * under the lock because another thread may take the last task in between.
     */
    private SortableTask pollImmediate() {
        if (count.get() == 0) {
            return null;
        }
        SortableTask headTask = null;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                headTask = (SortableTask) tasks.remove(0);
                if (count.getAndDecrement() > 1) {
                    notEmpty.signal();
                }
            }
        } finally {
            lock.unlock();
        }
        return headTask;
    }

    /**
     * Uses the same two-step check as pollImmediate but leaves the head in place.
     */
    private SortableTask peekHead() {
        if (count.get() == 0) {
            return null;
        }
        SortableTask headTask = null;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                headTask = (SortableTask) tasks.get(0);
            }
        } finally {
            lock.unlock();
        }
        return headTask;
    }

    /**
     * A null task is refused by returning false rather than by throwing.
     */
    private boolean enqueueTask(SortableTask task) {
        if (task == null) {
            return false;
        }
        ReentrantLock lock = this.lock;
        AtomicInteger taskCount;
        taskCount = count;
        lock.lock();
        try {
            // an equal task already queued is replaced by the new one
            for (SortableTask existing : tasks) {
                if (existing.equals(task)) {
                    // The list changes only just before break, so the for-each iterator is never
                    // advanced over a modified list.
                    tasks.remove(existing);
                    taskCount.getAndDecrement();
                    break;
                }
            }
            // drop tasks from the tail while the queue holds 128 or more
            while (taskCount.get() >= 128) {
                // After sorting, the last index holds the task that sorts last. With 128 queued,
                // index 127 is removed and the count drops to 127 before the new task goes in.
                tasks.remove(taskCount.get() - 1);
                taskCount.getAndDecrement();
            }
            tasks.add(task);
            // Sorting after each add uses SortableTask's natural ordering and keeps index 0 as the
            // smallest task, which takers receive next.
            Collections.sort(tasks);
            taskCount.getAndIncrement();
            // Wakes one waiting taker now that the queue holds a task.
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * lastRet is the index of the last element returned, or -1 before the first next and after a
     * remove. A remove without a preceding next therefore throws IllegalStateException.
     */
    final class SnapshotIterator implements Iterator {

        int cursor;
        final Object[] array;
        int lastRet = -1;

        @Override
        public final boolean hasNext() {
            return cursor < array.length;
        }

        @Override
        public final Object next() {
            int nextIndex = cursor;
            Object[] snapshot = array;
            if (nextIndex >= snapshot.length) {
                throw new NoSuchElementException();
            }
            lastRet = nextIndex;
            cursor = nextIndex + 1;
            return (SortableTask) snapshot[nextIndex];
        }

        @Override
        public final void remove() {
            int lastIndex = lastRet;
            if (lastIndex < 0) {
                throw new IllegalStateException();
            }
            ThumbnailTaskQueue.this.remove(array[lastIndex]);
            lastRet = -1;
        }

        SnapshotIterator(Object[] snapshot) {
            array = snapshot;
        }
    }

}
