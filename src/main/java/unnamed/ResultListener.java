package unnamed;

/**
 * Loads one kind of pay data (goods details or owned rights) and hands it to the result.
 */
public interface ResultListener<T> {
    void onResult(CallbackResult<T> callbackResult);
}
