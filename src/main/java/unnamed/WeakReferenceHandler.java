/*
 * Handler base class that keeps its target only through a WeakReference, so subclasses must expect
 * get() to return null.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
  protected WeakReference<T> reference;

  public WeakReferenceHandler(T reference) {
    this.reference = new WeakReference<>(reference);
  }
}
