/*
 * Abstract binding base with no view fields that holds a loading flag, an UploadItem view model
 * and a SharePickerLauncher view state, with three local fields for observation.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SelectionDialogBinding extends ViewDataBinding {
  protected boolean mLoading;
  
  protected UploadItem mViewModel;
  
  protected SharePickerLauncher mViewState;
  
  protected SelectionDialogBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 3);
  }
  
  public final UploadItem getViewModel() {
    return this.mViewModel;
  }
}
