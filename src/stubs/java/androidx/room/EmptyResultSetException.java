// Stands in for androidx.room:room-rxjava2 EmptyResultSetException (not served): a query that must return a row found none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
