/*
 * Binds a layout holding two XYImageView children inside a FrameLayout, and toggles one image's
 * visibility from a boolean. Setters record changes as bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later takes and clears those bits and applies only the
 * view updates they mark. Bit 2 marks coverVisible and bit 4 marks a full invalidation, which the
 * constructor sets, so the first pass applies the visibility.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.XYImageView;

public final class CoverImageBinding extends ImagePairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the imgCover view id to slot 2 of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final FrameLayout container;

    static {
        sViewsWithIds.put(R.id.imgCover, 2);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (CommunityBR.imageUrl == variableId) {
            setImageUrl((String) variable);
        } else if (CommunityBR.coverVisible != variableId) {
            return false;
        } else {
            setCoverVisible(((Boolean) variable).booleanValue());
        }
        return true;
    }

    public CoverImageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CoverImageBinding(DataBindingComponent dataComponent, View view, Object[] boundViews) {
        super(dataComponent, view, (XYImageView) boundViews[1], (XYImageView) boundViews[2]);
        // Clears the tags that mapBindings read before setRootTag tags the root with this binding.
        imageView.setTag((Object) null);
        container = (FrameLayout) boundViews[0];
        container.setTag((Object) null);
        setRootTag(view);
        // Sets bit 4 so that the first executeBindings applies every view update.
        invalidateAll();
    }

    @Override
    public final void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public final void setCoverVisible(boolean visible) {
        coverVisible = visible;
        // Guarded so that a concurrent executeBindings cannot lose this bit between reading the
        // flags and resetting them.
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(CommunityBR.coverVisible);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCoverVisible = coverVisible;
        int imageVisibility = 0;
        // For example, after setCoverVisible(false) the flags are 2, so 2 & 6 is nonzero and
        // imageView becomes GONE (8). When only other bits are set, the visibility is left
        // untouched.
        long visibilityBits = dirtyFlags & 6;
        if (visibilityBits != 0) {
            if (visibilityBits != 0) {
                dirtyFlags = isCoverVisible ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            if (!isCoverVisible) {
                imageVisibility = 8;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            imageView.setVisibility(imageVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction (flags 4) until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // The base passes 0 observed local fields, so there is nothing to react to.
        return false;
    }
}
