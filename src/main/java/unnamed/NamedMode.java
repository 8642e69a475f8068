/*
 * Holds a name plus a mode that defaults to 2.
 */
package unnamed;

public final class NamedMode
{
  public String name;
  public int mode = 2;
  
  public NamedMode(String name)
  {
    this.name = name;
  }
}
