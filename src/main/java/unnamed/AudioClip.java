/*
 * Mutable holder for one audio clip: millisecond bounds and duration, index, text metadata,
 * volume, type and flags.
 */
package unnamed;

public final class AudioClip
{
  public String path;
  public int startMs;
  public int endMs;
  public int durationMs;
  public int index;
  public boolean selected;
  public String title = "";
  public String artist = "";
  public float volume = 1.0F;
  public int type = 0;
  public boolean enabled = true;
}
