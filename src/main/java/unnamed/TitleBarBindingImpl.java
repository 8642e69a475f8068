/*
 * Binds a title-bar layout whose view fields and viewModel come from ContentActionBaseBinding.
 * Construction maps six slots, keeps the root LinearLayout in its own field and schedules a rebind
 * that gives headerView one click listener. A click goes through onClick to the view model's
 * publishDescView.addHashtag. setVariable forwards the view model id to setViewModel, which sets
 * bit 0x1 and requests a rebind.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public final class TitleBarBindingImpl extends ContentActionBaseBinding implements BindingClickHandler.ClickCallback {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  private long mDirtyFlags = -1L;
  
  /**
   * Taken from slot 0 and held here because the superclass constructor is not given this layout.
   */
  private final LinearLayout rootLayout;
  
  private final View.OnClickListener backCallback;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_back, 2);
    sViewsWithIds.put(R.id.layoutCoverView, 3);
    sViewsWithIds.put(R.id.layoutDescView, 4);
    sViewsWithIds.put(R.id.btn_edit, 5);
  }
  
  public TitleBarBindingImpl(DataBindingComponent bindingComponent2, View root) {
    this(bindingComponent2, root, mapBindings(bindingComponent2, root, 6, sIncludes, sViewsWithIds));
  }
  
  private TitleBarBindingImpl(DataBindingComponent bindingComponent2, View root, Object[] bindings) {
    super(bindingComponent2, root, (ConstraintContainerView)bindings[1], (Button)bindings[5], (ImageView)bindings[2], (PublishThumbView)bindings[3], (PublishDescView)bindings[4]);
    this.headerView.setTag(null);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The id 1 is never checked; onClick treats every source the same way.
    this.backCallback = new BindingClickHandler(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (CommunityBR.viewModel == variableId) {
      // Any id other than the view model id returns false and changes nothing.
      setViewModel((PublishOptionsController)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  @Override
  public final void setViewModel(PublishOptionsController Variable) {
    this.viewModel = Variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(CommunityBR.viewModel);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // headerView gets the listener only on a full invalidation. A later view model change needs no
    // rewiring, because onClick reads the field on each click.
    if ((dirtyFlags & 0x2L) != 0L)
      this.headerView.setOnClickListener(this.backCallback); 
  }
  
  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    // Reading the field once into a local means the null check and the call see the same object.
    PublishOptionsController viewModel = this.viewModel;
    if (viewModel != null)
      viewModel.publishDescView.addHashtag(); 
  }
}
