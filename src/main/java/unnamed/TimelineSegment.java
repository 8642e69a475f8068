/*
 * Holds a clip and its start position; the constructor leaves trackId, endPos and nextClip at
 * their defaults.
 */
package unnamed;

public final class TimelineSegment
{
  public int trackId;
  public AudioClip nextClip;
  public int endPos;
  public AudioClip clip;
  public int startPos;
  
  public TimelineSegment(AudioClip clip, int startPos)
  {
    this.clip = clip;
    this.startPos = startPos;
  }
}
