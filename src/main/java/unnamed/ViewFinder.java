/*
 * Finds child views by comparing each child's start and end bounds with the parent's, using
 * accessors the caller supplies. The Matcher encodes the allowed comparisons as bit flags. find
 * walks the children from fromIndex toward toIndex and returns the first child that matches the
 * first flag set, or else the last child that matches the second set. isViewFullyVisible uses a
 * fixed flag set that requires the child to lie inside the parent. A single Matcher is reused and
 * overwritten by each call, so calls must not overlap.
 */
package unnamed;

import android.view.View;

public final class ViewFinder {
    Matcher matcher;
    final Accessor accessor;

    public interface Accessor {
        int getChildEnd(View view);

        View getChildAt(int index);

        int getChildStart(View view);

        int getParentEnd();

        int getParentStart();
    }

    static final class Matcher {
        int flags = 0;
        int parentStart;
        int parentEnd;
        int childStart;
        int childEnd;

        /**
         * Returns 1 when the child bound is past the parent bound, 2 when they are equal and 4
         * when it is before. Each result therefore fits in one bit of a 3-bit group.
         */
        private static int compareBounds(int childBound, int parentBound) {
            if (childBound > parentBound) {
                return 1;
            }
            if (childBound == parentBound) {
                return 2;
            }
            return 4;
        }

        final void addFlag(int flag) {
            this.flags |= flag;
        }

        final void setBounds(int parentStart, int parentEnd, int childStart, int childEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.childStart = childStart;
            this.childEnd = childEnd;
        }

        // Each 4-bit group of the flags holds the allowed comparison results for one child/parent bound pair
        final boolean matches() {
            // Group 0 (mask 7) compares childStart with parentStart. A group with no bits set is
            // skipped; a group with bits set must contain the bit for the actual comparison. For
            // example, flags 3 allows greater or equal.
            if ((this.flags & 7) != 0 && (this.flags & (compareBounds(this.childStart, this.parentStart) << 0)) == 0) {
                return false;
            }
            // Group 1 (mask 112, shifted by 4) compares childStart with parentEnd.
            if ((this.flags & 112) != 0 && (this.flags & (compareBounds(this.childStart, this.parentEnd) << 4)) == 0) {
                return false;
            }
            // Group 2 (mask 1792, shifted by 8) compares childEnd with parentStart.
            if ((this.flags & 1792) != 0 && (this.flags & (compareBounds(this.childEnd, this.parentStart) << 8)) == 0) {
                return false;
            }
            // Group 3 (mask 28672, shifted by 12) compares childEnd with parentEnd. An empty group
            // or a matching bit passes.
            if ((this.flags & 28672) == 0 || (this.flags & (compareBounds(this.childEnd, this.parentEnd) << 12)) != 0) {
                return true;
            }
            return false;
        }
    }

    public ViewFinder(Accessor accessor) {
        this.accessor = accessor;
        this.matcher = new Matcher();
    }

    public final View find(int fromIndex, int toIndex, int preferFirstFlags, int preferLastViewFlags) {
        int parentStart = this.accessor.getParentStart();
        int parentEnd = this.accessor.getParentEnd();
        // The step follows the index order, so toIndex is exclusive in both directions. When
        // fromIndex equals toIndex, nothing is checked and null is returned.
        int direction = toIndex > fromIndex ? 1 : -1;
        View bestView = null;

        for (int i = fromIndex; i != toIndex; i += direction) {
            View child = this.accessor.getChildAt(i);
            int childStart = this.accessor.getChildStart(child);
            int childEnd = this.accessor.getChildEnd(child);
            this.matcher.setBounds(parentStart, parentEnd, childStart, childEnd);

            // A first-flag match ends the search at once, even if a last-flag candidate was
            // already recorded.
            if (preferFirstFlags != 0) {
                this.matcher.flags = 0;
                this.matcher.addFlag(preferFirstFlags);
                if (this.matcher.matches()) {
                    return child;
                }
            }

            if (preferLastViewFlags != 0) {
                this.matcher.flags = 0;
                this.matcher.addFlag(preferLastViewFlags);
                if (this.matcher.matches()) {
                    // This is overwritten on each match, so the last matching child in walk order
                    // wins.
                    bestView = child;
                }
            }
        }

        return bestView;
    }

    public final boolean isViewFullyVisible(View view) {
        this.matcher.setBounds(this.accessor.getParentStart(), this.accessor.getParentEnd(), this.accessor.getChildStart(view), this.accessor.getChildEnd(view));
        this.matcher.flags = 0;
        // 24579 is 0x6003. Bits 1 and 2 in group 0 let childStart be greater than or equal to
        // parentStart; 0x2000 and 0x4000 in group 3 let childEnd be equal to or less than
        // parentEnd. A child spanning 10..90 in a parent spanning 0..100 passes; a child spanning
        // 10..110 fails.
        this.matcher.addFlag(24579);
        return this.matcher.matches();
    }
}
