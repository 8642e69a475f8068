/*
 * Pairs an AudioClip with an integer position; both fields start unset.
 */
package unnamed;

public final class ClipEntry
{
  public int position;
  public AudioClip clip;
}
