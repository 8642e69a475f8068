package unnamed;

final class PurchaseCallbackAdapter implements ResultCallback3 {
  private final rrp emitter;

  @Override public final void onResult(Object data) {
    final rrp $this$safeOnNext = emitter;
    // The result arrives after start, so bNJ() is checked again here before forwarding.
    if ($this$safeOnNext.bNJ()) {
      return;
    }
    $this$safeOnNext.a(data);
  }

  public PurchaseCallbackAdapter(rrp emitter) {
    this.emitter = emitter;
  }
}
