/*
 * Callbacks carrying a track count and an animate flag for four track states, plus a reset.
 */
package unnamed;

public interface TrackStateListener {
    void onTrackA(int trackCount, boolean animate);

    void onTrackB(int trackCount, boolean animate);

    void onTrackC(int trackCount, boolean animate);

    void onTrackD(int trackCount, boolean animate);

    void onReset();
}
