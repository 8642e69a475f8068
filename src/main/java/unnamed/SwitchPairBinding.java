/*
 * Abstract binding base for two Switch views, stored as notifySwitch and publicSwitch. It also
 * holds PublishFormState, enabled-flag and MapSelectParams slots, each written by a subclass
 * setter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.Switch;

public abstract class SwitchPairBinding extends ViewDataBinding {
  protected PublishFormState mDataModel;
  
  protected boolean mEnabled;
  
  protected MapSelectParams mViewModel;
  
  public final Switch notifySwitch;
  
  public final Switch publicSwitch;
  
  protected SwitchPairBinding(Object _bindingComponent, View _root, Switch notifySwitch, Switch publicSwitch) {
    // Three local fields are reserved for objects the subclass may observe.
    super(_bindingComponent, _root, 3);
    this.notifySwitch = notifySwitch;
    this.publicSwitch = publicSwitch;
  }
  
  public abstract void setDataModel(PublishFormState paramPublishFormState);
  
  public final PublishFormState getDataModel() {
    return this.mDataModel;
  }
  
  public abstract void setEnabled(boolean paramBoolean);
  
  public abstract void setViewModel(MapSelectParams paramMapSelectParams);
}
