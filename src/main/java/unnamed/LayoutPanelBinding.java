package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binds selected, position and title onto the panel views. Dirty bits: 1 is selected, 2 is
 * position, 4 is title and 8 is a full refresh.
 */
public final class LayoutPanelBinding extends SlideItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so the first executeBindings applies all three values.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        // The icon view has no binding tag, so it is looked up by id and stored in slot 4 of the
        // 5-slot view array.
        sViewsWithIds.put(R.id.imageView2, 4);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (CommunityBR.selected == i) {
            mChecked = (Boolean) obj;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(CommunityBR.selected);
            super.requestRebind();
        } else if (CommunityBR.position == i) {
            mPosition = (Integer) obj;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(CommunityBR.position);
            super.requestRebind();
        } else if (CommunityBR.title != i) {
            // Returns false for variable ids this binding does not own.
            return false;
        } else {
            setTitle((String) obj);
        }
        return true;
    }

    public LayoutPanelBinding(DataBindingComponent bindingComponent2, View view) {
        this(bindingComponent2, view, mapBindings(bindingComponent2, view, 5, sIncludes, sViewsWithIds));
    }

    private LayoutPanelBinding(DataBindingComponent bindingComponent2, View view, Object[] objArr) {
        super(bindingComponent2, view, (ImageView) objArr[4], (ImageView) objArr[1], (TextView) objArr[2], (View) objArr[3]);
        // The binding tags are only needed while mapBindings resolves the views, so they are
        // cleared afterwards.
        actionIcon.setTag((Object) null);
        mboundView0 = (ConstraintLayout) objArr[0];
        ((ConstraintLayout) mboundView0).setTag((Object) null);
        labelView.setTag((Object) null);
        divider.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setTitle(String str) {
        mTitle = str;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(CommunityBR.title);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = mDirtyFlags;
            // Flags are read and cleared under the lock, so a setter running during this pass
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        boolean z = mChecked;
        int i = mPosition;
        String str = mTitle;
        int i2 = 0;
        // Mask 9 is selected (1) or full refresh (8). Likewise, 10 is position or refresh and 12
        // is title or refresh.
        long j2 = j & 9;
        if (j2 != 0) {
            if (j2 != 0) {
                j = z ? j | 32 : j | 16;
            }
            if (!z) {
                // 8 is View.GONE, so the divider is hidden unless selected and shown (0) when
                // selected.
                i2 = 8;
            }
        }
        if ((j & 10) != 0) {
            ViewBindingAdapters.setImageResource(actionIcon, i);
        }
        if ((j & 12) != 0) {
            TextViewUtil.setTextIfChanged(labelView, str);
        }
        if ((j & 9) != 0) {
            divider.setVisibility(i2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
