/*
 * Wires a LinearLayout root into RateBannerBinding, with an image view in slot 1 and a
 * RateBannerView in slot 2, and binds no variables or observables. Construction schedules one
 * rebind through invalidateAll. That executeBindings pass only resets mDirtyFlags, so afterwards
 * hasPendingBindings returns false until invalidateAll runs again.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.RateBannerView;

public final class RateBannerBindingImpl extends RateBannerBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final LinearLayout mboundView0;

   static {
      sViewsWithIds.put(2131363013, 1);
      sViewsWithIds.put(2131364825, 2);
   }

   public RateBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Three slots: the root at 0 plus the two ids registered in the static block.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private RateBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (AppCompatImageView)bindings[1], (RateBannerView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (LinearLayout)bindings[0];
      // Clears the root's tag after mapBindings has used it to find the view.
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
      // Any variable id counts as handled, and nothing is kept.
      return true;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
