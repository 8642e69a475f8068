package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.XYImageView;

/**
 * Dirty bits: 2 is coverVisible and 4 is a full refresh. Mask 6 matches either one.
 */
public final class CoverImageBinding extends ImagePairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so the first pass applies the visibility.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout container;

    static {
        // imgCover has no binding tag, so it is looked up by id into slot 2 of the 3-slot view
        // array.
        sViewsWithIds.put(R.id.imgCover, 2);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (CommunityBR.imageUrl == i) {
            setImageUrl((String) obj);
        } else if (CommunityBR.coverVisible != i) {
            return false;
        } else {
            // A null value throws NullPointerException when it is unboxed here.
            setCoverVisible(((Boolean) obj).booleanValue());
        }
        return true;
    }

    public CoverImageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CoverImageBinding(DataBindingComponent bindingComponent2, View view, Object[] objArr) {
        super(bindingComponent2, view, (XYImageView) objArr[1], (XYImageView) objArr[2]);
        imageView.setTag((Object) null);
        container = (FrameLayout) objArr[0];
        container.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setImageUrl(String str) {
        // Only stores the URL. No dirty bit is set, and executeBindings never reads it.
        imageUrl = str;
    }

    @Override
    public final void setCoverVisible(boolean z) {
        coverVisible = z;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(CommunityBR.coverVisible);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = mDirtyFlags;
            // Read and clear under the lock, so a concurrent setter's bit survives to the next
            // pass.
            mDirtyFlags = 0;
        }
        boolean z = coverVisible;
        int i = 0;
        long j2 = j & 6;
        if (j2 != 0) {
            if (j2 != 0) {
                j = z ? j | 16 : j | 8;
            }
            if (!z) {
                // 8 is View.GONE. coverVisible sets the visibility of imageView (slot 1), not
                // coverView.
                i = 8;
            }
        }
        if ((j & 6) != 0) {
            imageView.setVisibility(i);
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
            // Bit 4 alone is enough, because the only mask, 6, includes it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
