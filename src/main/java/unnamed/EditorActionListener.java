/*
 * Callback contract through which an editor action reports its lifecycle and result.
 */
package unnamed;

public interface EditorActionListener {
    void onStart();

    void onResult(String result);

    void onCancel();

    void onFinish();

    void onEnabledChange(boolean enable);
}
