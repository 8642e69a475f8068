/*
 * Effect item that is built only through its nested Builder. The private constructor copies all
 * five builder fields, including the extra dataModel.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.mobile.engine.model.EffectDataModel;

public final class EffectDataItem
    extends EffectItemBase
{
  EffectDataModel dataModel;
  
  private EffectDataItem(Builder paramBuilder)
  {
    this.effectModel = paramBuilder.effectModel;
    this.projectItem = paramBuilder.projectItem;
    this.position = paramBuilder.position;
    this.flag = paramBuilder.flag;
    this.dataModel = paramBuilder.dataModel;
  }
  
  public static final class Builder
  {
    /**
     * dataModel, flag and position have package access, so only code in this package can set them
     * before build().
     */
    EffectDataModel dataModel;
    public BgmMode effectModel;
    public ProjectItem projectItem;
    boolean flag;
    int position;
    
    public final EffectDataItem build()
    {
      return new EffectDataItem(this);
    }
  }
}
