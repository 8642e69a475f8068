package unnamed;

import android.content.Intent;

public final class PurchaseFlowBuilder extends IntentFlow {

  public static PurchaseFlowBuilder create(BaseActivity activity) {
    ActivityUtils.checkNotNull(activity);
    return new PurchaseFlowBuilder(activity);
  }

  private PurchaseFlowBuilder(BaseActivity activity) {
    super(activity);
  }

  /**
   * The overrides return this so that chaining stays on the same builder.
   */
  @Override
  public final IntentFlow reset() {
    super.reset();
    return this;
  }

  @Override
  public final IntentFlow withIntent(Intent intent) {
    super.withIntent(intent);
    return this;
  }

  /**
   * The typed variants keep the PurchaseFlowBuilder return type, so a chain can still reach
   * toObservable.
   */
  public final PurchaseFlowBuilder resetTyped() {
    super.reset();
    return this;
  }

  public final PurchaseFlowBuilder withIntentTyped(Intent intent) {
    super.withIntent(intent);
    return this;
  }

  public final rro<ActivityResultData> toObservable() {
    return rro.a(new PurchaseOnSubscribe(this));
  }
}
