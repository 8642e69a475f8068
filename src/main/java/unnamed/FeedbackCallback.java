/*
 * Result callback that carries one string, for either success or error.
 */
package unnamed;

public interface FeedbackCallback {
    void onError(String str);

    void onSuccess(String str);
}
