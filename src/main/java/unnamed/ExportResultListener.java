/*
 * Receives an export's outcome: a success flag and, on success, the video path.
 */
package unnamed;

public interface ExportResultListener {
    void onResult(boolean success, String videoPath);
}
