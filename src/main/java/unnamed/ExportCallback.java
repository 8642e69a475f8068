/*
 * Export lifecycle listener; TrimmedClipExporter relays engine events to it as integer progress
 * and codes.
 */
package unnamed;

public interface ExportCallback {
  void onCancelled();

  void onWarning(String warning);

  void onError(int i);

  void onStarted();

  void onProgress(int i);

  void onFinished();
}
