package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Routes the framework callbacks to four abstract animate methods, so subclasses implement only
 * animateAdd, animateChange, animateMove and animateRemove.
 */
public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {
    boolean supportsChangeAnimations = true;

    /**
     * After this call, g returns true for every holder.
     */
    public final void disableChangeAnimations() {
        this.supportsChangeAnimations = false;
    }

    @Override
    public final boolean g(RecyclerView.ViewHolder vVar) {
        return !this.supportsChangeAnimations || vVar.isInvalid();
    }

    public abstract boolean animateAdd(RecyclerView.ViewHolder vVar);

    public abstract boolean animateChange(RecyclerView.ViewHolder vVar, RecyclerView.ViewHolder vVar2, int i, int i2, int i3, int i4);

    public abstract boolean animateMove(RecyclerView.ViewHolder vVar, int i, int i2, int i3, int i4);

    public abstract boolean animateRemove(RecyclerView.ViewHolder vVar);

    @Override
    public final boolean a(RecyclerView.ViewHolder vVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar2) {
        int i = bVar.a;
        int i2 = bVar.b;
        View view = vVar.itemView;
        // Without bVar2, the view's current left and top serve as the end point.
        int left = bVar2 == null ? view.getLeft() : bVar2.a;
        int top = bVar2 == null ? view.getTop() : bVar2.b;
        // A removed holder, or one whose start equals the end point, gets animateAdd instead of a
        // move.
        if (vVar.isRemoved() || (i == left && i2 == top)) {
            return animateAdd(vVar);
        }
        // Lays the view out at the end point before animateMove, keeping its width and height.
        view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
        return animateMove(vVar, i, i2, left, top);
    }

    @Override
    public final boolean a(RecyclerView.ViewHolder vVar, RecyclerView.ViewHolder vVar2, RecyclerView.ItemAnimator.ItemHolderInfo bVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar2) {
        int i;
        int i2;
        int i3 = bVar.a;
        int i4 = bVar.b;
        // When vVar2 is ignored, bVar supplies both start and end, so the change runs with zero
        // offset.
        if (vVar2.shouldIgnore()) {
            i2 = bVar.a;
            i = bVar.b;
        } else {
            i2 = bVar2.a;
            i = bVar2.b;
        }
        return animateChange(vVar, vVar2, i3, i4, i2, i);
    }

    @Override
    public final boolean c(RecyclerView.ViewHolder vVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar2) {
        // Position unchanged: finish the move at once without animating
        if (bVar.a == bVar2.a && bVar.b == bVar2.b) {
            f(vVar);
            return false;
        }
        return animateMove(vVar, bVar.a, bVar.b, bVar2.a, bVar2.b);
    }

    @Override
    public final boolean b(RecyclerView.ViewHolder vVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar, RecyclerView.ItemAnimator.ItemHolderInfo bVar2) {
        // A null bVar means there is no start point, so the holder is removed rather than moved.
        if (bVar == null || (bVar.a == bVar2.a && bVar.b == bVar2.b)) {
            return animateRemove(vVar);
        }
        return animateMove(vVar, bVar.a, bVar.b, bVar2.a, bVar2.b);
    }
}
