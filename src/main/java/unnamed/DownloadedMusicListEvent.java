/*
 * Event carrying one integer index, set at construction but publicly writable.
 */
package unnamed;

public final class DownloadedMusicListEvent
{
  public int index;
  
  public DownloadedMusicListEvent(int index)
  {
    this.index = index;
  }
}
