/*
 * Declares what a player view offers its controller: handling and forwarding request items,
 * toggling autoplay, locking, editing and playing, showing loading or effect panels, and moving
 * the playback range, progress and seek position. showEffectPanel takes an IndexCallback through
 * which the chosen index comes back.
 */
package unnamed;

import com.selvanex.teldedex.common.MSize;

public interface PlayerViewContract {

    <E extends ModelItem> boolean handleRequest(E request);

    <E extends ModelItem> void notifyRequest(E notification);

    void setAutoPlayWhenReady(boolean autoPlay);

    void setLocked(boolean locked);

    void setTouchDownPausable(boolean pausable);

    void setTrackVisible(int flags, boolean visible);

    void updateRange(int start, int length, boolean flag, int seekPosition);

    void updateUi();

    void prepareUpdate();

    void showLoading();

    void hidePanel();

    void refreshView();

    void resetView();

    void updateProgress(int progress, int total);

    void updateProgressAnimated(int progress, int total, boolean animated);

    void seekTo(int position);

    void setSurfaceVisible(boolean visible);

    void setEditEnabled(boolean enabled, int type);

    void setPlayEnabled(boolean enabled);

    boolean isSurfaceLargeEnough(MSize surfaceSize);

    boolean isPlaying();

    void showEffectPanel(int type, IndexCallback callback, boolean enabled);

    void selectClip(int index);
}
