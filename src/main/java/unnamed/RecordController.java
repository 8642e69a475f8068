package unnamed;

import teldedex.engine.audiorecorder.QAudioRecorder;

/**
 * Voice-over recorder of the record tab: holds the engine's audio recorder and the start time of
 * the current take.
 */
public final class RecordController {
    public QAudioRecorder audioRecorder;
    public long startTime;

    public void prepare() {
        if (audioRecorder == null) {
            audioRecorder = new QAudioRecorder();
        }
    }

    /** Drops an unfinished take. */
    public void reset() {
        if (audioRecorder != null) {
            audioRecorder.stop(false);
        }
    }

    /** Ends the take and writes it to the output path. */
    public void stop() {
        if (audioRecorder != null) {
            audioRecorder.stop(true);
        }
    }
}
