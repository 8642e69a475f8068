/*
 * Generated binding that wires the title bar's back button and title text to the handler and title
 * variables. Setters set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views they cover. The constructor maps
 * the three tagged views and invalidates everything, so the first pass sets both the listener and
 * the text.
 */
package teldedex.aivideo.com.vmmsbase.databinding;

import teldedex.aivideo.com.vmmsbase.BR;
import teldedex.aivideo.com.vmmsbase.generated.callback.OnClickListener;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import unnamed.TextViewUtil;
import unnamed.TitleBarHandler;

public class BaseIncludeTitleBarBindingImpl extends BaseIncludeTitleBarBinding implements OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no untagged views with ids, so
     * mapBindings finds views only by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final ConstraintLayout mboundView0;
    /**
     * Created once with source id 1; OnClickListener forwards clicks on btnBack to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;

    /**
     * sourceId is not read because mCallback1 is the only callback. The handler is read at click
     * time, so a click before setHandler, or after setting it to null, does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        TitleBarHandler handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        // Back button closes the hosting activity once a handler is bound
        if (handlerJavaLangObjectNull && callbackArg_0.getContext() instanceof Activity) {
            ((Activity) callbackArg_0.getContext()).finish();
        }
    }

    public BaseIncludeTitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the view count: index 0 is the root ConstraintLayout, 1 is btnBack and 2 is
        // textView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseIncludeTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.btnBack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x4 alone is enough because executeBindings
                // tests 0x6 for the title, so one full pass refreshes both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((TitleBarHandler) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(TitleBarHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings has no branch for 0x1 alone, so a handler change runs a pass that
            // updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // title
        java.lang.String title = mTitle;

        // Example: after the constructor the flags are 0x4, so the listener is set and, since 0x4
        // & 0x6 is nonzero, the text too; after only setTitle they are 0x2, so only the text is
        // set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnBack.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewUtil.setTextIfChanged(this.textView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
