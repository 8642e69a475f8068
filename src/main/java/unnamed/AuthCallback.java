/*
 * Receives the Instagram dialog's outcome: a cancel, an authorization code or an error.
 */
package unnamed;

interface AuthCallback {
void onCancel();

void onComplete(String output);

void onError();

}
