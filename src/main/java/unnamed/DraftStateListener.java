/*
 * Callback pair: a completion signal and a boolean result.
 */
package unnamed;

public interface DraftStateListener {
   void onDone();

   void onResult(boolean result);
}
