/*
 * IntentFlow builder for an activity: create checks the activity, the typed methods keep chaining
 * on PurchaseFlowBuilder, and toObservable wraps starting the flow in a Single of
 * ActivityResultData.
 */
package unnamed;

import android.content.Intent;
import io.reactivex.Single;

public final class PurchaseFlowBuilder extends IntentFlow {

  public static PurchaseFlowBuilder create(androidx.fragment.app.FragmentActivity activity) {
    ActivityUtils.checkNotNull(activity);
    return new PurchaseFlowBuilder(activity);
  }

  private PurchaseFlowBuilder(androidx.fragment.app.FragmentActivity activity) {
    super(activity);
  }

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
   * Same as reset but returns the concrete type, so a chain can continue to toObservable.
   */
  public final PurchaseFlowBuilder resetTyped() {
    super.reset();
    return this;
  }

  public final PurchaseFlowBuilder withIntentTyped(Intent intent) {
    super.withIntent(intent);
    return this;
  }

  /**
   * Nothing starts until subscription; each subscription starts the flow again through
   * PurchaseOnSubscribe.
   */
  public final Single<ActivityResultData> toObservable() {
    return Single.create(new PurchaseOnSubscribe(this));
  }
}
