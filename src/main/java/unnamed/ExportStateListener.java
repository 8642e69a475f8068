/*
 * Callbacks for an export starting, completing, being cancelled or failing.
 */
package unnamed;

public interface ExportStateListener {
    void onStart();
    void onComplete();
    void onCancel();
    void onError();
}
