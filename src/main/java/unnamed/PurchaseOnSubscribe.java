package unnamed;

/**
 * Starts the builder's flow on subscribe and hands results to the emitter through
 * PurchaseCallbackAdapter.
 */
final class PurchaseOnSubscribe implements rif {

  private final PurchaseFlowBuilder builder;

  @Override
  public final void subscribe(rrp emitter) {
    IntentFlow flow = builder;
    if (!emitter.bNJ()) {
      flow.start(new PurchaseCallbackAdapter(emitter));
    }
  }

  public PurchaseOnSubscribe(PurchaseFlowBuilder builder) {
    this.builder = builder;
  }
}
