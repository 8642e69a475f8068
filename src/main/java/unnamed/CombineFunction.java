package unnamed;

import io.reactivex.functions.BiFunction;

/**
 * Combines the results of two zipped requests into one.
 */
public abstract class CombineFunction<T, U, R> implements BiFunction<T, U, R> {
}
