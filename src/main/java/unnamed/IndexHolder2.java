package unnamed;

/**
 * Mutable holder for a single int index.
 */
public final class IndexHolder2
{
  public int index;
  
  public IndexHolder2(int index)
  {
    this.index = index;
  }
}
