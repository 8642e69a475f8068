package com.selvanex.mobile.engine.utils.effect;

/** Settings of the speech recognition. */
public class EngineSettings {
    private static final EngineSettings INSTANCE = new EngineSettings();

    public static EngineSettings getInstance() {
        return INSTANCE;
    }

    /** Speech recognition language. */
    public String language = java.util.Locale.getDefault().toLanguageTag();

    /** Decoder usage type of the stream the audio to recognise is read from. */
    public int decoderUsageType;
}
