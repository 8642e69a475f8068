package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helpers of the video players: the remote player settings, and taking the audio focus when a
 * video starts playing with sound.
 */
public final class PlayerHelper {
    private PlayerHelper() {
    }

    public static String getConfig(Context context, String key, String defaultValue) {
        return RemoteConfig.getInstance().getString(key, defaultValue);
    }

    /** A video plays with sound: other apps' audio pauses while it does. */
    @SuppressWarnings("deprecation")
    public static void onAudiblePlayback(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
