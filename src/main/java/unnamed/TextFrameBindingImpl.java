/*
 * Connects a FrameLayout root holding a FrameLayout container and a text view to TextFrameBinding,
 * without binding any variables. The constructor casts slot 1 to the container and slot 2 to the
 * text view. The only state is mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class TextFrameBindingImpl extends TextFrameBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final FrameLayout mboundView0;

   static {
      sViewsWithIds.put(2131364592, 1);
      sViewsWithIds.put(2131364449, 2);
   }

   public TextFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Three slots: the root at 0 and the two ids from the static block at 1 and 2.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private TextFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (AppCompatTextView)bindings[2], (FrameLayout)bindings[1]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (FrameLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Bit 1 marks a full rebind; requestRebind then schedules executeBindings.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Every id is accepted and ignored.
      return true;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      // Nothing is bound, so only the flag is reset, which makes hasPendingBindings return false.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
