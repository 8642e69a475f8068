/*
 * Base for effect items, holding an effect mode, a project item, a position and a flag. Copying
 * goes through copy(), which clone() also calls, so subclasses get the same copy of projectItem.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;

public class EffectItemBase
  implements Cloneable
{
  public ProjectItem projectItem;
  public BgmMode effectModel;
  protected int position;
  protected boolean flag;
  
  public EffectItemBase() {}
  
  public EffectItemBase(BgmMode paramBgmMode, ProjectItem paramProjectItem)
  {
    this.effectModel = paramBgmMode;
    this.projectItem = paramProjectItem;
    this.position = 0;
  }
  
  public final EffectItemBase copy()
    throws CloneNotSupportedException
  {
    // Object.clone copies every field shallowly, subclass fields included, because the runtime
    // class is kept.
    EffectItemBase localEffectItemBase = (EffectItemBase)super.clone();
    localEffectItemBase.effectModel = this.effectModel;
    // Only projectItem is cloned again; effectModel stays shared between the copy and the
    // original.
    if (this.projectItem != null) {
      localEffectItemBase.projectItem = this.projectItem.clone();
    }
    return localEffectItemBase;
  }
  
  public final void setFlag(boolean paramBoolean)
  {
    this.flag = paramBoolean;
  }
  
  public final boolean getFlag()
  {
    return this.flag;
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
}
