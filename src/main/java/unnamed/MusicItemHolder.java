/*
 * Wraps a MusicDataItem in a public mutable field set by the constructor.
 */
package unnamed;

import com.selvanex.teldedex.router.explorer.MusicDataItem;

public final class MusicItemHolder
{
  public MusicDataItem musicItem;
  
  public MusicItemHolder(MusicDataItem musicItem)
  {
    this.musicItem = musicItem;
  }
}
