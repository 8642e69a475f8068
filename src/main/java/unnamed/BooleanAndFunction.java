/*
 * RxJava BiFunction that ANDs two Boolean values, shared through the singleton INSTANCE. Both
 * arguments must be non-null Booleans.
 */
package unnamed;

import io.reactivex.functions.BiFunction;

final class BooleanAndFunction implements BiFunction {
  public static final BooleanAndFunction INSTANCE = new BooleanAndFunction();
  
  public BooleanAndFunction() {}
  
  public final Object apply(Object paramObject1, Object paramObject2) {
    Boolean bool1 = (Boolean)paramObject1;
    Boolean bool2 = (Boolean)paramObject2;
    return Boolean.valueOf((bool1.booleanValue() && bool2.booleanValue()));
  }
}
