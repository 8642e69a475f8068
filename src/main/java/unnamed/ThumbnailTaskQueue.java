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

/**
 * Priority queue of at most 128 tasks, kept sorted after every insert so the head is the smallest
 * by SortableTask's ordering. Inserts never wait: a full queue drops its tail. size() reads count,
 * not the list, so any code that changes tasks must adjust count under the lock as well.
 */
public final class ThumbnailTaskQueue extends AbstractQueue implements Serializable, BlockingQueue {

    /**
     * Public because ThumbnailExecutor.removeTasksFor edits tasks and count directly while holding
     * lock.
     */
    public ArrayList<SortableTask> tasks = new ArrayList<>();
    public final AtomicInteger count = new AtomicInteger();
    public final ReentrantLock lock = new ReentrantLock();

    private final Condition notEmpty = lock.newCondition();

    /**
     * The timeout is ignored; enqueueTask never waits.
     */
    public boolean offer(Object obj, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return enqueueTask((SortableTask) obj);
    }

    public void put(Object obj) throws InterruptedException {
        enqueueTask((SortableTask) obj);
    }

    public Object take() throws InterruptedException {
        return takeTask();
    }

    /**
     * Blocks until a task is present; lockInterruptibly lets an interrupt end the wait with
     * InterruptedException.
     */
    private SortableTask takeTask() throws InterruptedException {
        SortableTask obj;
        AtomicInteger atomicInteger = count;
        ReentrantLock reentrantLock = lock;
        reentrantLock.lockInterruptibly();
        try {
            while (atomicInteger.get() == 0) {
                notEmpty.await();
            }
            obj = tasks.remove(0);
            atomicInteger.getAndDecrement();
        } finally {
            lock.unlock();
        }
        return obj;
    }

    public Object poll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return pollTask(timeout, timeUnit);
    }

    private SortableTask pollTask(long timeout, TimeUnit timeUnit) throws InterruptedException {
        long nanos = timeUnit.toNanos(timeout);
        AtomicInteger atomicInteger = count;
        ReentrantLock reentrantLock = lock;
        reentrantLock.lockInterruptibly();
        SortableTask obj;
        try {
            while (atomicInteger.get() == 0) {
                // A zero or negative timeout on an empty queue returns null at once.
                if (nanos <= 0) {
                    return null;
                }
                // awaitNanos returns the time still left, so repeated wakeups keep shrinking the
                // remaining wait.
                nanos = notEmpty.awaitNanos(nanos);
            }
            obj = tasks.remove(0);
            // getAndDecrement returns the count before removal; above 1 means tasks remain, so one
            // more waiting taker is woken.
            if (atomicInteger.getAndDecrement() > 1) {
                notEmpty.signal();
            }
        } finally {
            reentrantLock.unlock();
        }
        return obj;
    }

    public int remainingCapacity() {
        // Fixed capacity of 128, the same bound enqueueTask enforces; for example 5 queued tasks
        // give 123.
        return 128 - count.get();
    }

    public int drainTo(Collection collection) {
        return drainTo(collection, Integer.MAX_VALUE);
    }

    public int drainTo(Collection collection, int i) {
        Objects.requireNonNull(collection);
        // Draining into itself is refused, and a limit of zero or less moves nothing.
        if (collection == this) {
            throw new IllegalArgumentException();
        }
        if (i <= 0) {
            return 0;
        }
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        int min;
        try {
            min = Math.min(i, count.get());
            for (int i2 = 0; i2 < min; i2++) {
                collection.add(tasks.remove(0));
                count.getAndDecrement();
            }
        } finally {
            reentrantLock.unlock();
        }
        return min;
    }

    public Iterator<SortableTask> iterator() {
        // Iterates over a copy, so later queue changes are not seen; remove goes back to the live
        // queue.
        return new ThumbnailTaskQueue.SnapshotIterator(toArray());
    }

    public boolean offer(Object obj) {
        return enqueueTask((SortableTask) obj);
    }

    public Object peek() {
        return peekHead();
    }

    public Object poll() {
        return pollImmediate();
    }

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
        // Null is never queued because enqueueTask rejects it, so it is never contained or
        // removed.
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

    public boolean remove(Object obj) {
        if (obj == null) {
            return false;
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        boolean removed;
        try {
            // Removes the first task equal to obj; count drops only when something was removed.
            removed = tasks.remove(obj);
            if (removed) {
                count.getAndDecrement();
            }
        } finally {
            lock.unlock();
        }
        return removed;
    }

    public Object[] toArray() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The array is sized from count while the lock is held.
            Object[] objArr = new Object[count.get()];
            int i = 0;
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                objArr[i] = (SortableTask) it.next();
                i++;
            }
            return objArr;
        } finally {
            lock.unlock();
        }
    }

    public Object[] toArray(Object[] objArr) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            int size = size();
            // The caller's array is reused when large enough, otherwise a new one of the same
            // component type is allocated.
            if (objArr.length < size) {
                objArr = (Object[])Array.newInstance(objArr.getClass().getComponentType(), size);
            }
            int i = 0;
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                objArr[i] = (SortableTask) it.next();
                i++;
            }
            // The slot after the last task is nulled; for example 3 tasks in a length 5 array set
            // index 3 to null.
            if (objArr.length > i) {
                objArr[i] = null;
            }
            return objArr;
        } finally {
            reentrantLock.unlock();
        }
    }

    private SortableTask pollImmediate() {
        // Unlocked fast path for an empty queue; count is checked again under the lock since
        // another thread may take the last task in between.
        if (count.get() == 0) {
            return null;
        }
        SortableTask obj = null;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                obj = (SortableTask) tasks.remove(0);
                if (count.getAndDecrement() > 1) {
                    notEmpty.signal();
                }
            }
        } finally {
            lock.unlock();
        }
        return obj;
    }

    private SortableTask peekHead() {
        // Unlocked fast path; rechecked under the lock for the same reason as pollImmediate.
        if (count.get() == 0) {
            return null;
        }
        SortableTask obj = null;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                obj = (SortableTask) tasks.get(0);
            }
        } finally {
            lock.unlock();
        }
        return obj;
    }

    private boolean enqueueTask(SortableTask task) {
        // A null task is refused with false rather than an exception.
        if (task == null) {
            return false;
        }
        ReentrantLock lock = this.lock;
        AtomicInteger atomicInteger;
        atomicInteger = count;
        lock.lock();
        try {
            // an equal task already queued is replaced by the new one
            for (SortableTask existing : tasks) {
                if (existing.equals(task)) {
                    // Breaking right after removal keeps the for-each iterator from failing on the
                    // changed list; equals decides what counts as the same task.
                    tasks.remove(existing);
                    atomicInteger.getAndDecrement();
                    break;
                }
            }
            // drop tasks from the tail while the queue holds 128 or more
            while (atomicInteger.get() >= 128) {
                // Drops the last task, the greatest by compareTo; with 128 queued one is removed
                // and the add brings it back to 128.
                tasks.remove(atomicInteger.get() - 1);
                atomicInteger.getAndDecrement();
            }
            tasks.add(task);
            // Collections.sort is stable, so the new task lands after queued tasks that compare
            // equal to it, and it may itself end up last.
            Collections.sort(tasks);
            atomicInteger.getAndIncrement();
            // Wakes one waiting taker for the single task added.
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Walks a fixed array; remove deletes the matching task from the queue by equality and is
     * allowed only once per next.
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
            int i = cursor;
            Object[] objArr = array;
            if (i >= objArr.length) {
                throw new NoSuchElementException();
            }
            lastRet = i;
            cursor = i + 1;
            return (SortableTask) objArr[i];
        }

        @Override
        public final void remove() {
            int i = lastRet;
            if (i < 0) {
                throw new IllegalStateException();
            }
            ThumbnailTaskQueue.this.remove(array[i]);
            lastRet = -1;
        }

        SnapshotIterator(Object[] objArr) {
            array = objArr;
        }
    }

}
