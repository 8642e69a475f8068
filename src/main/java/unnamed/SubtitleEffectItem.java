/*
 * Subtitle effect item built only through its nested Builder. It adds effect info and engine
 * subtitle info to the base fields. The builder has no flag field, so a built item starts with the
 * flag false.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

public final class SubtitleEffectItem
  extends EffectItemBase
{
  public EffectInfoModel effectInfo;
  EngineSubtitleInfoModel subtitleInfo;
  
  /**
   * Copies every builder field except a flag, which the builder does not carry.
   */
  private SubtitleEffectItem(Builder paramBuilder)
  {
    this.effectModel = paramBuilder.effectModel;
    this.projectItem = paramBuilder.projectItem;
    this.position = paramBuilder.position;
    this.effectInfo = paramBuilder.effectInfo;
    this.subtitleInfo = paramBuilder.subtitleInfo;
  }
  
  public static final class Builder
  {
    public BgmMode effectModel;
    public ProjectItem projectItem;
    public int position;
    public EffectInfoModel effectInfo;
    public EngineSubtitleInfoModel subtitleInfo;
    
    public final SubtitleEffectItem build()
    {
      return new SubtitleEffectItem(this);
    }
  }
}
