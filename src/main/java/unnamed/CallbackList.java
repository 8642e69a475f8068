/*
 * Keeps an ordered list of callbacks and hands each one to a Dispatcher together with a value and
 * an int argument. Dispatches can nest, because dispatch is synchronized and a Java monitor lets
 * the thread that holds it enter again, so a callback may call dispatch, add or remove from inside
 * a dispatch. dispatchDepth counts that nesting. While it is above zero, remove only sets a bit
 * for the callback's index: indexes 0 to 63 go in lowBits and each later block of 64 goes in one
 * overflowBits word. Marked entries are skipped by every running dispatch and by cloneUnmarked,
 * and add treats them as absent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Callbacks removed while a dispatch is running are only marked in the bit sets
// and taken out of the list once the outermost dispatch has finished.
public class CallbackList<C, T, A> implements Cloneable
{
    private final Dispatcher<C, T, A> dispatcher;
    private List<C> items;
    /**
     * Number of dispatch calls now running on the holding thread; remove and the final compaction
     * compare it with zero.
     */
    private int dispatchDepth;
    private long lowBits;
    /**
     * Stays null until an index of 64 or more is marked during a dispatch, and grows only in
     * remove.
     */
    private long[] overflowBits;
    
    public CallbackList(final Dispatcher<C, T, A> dispatcher) {
        this.items = new ArrayList<C>();
        this.lowBits = 0L;
        this.dispatcher = dispatcher;
    }
    
    public final synchronized void dispatch(final T value, final int arg) {
        ++this.dispatchDepth;
        // The tail bound is fixed here at entry, while the chunk bounds in dispatchRange and
        // dispatchLowBits read the live size.
        final int size = this.items.size();
        final long[] overflowBits = this.overflowBits;
        int lastOverflowIndex;
        if (overflowBits == null) {
            lastOverflowIndex = -1;
        }
        else {
            lastOverflowIndex = overflowBits.length - 1;
        }
        // Walks lowBits and every overflow word in ascending order, skipping marked entries; the
        // tail call then sends the rest of the list from the first index past the last word
        // without any marks, which starts at 64 when there are no overflow words.
        this.dispatchRange(value, arg, null, lastOverflowIndex);
        this.dispatchChunk(value, arg, (lastOverflowIndex + 2) * 64, size, 0L);
        // Only the outermost call compacts. Words are handled from the highest block down, and
        // removeMarked goes from the top of each block down, so removing one entry never shifts an
        // index that is still waiting to be removed.
        if (--this.dispatchDepth == 0) {
            if (this.overflowBits != null) {
                for (int i = this.overflowBits.length - 1; i >= 0; --i) {
                    final long bits = this.overflowBits[i];
                    if (bits != 0L) {
                        this.removeMarked((i + 1) * 64, bits);
                        this.overflowBits[i] = 0L;
                    }
                }
            }
            if (this.lowBits != 0L) {
                this.removeMarked(0, this.lowBits);
                this.lowBits = 0L;
            }
        }
    }
    
    private void dispatchLowBits(final T value, final int arg) {
        this.dispatchChunk(value, arg, 0, Math.min(64, this.items.size()), this.lowBits);
    }
    
    /**
     * Recurses down to the low bits first and sends each block on the way back, which keeps list
     * order; overflowIndex 0 covers indexes 64 to 127.
     */
    private void dispatchRange(final T value, final int arg, final A extra, final int overflowIndex) {
        if (overflowIndex < 0) {
            this.dispatchLowBits(value, arg);
            return;
        }
        final long bits = this.overflowBits[overflowIndex];
        final int start = (overflowIndex + 1) * 64;
        final int end = Math.min(this.items.size(), start + 64);
        this.dispatchRange(value, arg, extra, overflowIndex - 1);
        this.dispatchChunk(value, arg, start, end, bits);
    }
    
    /**
     * Bit k of bits belongs to index start + k, and only entries whose bit is clear reach the
     * dispatcher.
     */
    private void dispatchChunk(final T value, final int arg, final int start, final int end, long bits) {
        long mask = 1L;
        for (int i = start; i < end; ++i, mask <<= 1) {
            if ((bits & mask) == 0x0L) {
                this.dispatcher.dispatch(this.items.get(i), value, arg);
            }
        }
    }
    
    public final synchronized void add(final C callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        // The callback is appended unless its last occurrence is present and unmarked, so a live
        // callback is not added twice, while one marked for removal during a dispatch can be added
        // back as a new entry.
        final int lastIndex = this.items.lastIndexOf(callback);
        if (lastIndex < 0 || this.isMarked(lastIndex)) {
            this.items.add(callback);
        }
    }
    
    private boolean isMarked(final int index) {
        if (index < 64) {
            return (1L << index & this.lowBits) != 0L;
        }
        if (this.overflowBits == null) {
            return false;
        }
        // Index 130 gives overflowIndex 1 and bit 2; a word past the end of the array means
        // nothing there was marked.
        final int overflowIndex = index / 64 - 1;
        if (overflowIndex >= this.overflowBits.length) {
            return false;
        }
        return (this.overflowBits[overflowIndex] & 1L << index % 64) != 0x0L;
    }
    
    private void removeMarked(final int start, final long bits) {
        // Starts at bit 63, the highest index of the block, and shifts right without sign
        // extension.
        long mask = Long.MIN_VALUE;
        for (int i = start + 64 - 1; i >= start; --i, mask >>>= 1) {
            if ((bits & mask) != 0x0L) {
                this.items.remove(i);
            }
        }
    }
    
    public final synchronized void remove(final C callback) {
        // Outside a dispatch the first equal entry is removed at once. During one, the last
        // occurrence is only marked, so the indexes used by every running loop stay valid. A
        // callback that is not in the list is ignored.
        if (this.dispatchDepth == 0) {
            this.items.remove(callback);
        }
        else {
            final int lastIndex = this.items.lastIndexOf(callback);
            if (lastIndex >= 0) {
                if (lastIndex < 64) {
                    this.lowBits |= 1L << lastIndex;
                }
                else {
                    final int overflowIndex = lastIndex / 64 - 1;
                    if (this.overflowBits == null) {
                        // Sized items.size() / 64 words; because lastIndex is below the size,
                        // overflowIndex is always below that length, as with size 130 and
                        // lastIndex 129, which give 2 words and overflowIndex 1.
                        this.overflowBits = new long[this.items.size() / 64];
                    }
                    else if (this.overflowBits.length <= overflowIndex) {
                        final long[] overflowBits = new long[this.items.size() / 64];
                        System.arraycopy(this.overflowBits, 0, overflowBits, 0, this.overflowBits.length);
                        this.overflowBits = overflowBits;
                    }
                    final long[] overflowBits2 = this.overflowBits;
                    final int slot = overflowIndex;
                    overflowBits2[slot] |= 1L << lastIndex % 64;
                }
            }
        }
    }
    
    /**
     * The copy shares the dispatcher but gets a fresh list holding only the unmarked entries, with
     * no marks and depth zero, so it can be dispatched on its own.
     */
    private synchronized CallbackList<C, T, A> cloneUnmarked() {
         Object copy = null;
        try {
            copy = super.clone();
            final CallbackList<C, T, A> list;
            (list = (CallbackList<C, T, A>)copy).lowBits = 0L;
            list.overflowBits = null;
            list.dispatchDepth = 0;
            list.items = new ArrayList<C>();
            for (int size = this.items.size(), i = 0; i < size; ++i) {
                if (!this.isMarked(i)) {
                    list.items.add(this.items.get(i));
                }
            }
        }
        catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return (CallbackList<C, T, A>)copy;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.cloneUnmarked();
    }
    
    /**
     * Receives each unmarked callback together with the value and int that were passed to
     * dispatch.
     */
    public abstract static class Dispatcher<C, T, A>
    {
        public abstract void dispatch(final C p0, final T p1, final int p2);
    }
}
