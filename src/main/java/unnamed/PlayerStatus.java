/*
 * Shared playback state for a player: current time, duration and a status code, held in public
 * static fields. The instance setters and getters, reached through the lazily created singleton,
 * synchronize on that instance, and setCurrentTime also logs each new value.
 */
package unnamed;

public final class PlayerStatus {
    /**
     * Public and static, so other code can read or write these directly without taking the
     * instance lock.
     */
    public static int currentTime;
    public static int duration;
    public static int status;
    private static PlayerStatus instance;

    public static PlayerStatus getInstance() {
        if (instance == null) {
            instance = new PlayerStatus();
        }
        return instance;
    }

    public final void setDuration(int value) {
        synchronized (this) {
            PlayerStatus.duration = value;
        }
    }

    public final int getCurrentTime() {
        synchronized (this) {
            return currentTime;
        }
    }

    public final void setCurrentTime(int value) {
        synchronized (this) {
            Logger.log("WOOOLLW", "----------------PlayerStatus updatePlayerCurrTime:" + value);
            currentTime = value;
        }
    }

    public final int getStatus() {
        synchronized (this) {
            return status;
        }
    }

    public final void setStatus(int value) {
        synchronized (this) {
            status = value;
        }
    }

    private PlayerStatus() {
    }
}
