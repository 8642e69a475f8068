/*
 * Stores a private position set at construction and a public speed starting at 1.
 */
package unnamed;

public final class PositionTracker
{
  private int position;
  public int speed = 1;
  
  public PositionTracker(int position)
  {
    this.position = position;
  }
}
