/*
 * Runs on each subscription to the Single from PurchaseFlowBuilder.toObservable, starting the flow
 * with a callback that completes the emitter.
 */
package unnamed;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

final class PurchaseOnSubscribe implements SingleOnSubscribe {

  private final PurchaseFlowBuilder builder;

  @Override
  public final void subscribe(SingleEmitter emitter) {
    IntentFlow flow = builder;
    // A subscriber already disposed never starts the flow.
    if (!emitter.isDisposed()) {
      flow.start(new PurchaseCallbackAdapter(emitter));
    }
  }

  public PurchaseOnSubscribe(PurchaseFlowBuilder builder) {
    this.builder = builder;
  }
}
