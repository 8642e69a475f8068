package com.selvanex.mobile.engine.media;

import com.selvanex.mobile.engine.wave.WaveProvider;

public class MediaListAdapter {
    /** Gets the wave of an audio track: levels 0 to 1, one per step. */
    public interface Callback {
        void onWaveData(int index, Float[] data);
    }

    /** The engine decodes no audio, so the wave of any track is flat: count levels of 0. */
    public static void generateWave(int start, int length, String path, Callback callback) {
        WaveProvider.loadWave(Math.max(1, length / 100), length, path, callback);
    }
}
