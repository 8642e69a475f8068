/*
 * Screen-side callbacks used by the presenter and its observers. GalleryPresenter casts its
 * ContainerView to this type. Clip checks set the empty state, thumbnail and subtitle results are
 * pushed in, and project saving reads the project path and hides progress.
 */
package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;

public abstract interface GalleryView
  extends BaseListener
{
  public abstract void onProjectPath(String paramString);
  
  public abstract void hideProgress();
  
  public abstract void setEmptyState(boolean paramBoolean);
  
  public abstract void onThumbnailReady(TrimedClipItemDataModel paramTrimedClipItemDataModel);
  
  public abstract int getProjectCount();
  
  public abstract long getProjectId();
  
  public abstract TODOParamModel getParam();
  
  public abstract void showSubtitles(List<EngineSubtitleInfoModel> paramList);
  
  public abstract void onStart();
  
  public abstract String getProjectPath();
}
