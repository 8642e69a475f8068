// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.audioprovider;

public class QAudioInfo {
    public int mSampleRate;
    public int mChannel;
    public int mBitsPerSample;
}
