/*
 * Checked exception that carries an integer error code and an empty message.
 */
package unnamed;

public final class ErrorCodeException
  extends Exception
{
  public int errorCode;
  
  public ErrorCodeException(int errorCode)
  {
    super("");
    this.errorCode = errorCode;
  }
}
