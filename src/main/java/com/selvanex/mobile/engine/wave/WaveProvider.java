package com.selvanex.mobile.engine.wave;

import com.selvanex.mobile.engine.media.MediaListAdapter;

import java.util.Arrays;

public class WaveProvider {
    /** The engine decodes no audio, so the wave is flat: count levels of 0. */
    public static void loadWave(int count, int length, String path, MediaListAdapter.Callback callback) {
        loadWave(count, callback);
    }

    public static void loadWave(int count, MediaListAdapter.Callback callback) {
        if (callback == null) {
            return;
        }
        Float[] levels = new Float[Math.max(count, 0)];
        Arrays.fill(levels, 0f);
        callback.onWaveData(0, levels);
    }
}
