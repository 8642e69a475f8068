/*
 * Pairs an AudioClip with an integer position, both set by the constructor.
 */
package unnamed;

public final class TimedClip
{
  public int position;
  public AudioClip clip;
  
  public TimedClip(AudioClip clip, int position)
  {
    this.position = position;
    this.clip = clip;
  }
}
