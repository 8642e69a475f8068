package unnamed;

/**
 * Generic single-result callback used for delivering and filtering activity results.
 */
public interface ResultCallback3<T> {

    /**
     * 回调结果
     *
     * @param result 结果
     */
    void onResult(T result);
}
