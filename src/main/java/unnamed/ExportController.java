/*
 * Holds a counter that starts at zero and the progress listener given to its constructor; both
 * nested interfaces declare no methods.
 */
package unnamed;

public final class ExportController {

    int count = 0;
    ExportController.ExportProgressListener listener;

    interface ExportProgressListener {}

    interface ActivityCallback {}

    ExportController(ExportProgressListener listener) {
        this.listener = listener;
    }

}
