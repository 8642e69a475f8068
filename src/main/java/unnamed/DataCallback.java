/*
 * Result callback whose onFailure does nothing by default, so callers only have to implement
 * onSuccess.
 */
package unnamed;

public abstract class DataCallback<T> {
    public void onFailure(String errorMsg) {
    }

    public abstract void onSuccess(T data);
}
