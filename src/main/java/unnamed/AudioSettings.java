package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Whether the community players start without sound (kept in the "audio_settings" preferences).
 * setSilentMode tells the players with a MuteEvent.
 */
public final class AudioSettings {

    /** The sound of the players was switched on or off. */
    public static class MuteEvent {
        public final boolean soundOn;
        public final boolean isMuted;

        public MuteEvent(boolean soundOn) {
            this.soundOn = soundOn;
            this.isMuted = !soundOn;
        }
    }

    private static final AudioSettings INSTANCE = new AudioSettings();

    public static AudioSettings getInstance() {
        return INSTANCE;
    }

    private android.content.SharedPreferences prefs() {
        return AppContextProvider.getAppContext().getSharedPreferences("audio_settings", Context.MODE_PRIVATE);
    }

    public boolean isSilentMode() {
        return prefs().getBoolean("silent", false);
    }

    public boolean isMuted() {
        return isSilentMode();
    }

    public void setSilentMode(boolean silent) {
        prefs().edit().putBoolean("silent", silent).apply();
        EventBus.getDefault().post(new MuteEvent(!silent));
    }
}
