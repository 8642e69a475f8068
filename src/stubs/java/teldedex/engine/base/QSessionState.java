// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

/**
 * An immutable snapshot handed to IQSessionStateListener.onSessionStatus; the shown producers
 * always pass error code 0.
 */
public class QSessionState {
    /**
     * QAudioPlayer reports READY, RUNNING and PAUSED; QAudioProvider reports RUNNING and STOPPED.
     */
    public static final int STATUS_READY = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_STOPPED = 4;

    private final int status;
    private final int errorCode;
    private final int currentTime;

    public QSessionState(int status, int errorCode, int currentTime) {
        this.status = status;
        this.errorCode = errorCode;
        this.currentTime = currentTime;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The player's position at report time; always 0 from QAudioProvider.
     */
    public int getCurrentTime() {
        return currentTime;
    }
}
