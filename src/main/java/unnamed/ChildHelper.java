/*
 * Maps visible child positions of a view group to raw positions when some children are hidden. A
 * chain of 64-bit Bucket words holds one bit per raw child index, set while that child is hidden,
 * and the hidden list holds the hidden views themselves. Each add, remove or detach first turns a
 * visible index into a raw one through getOffset. It then shifts the bit chain to match and only
 * then forwards the raw index to the Callback, which does the real view-group work. The bit chain
 * must change in the same order as the callback's children, or the indices drift apart.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ChildHelper {
    public final Callback callback;
    /**
     * One bit per raw child index; bit n is set while the child at raw index n is hidden. Inserts
     * and removals shift the bits so they stay aligned with the callback's child order.
     */
    public final Bucket hiddenBits;
    /**
     * Hidden views in the order they were hidden; getChildCount subtracts its size and isHidden
     * checks membership in it.
     */
    public final List<View> hidden = new ArrayList<>();

    /**
     * Unbounded bitset built as a linked chain of 64-bit words: bit n lives n / 64 hops down the
     * chain, at position n % 64. For n = 130, two hops reach the third bucket and position 2 is
     * used.
     */
    public static final class Bucket {
        public long bits = 0;
        public Bucket next;

        Bucket() {
        }

        private void ensureNext() {
            if (this.next == null) {
                this.next = new Bucket();
            }
        }

        public final void setBit(int i) {
            int index = i;
            Bucket bucket = this;
            while (index >= 64) {
                bucket.ensureNext();
                bucket = bucket.next;
                index -= 64;
            }
            bucket.bits |= 1L << index;
        }

        /**
         * Stops early when the chain ends before the target bucket, since bits there are already
         * implicitly zero, and allocates no buckets.
         */
        public final void clearBit(int i) {
            int index = i;
            Bucket bucket = this;
            while (index >= 64) {
                bucket = bucket.next;
                if (bucket == null) {
                    return;
                }
                index -= 64;
            }
            bucket.bits &= ~(1L << index);
        }

        /**
         * Unlike clearBit, reading a high index allocates any missing buckets on the way, so a
         * query can lengthen the chain.
         */
        public final boolean getBit(int i) {
            int index = i;
            Bucket bucket = this;
            while (index >= 64) {
                bucket.ensureNext();
                bucket = bucket.next;
                index -= 64;
            }
            return (bucket.bits & (1L << index)) != 0;
        }

        // Shifts the bits from the index upwards by one, carrying the top bit into the next bucket.
        final void insertBit(int i, boolean z) {
            int index = i;
            Bucket bucket = this;
            boolean value = z;
            while (true) {
                if (index >= 64) {
                    bucket.ensureNext();
                    bucket = bucket.next;
                    index -= 64;
                    continue;
                }
                long current = bucket.bits;
                boolean lastBitSet = (current & Long.MIN_VALUE) != 0;
                // mask keeps the bits below index in place and the bits above move up one. For
                // bits 0b1011 and insertBit(1, false): (0b1010 << 1) | 0b1 = 0b10101, then bit 1
                // is cleared, leaving 0b10101.
                long mask = (1L << index) - 1;
                bucket.bits = ((current & ~mask) << 1) | (current & mask);
                if (value) {
                    bucket.setBit(index);
                } else {
                    bucket.clearBit(index);
                }
                // The old bit 63 becomes bit 0 of the next bucket on the next pass. The loop ends
                // only when there is nothing to carry and no further bucket; an existing next
                // bucket is still shifted with a zero carry, because its bits also move up one
                // position.
                if (!lastBitSet && bucket.next == null) {
                    return;
                }
                bucket.ensureNext();
                bucket = bucket.next;
                value = lastBitSet;
                index = 0;
            }
        }

        /**
         * Deletes bit i and moves every higher bit down one across the chain, returning whether
         * the removed bit was set.
         */
        public final boolean removeBit(int i) {
            int index = i;
            Bucket bucket = this;
            while (index >= 64) {
                bucket.ensureNext();
                bucket = bucket.next;
                index -= 64;
            }
            long mask = 1L << index;
            boolean wasSet = (bucket.bits & mask) != 0;
            bucket.bits &= ~mask;
            mask--;
            // After bit i is cleared, mask covers only the bits below i, and the part above is
            // rotated right by one. Its bit 0 is zero at that point, so the rotation acts as an
            // unsigned shift and bit 63 comes in as 0. Example: 0b10110 with i = 1 becomes
            // 0b10100, then 0b1010.
            bucket.bits = (bucket.bits & mask) | Long.rotateRight(bucket.bits & ~mask, 1);
            // Pulls bit 0 of the next bucket into this bucket's bit 63, then recursively shifts
            // the rest of the chain down.
            if (bucket.next != null) {
                if (bucket.next.getBit(0)) {
                    bucket.setBit(63);
                }
                bucket.next.removeBit(0);
            }
            return wasSet;
        }

        /**
         * Counts set bits strictly below index i across the chain. Example: bits 0b1011 with i = 2
         * give bitCount(0b11) = 2. An i of 64 or more counts this whole word plus the next
         * bucket's count for i - 64.
         */
        final int countBits(int i) {
            if (this.next == null) {
                if (i >= 64) {
                    return Long.bitCount(this.bits);
                }
                return Long.bitCount(this.bits & ((1L << i) - 1));
            } else if (i < 64) {
                return Long.bitCount(this.bits & ((1L << i) - 1));
            } else {
                return this.next.countBits(i - 64) + Long.bitCount(this.bits);
            }
        }

        @Override
        public final String toString() {
            // Prints the highest bucket first, with buckets joined by xx; Long.toBinaryString
            // drops the leading zeros of each word.
            if (this.next == null) {
                return Long.toBinaryString(this.bits);
            }
            return this.next.toString() + "xx" + Long.toBinaryString(this.bits);
        }
    }

    /**
     * Receives the raw-index operations forwarded after the bit chain is adjusted, plus notices
     * when a view enters or leaves the hidden list.
     */
    public interface Callback {
        void addView(View view, int index);

        void addView(View view, int index, ViewGroup.LayoutParams layoutParams);

        int getChildCount();

        View getChildAt(int index);

        RecyclerView.ViewHolder getChildViewHolder(View view);

        int indexOfChild(View view);

        void onEnteredHiddenState(View view);

        void onLeftHiddenState(View view);

        void removeAllViews();

        void removeViewAt(int index);

        void detachViewAt(int index);
    }

    public ChildHelper(Callback callback) {
        this.callback = callback;
        this.hiddenBits = new Bucket();
    }

    /**
     * Converts a visible index to a raw one. It keeps jumping by the gap between the wanted index
     * and offset minus the hidden bits before it, then skips hidden slots. Example: five children
     * with raw 1 and 2 hidden, i = 1: offset 1 has no hidden bits before it, so the gap is 0; bits
     * 1 and 2 are set, so it returns 3. Returns -1 for a negative index or when the walk passes
     * the child count.
     */
    private int getOffset(int i) {
        if (i < 0) {
            return -1;
        }
        int childCount = this.callback.getChildCount();
        int offset = i;
        while (offset < childCount) {
            int diff = i - (offset - this.hiddenBits.countBits(offset));
            if (diff == 0) {
                while (this.hiddenBits.getBit(offset)) {
                    offset++;
                }
                return offset;
            } else {
                offset += diff;
            }
        }
        return -1;
    }

    /**
     * A negative index appends at the raw end; otherwise the visible index is mapped to a raw one.
     * The bit is inserted before the callback adds the view, so the hidden bits of later children
     * shift with them. z marks the new view as hidden.
     */
    public final void addView(View view, int i, boolean z) {
        if (i < 0) {
            i = this.callback.getChildCount();
        } else {
            i = getOffset(i);
        }
        this.hiddenBits.insertBit(i, z);
        if (z) {
            hide(view);
        }
        this.callback.addView(view, i);
    }

    /**
     * Does nothing when the callback returns null for the mapped index. The hidden bit is removed
     * first, and if it was set the view leaves the hidden list before the raw removal.
     */
    public final void removeView(int i) {
        int offset = getOffset(i);
        View childAt = this.callback.getChildAt(offset);
        if (childAt != null) {
            boolean removeBit = this.hiddenBits.removeBit(offset);
            if (removeBit) {
                unhide(childAt);
            }
            this.callback.removeViewAt(offset);
        }
    }

    public final View getChildAt(int i) {
        i = getOffset(i);
        return this.callback.getChildAt(i);
    }

    /**
     * Same flow as the two-argument addView, but the layout params are forwarded to the callback.
     */
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams, boolean z) {
        if (i < 0) {
            i = this.callback.getChildCount();
        } else {
            i = getOffset(i);
        }
        this.hiddenBits.insertBit(i, z);
        if (z) {
            hide(view);
        }
        this.callback.addView(view, i, layoutParams);
    }

    /**
     * The visible count is the raw count minus the size of the hidden list, not a count of the bit
     * chain.
     */
    public final int getChildCount() {
        return this.callback.getChildCount() - this.hidden.size();
    }

    public final int getTotalCount() {
        return this.callback.getChildCount();
    }

    /**
     * Takes a raw index directly, bypassing getOffset.
     */
    public final View getUnfilteredChild(int i) {
        return this.callback.getChildAt(i);
    }

    /**
     * Maps the visible index and drops its bit so later bits shift down, then detaches the raw
     * child; the hidden list and its callbacks are not touched here.
     */
    public final void detachView(int i) {
        i = getOffset(i);
        this.hiddenBits.removeBit(i);
        this.callback.detachViewAt(i);
    }

    /**
     * Returns -1 for views the callback does not know or whose bit is set; otherwise the raw index
     * minus the hidden children before it. Example: raw 3 with raw 1 and 2 hidden gives 1.
     */
    public final int indexOfChild(View view) {
        int indexOfChild = this.callback.indexOfChild(view);
        if (indexOfChild == -1) {
            return -1;
        }
        if (this.hiddenBits.getBit(indexOfChild)) {
            return -1;
        }
        return indexOfChild - this.hiddenBits.countBits(indexOfChild);
    }

    public final boolean isHidden(View view) {
        return this.hidden.contains(view);
    }

    public final void hide(View view) {
        this.hidden.add(view);
        this.callback.onEnteredHiddenState(view);
    }

    /**
     * Notifies the callback only when the view was actually in the list; List.remove drops just
     * its first occurrence.
     */
    public final boolean unhide(View view) {
        if (this.hidden.remove(view)) {
            this.callback.onLeftHiddenState(view);
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.hiddenBits.toString() + ", hidden list:" + this.hidden.size();
    }
}
