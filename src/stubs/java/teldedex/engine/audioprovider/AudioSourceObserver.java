// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.audioprovider;

public interface AudioSourceObserver {
    int onSourcePacket(byte[] bytes, int timestamp);
}
