/*
 * Wraps a MusicDataItem with a selected flag: false from the one-argument constructor, true from
 * the other, whose byte is never read.
 */
package unnamed;

import com.selvanex.teldedex.router.explorer.MusicDataItem;

public final class SelectableMusic
{
  public MusicDataItem musicItem;
  public boolean selected;
  
  public SelectableMusic(MusicDataItem musicItem)
  {
    this.musicItem = musicItem;
  }
  
  public SelectableMusic(MusicDataItem musicItem, byte flag)
  {
    selected = true;
    this.musicItem = musicItem;
  }
}
