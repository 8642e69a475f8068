/*
 * One-shot broadcast receiver. On its first broadcast it reads the subtitle list from the
 * presenter's engine at 480 by 480, passes it to the gallery view, broadcasts the finish-activity
 * action, and unregisters itself from LocalBroadcastManager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvanex.mobile.engine.core.clip.ClipUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SubtitleReceiver
  extends BroadcastReceiver
{
  final GalleryPresenter presenter;
  
  public SubtitleReceiver(GalleryPresenter paramGalleryPresenter)
  {
    this.presenter = paramGalleryPresenter;
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    DebugLogger.debug("action=" + paramIntent.getAction());
    // The engine and the view are used without null checks, so the presenter must still hold both
    // when the broadcast arrives.
    List<EngineSubtitleInfoModel> localList = ClipUtils.getSubtitleList(this.presenter.engineManager.getEngine(), new VeMSize(480, 480));
    ((GalleryView)this.presenter.getMvpView()).showSubtitles(localList);
    // Only the finish broadcast is guarded; a failure there is printed and unregistering still
    // happens.
    try
    {
      Intent localIntent = new Intent("com.selvanex.teldedex.finishactivity");
      LocalBroadcastManager.getInstance(this.presenter.context).sendBroadcast(localIntent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    LocalBroadcastManager.getInstance(paramContext).unregisterReceiver(this);
  }
}
