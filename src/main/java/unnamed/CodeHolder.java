/*
 * Mutable wrapper for a single integer code set by the constructor.
 */
package unnamed;

public final class CodeHolder
{
  public int code;
  
  public CodeHolder(int code)
  {
    this.code = code;
  }
}
