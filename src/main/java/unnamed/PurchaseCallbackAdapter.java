/*
 * Bridges a ResultCallback3 result into an RxJava SingleEmitter.
 */
package unnamed;

import io.reactivex.SingleEmitter;

final class PurchaseCallbackAdapter implements ResultCallback3 {
  private final SingleEmitter emitter;

  @Override public final void onResult(Object data) {
    final SingleEmitter $this$safeOnNext = emitter;
    // Results arriving after the subscriber has disposed are dropped instead of delivered.
    if ($this$safeOnNext.isDisposed()) {
      return;
    }
    $this$safeOnNext.onSuccess(data);
  }

  public PurchaseCallbackAdapter(SingleEmitter emitter) {
    this.emitter = emitter;
  }
}
