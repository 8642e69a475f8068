/*
 * Opens a fresh player for the presenter's current clip, run as an RxJava map step so the blocking
 * waits happen off the calling thread. openPlayer destroys any old player, builds a display
 * context from the view's preview size and the current surface holder, and creates a stream for
 * the clip; without a stream it returns FALSE. It then sleeps until the surface is valid, opens
 * the player at the presenter's pending seek, and gives the player's state callback up to three 80
 * ms waits to set surfaceReady. It reads and writes presenter fields directly, including player,
 * playerListener and surfaceReady.
 */
package unnamed;

import teldedex.engine.base.QDisplayContext;
import teldedex.engine.base.QSessionStream;

import android.view.SurfaceHolder;

import com.selvanex.teldedex.common.MSize;
import io.reactivex.functions.Function;

final class ContextHelper implements Function {
    /**
     * Shared with the handler and the player listener, which read the player and surfaceReady this
     * code sets.
     */
    final PlaybackPresenter presenter;

    ContextHelper(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    // Recreates the player, opens a stream for the current clip and waits for the surface and the player to get ready.
    private Boolean openPlayer() {
        PlayerEngine oldPlayer = presenter.player;
        QSessionStream stream = null;
        if (oldPlayer != null) {
            // The old player is destroyed before the new one is made, so the presenter never holds
            // two engines at once.
            presenter.player.destroy();
            presenter.player = null;
        }
        presenter.player = new PlayerEngine();
        PlayerEngine newPlayer = presenter.player;
        int retries = 0;
        // The new player starts inactive; PlayerListener turns it active once it reports state 2.
        newPlayer.setActive(false);
        MSize size = ((PlaybackView) presenter.getMvpView()).getPreviewSize();
        SurfaceHolder holder = presenter.surfaceHolder;
        // A clip of null, or a null display context, leaves stream null and the method returns
        // FALSE without opening.
        if (presenter.mediaSource.qClip != null) {
            QDisplayContext context = com.selvanex.mobile.engine.core.display.DisplayHelper.createDisplayContext(size.width, size.height, 1, holder);
            if (context != null) {
                int streamParam = com.selvanex.mobile.engine.core.display.EngineConfig.getStreamParam();
                StreamFactory.prepare(presenter.mediaSource.qClip);
                stream = StreamFactory.createStream(presenter.mediaSource.qClip, context.getScreenRect(), context.getResampleMode(), context.getRotation(), streamParam);
            }
        }
        if (stream == null) {
            return Boolean.FALSE;
        }
        // Sleeps 40 ms at a time for as long as the surface is invalid, and returns FALSE if
        // interrupted. The waited <= 0 term forces at least one sleep.
        for (int waited = 0; presenter.surfaceHolder == null || presenter.surfaceHolder.getSurface() == null || !presenter.surfaceHolder.getSurface().isValid() || waited <= 0; waited++) {
            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return Boolean.FALSE;
            }
        }
        PlayerEngine player = presenter.player;
        if (presenter.playerListener == null) {
            // Created once and reused, so every later player reports to the same listener
            // instance.
            presenter.playerListener = presenter.new PlayerListener();
        }
        // Opens at pendingSeek, which initPlayback sets to the clip's start position.
        boolean opened = player.open(stream, presenter.playerListener, presenter.previewSize, presenter.pendingSeek, presenter.surfaceHolder);
        if (opened) {
            // Waits at most 3 × 80 = 240 ms for the listener's state-2 callback; the return value
            // is still whatever open returned, even if surfaceReady stays false.
            for (; !presenter.surfaceReady && retries < 3; retries++) {
                try {
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return opened;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        // The input is ignored; the upstream value only triggers the open.
        return openPlayer();
    }
}
