/*
 * Connects a FrameLayout-rooted view tree to ConstraintContentBinding without binding any
 * variables or observables. The public constructor collects ten views through mapBindings, passes
 * nine of them to the superclass and keeps slot 0 as the root. mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public final class ConstraintContentBindingImpl extends ConstraintContentBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final FrameLayout mboundView0;

   static {
      // Each entry maps a view id to its slot in the bindings array. Slots 1 to 9 come from this
      // table, and slot 0 is the root.
      sViewsWithIds.put(2131364785, 1);
      sViewsWithIds.put(2131362920, 2);
      sViewsWithIds.put(2131363275, 3);
      sViewsWithIds.put(2131362976, 4);
      sViewsWithIds.put(2131363116, 5);
      sViewsWithIds.put(2131362921, 6);
      sViewsWithIds.put(2131361921, 7);
      sViewsWithIds.put(2131362924, 8);
      sViewsWithIds.put(2131364381, 9);
   }

   public ConstraintContentBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Ten slots: the root plus the nine ids registered in the static block.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private ConstraintContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (Guideline)bindings[7], (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[2], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[8], (ConstraintLayout)bindings[5], (LinearLayout)bindings[3], (AppCompatTextView)bindings[9], (View)bindings[1]);
      // Marks everything dirty for now; invalidateAll at the end of the constructor narrows this
      // to bit 1 and schedules the first rebind.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (FrameLayout)bindings[0];
      // Clears the root's tag after mapBindings has used it to locate the view.
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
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
      // Reports every variable id as handled while storing nothing.
      return true;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Only the flag needs resetting, so hasPendingBindings turns false after the first pass
         // and stays false until invalidateAll runs again.
         this.mDirtyFlags = 0L;
      }
   }
}
