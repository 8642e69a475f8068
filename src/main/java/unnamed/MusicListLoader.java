/*
 * RxJava map step that, on an io thread, queries the stored audio list and turns it into rows for
 * MusicEffectLocalFragment. The rows are one LocalScanItem first, then one LocalMusicItem for each
 * audio entry. The incoming value is ignored.
 */
package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class MusicListLoader
  implements Function
{
  final MusicEffectLocalFragment fragment;

  MusicListLoader(MusicEffectLocalFragment musicEffectLocalFragment)
  {
    this.fragment = musicEffectLocalFragment;
  }
  
  @Override
  public Object apply(Object object)
    throws Exception
  {
    List<DBTemplateAudioInfo> list = TemplateAudioRepository.Companion.getInstance().queryAudioList(fragment.getContext());
    List items = new ArrayList();
    // The search entry is enabled only by the remote switch and for lists of at least 20 songs
    boolean showSearchEntry = ActivityConfig.AppConfigHolder.getInstance().config.musicSearchSwitch == 1
        && list != null && list.size() >= 20;
    items.add(new LocalScanItem(fragment, showSearchEntry));
    // A null or empty query still returns a list holding only the scan row.
    if ((list == null) || (list.size() == 0)) {
      return items;
    }
    for (DBTemplateAudioInfo itemData : list)
    {
      // Writes timeStr onto each queried object; the division truncates, so a duration of 125900
      // becomes 125 before it is formatted.
      itemData.timeStr = DateFormats.formatSeconds(itemData.duration / 1000);
      items.add(new LocalMusicItem(fragment, itemData));
    }
    return items;
  }
}
