/*
 * Binds the publish-content layout to a PublishOptionsController. The constructor maps views into
 * an 11-slot array, clears their binding tags and calls invalidateAll, which sets bit 0x2 and
 * schedules a rebind. executeBindings then attaches three click listeners whose ids route through
 * onClick to the controller. Setting the view model only sets bit 0x1, because onClick reads
 * mViewModel at click time and does not capture it earlier.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public final class PublishContentBindingImpl extends PublishContentBinding implements BindingClickHandler.ClickCallback {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Bit 0x1 marks a view model change and bit 0x2 a full invalidation; the constructor's
   * invalidateAll replaces the -1 start with 2.
   */
  private long mDirtyFlags = -1L;
  
  private final View.OnClickListener mClickCallbackThird;
  
  private final View.OnClickListener mClickCallbackFirst;
  
  private final View.OnClickListener mClickCallbackSecond;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by id fill slots 4 through 10; slots 0 to 3 are filled from views tagged in the
    // layout.
    sViewsWithIds.put(R.id.layoutTitleView, 4);
    sViewsWithIds.put(R.id.layoutContent, 5);
    sViewsWithIds.put(R.id.layoutCoverView, 6);
    sViewsWithIds.put(R.id.layoutDescView, 7);
    sViewsWithIds.put(R.id.layoutTagGuide, 8);
    sViewsWithIds.put(R.id.layoutPublishBtn, 9);
    // The layoutBottomShare id fills slot 10, which the constructor casts to SnsTypeView and
    // stores as btnShareCountry.
    sViewsWithIds.put(R.id.layoutBottomShare, 10);
  }
  
  public PublishContentBindingImpl(DataBindingComponent bindingComponent2, View root) {
    this(bindingComponent2, root, mapBindings(bindingComponent2, root, 11, sIncludes, sViewsWithIds));
  }
  
  private PublishContentBindingImpl(DataBindingComponent bindingComponent2, View root, Object[] bindings) {
    super(bindingComponent2, root, (LocationLayoutView)bindings[2], (RoundedTagView)bindings[1], (SnsTypeView)bindings[10], (RoundedRelativeLayout)bindings[5], (PublishThumbView)bindings[6], (PublishDescView)bindings[7], (EmptyLinearView)bindings[3], (TestBPublishBtnView)bindings[9], (EmptyRelativeView)bindings[8], (DismissibleTipView)bindings[4], (RelativeLayout)bindings[0]);
    // Clears the tags that mapBindings read, once the views have been captured.
    this.btnLocation.setTag(null);
    this.btnPrivate.setTag(null);
    this.layoutMoreoption.setTag(null);
    this.layoutUploader.setTag(null);
    setRootTag(root);
    // onClick switches on these ids: 1 for btnPrivate, 2 for btnLocation and 3 for
    // layoutMoreoption, as wired in executeBindings.
    this.mClickCallbackThird = new BindingClickHandler(this, 3);
    this.mClickCallbackFirst = new BindingClickHandler(this, 1);
    this.mClickCallbackSecond = new BindingClickHandler(this, 2);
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
      this.mViewModel = (PublishOptionsController)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(CommunityBR.viewModel);
      super.requestRebind();
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      // The snapshot and clear happen under the lock, so a setter that runs during this pass
      // leaves its bit for the next rebind and is not lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Only a full invalidation attaches the listeners; a view model change alone (0x1) leaves them
    // as they are.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.btnLocation.setOnClickListener(this.mClickCallbackSecond);
      this.btnPrivate.setOnClickListener(this.mClickCallbackFirst);
      this.layoutMoreoption.setOnClickListener(this.mClickCallbackThird);
    } 
  }
  
  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    PublishOptionsController viewModel;
    // A null view model or an id other than 1 to 3 makes the click do nothing.
    switch (sourceId) {
      case 1:
        viewModel = this.mViewModel;
        if (viewModel != null)
          viewModel.publishDescView.addHashtag(); 
        return;
      case 2:
        viewModel = this.mViewModel;
        if (viewModel != null)
          viewModel.showLocationPicker(callbackArg0); 
        return;
      case 3:
        viewModel = this.mViewModel;
        if (viewModel != null)
          viewModel.openMoreSettings(callbackArg0, false); 
        return;
    } 
  }
}
