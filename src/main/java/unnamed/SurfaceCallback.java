/*
 * Links a SurfaceHolder's lifecycle to ExportPlayerPresenter by writing the presenter's surface
 * and position fields directly. When the surface is created it is handed over and playback resumes
 * from the saved position; when it is destroyed the position is saved and the player is stopped.
 */
package unnamed;

import android.text.TextUtils;
import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback2 {

    final ExportPlayerPresenter presenter;

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLogger.log("surfaceChanged");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        DebugLogger.log("surfaceCreated");
        presenter.surface = holder.getSurface();
        // Resumes only when a video path is set and the presenter is not already prepared, so a
        // repeated create does not prepare the engine a second time.
        if (!TextUtils.isEmpty(presenter.videoPath) && !presenter.playing) {
            presenter.playFrom(presenter.position);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        DebugLogger.log("surfaceDestroyed");
        // The position is read before stopPlayback, because stopPlayback releases the player and
        // replaces it with a fresh one.
        presenter.position = presenter.player.getCurrentPosition();
        presenter.stopPlayback();
        presenter.surface = null;
    }

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder holder) {
        DebugLogger.log("surfaceRedrawNeeded");
        presenter.surface = holder.getSurface();
    }

    public SurfaceCallback(ExportPlayerPresenter presenter) {
        this.presenter = presenter;
    }

}
