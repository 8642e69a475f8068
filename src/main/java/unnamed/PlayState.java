/*
 * Mutable holder of one state code shared by the manager and the engine; isActive covers playing,
 * preparing and paused, so idle, error and the initial 0 are inactive.
 */
package unnamed;

/**
 * 播放器状态
 */
public final class PlayState {

    public static int STATE_ERROR = -1;
    public static int STATE_IDLE = 1;
    public static int STATE_PREPARING = 2;
    public static int STATE_PLAYING = 3;
    public static int STATE_PAUSED = 4;

    public int state;

    final boolean isActive() {
        return state == STATE_PLAYING
                || state == STATE_PREPARING
                || state == STATE_PAUSED;
    }

    final boolean isError() {
        return state == STATE_ERROR;
    }
}
