/*
 * Callbacks for how an export turns out: started, error with two codes and a message, warning with
 * a code and two texts, success with the output path, or canceled.
 */
package unnamed;

public interface ExportResultView extends BaseListener {

    void onExportStarted();
    void onExportError(int errorCode, int extraCode, String message);
    void onExportWarning(int warningCode, String message, String detail);
    void onExportSuccess(String outputPath);
    void onExportCanceled();

}
