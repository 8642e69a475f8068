package unnamed;

import android.app.Activity;

/**
 * Page-level control of the music previews (PlayController) running in one activity: pause them
 * when the page is left or hidden, stop them when the picker resets or closes.
 */
public final class MusicPlayerHelper {
    private final Activity activity;
    private boolean paused;

    public MusicPlayerHelper(Activity activity) {
        this.activity = activity;
    }

    /** Pauses every preview of the activity. */
    public void pause() {
        for (PlayController controller : PlayController.activeIn(activity)) {
            controller.pause();
        }
    }

    /** While paused (page hidden), previews are paused. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            pause();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /** The page is shown again; previews stay paused until a track is tapped. */
    public void resume() {
        paused = false;
    }

    /** Lets previews run (a board that plays music was opened). */
    public void prepare() {
        paused = false;
    }

    /** Stops every preview of the activity and clears their selection. */
    public void stop() {
        for (PlayController controller : PlayController.activeIn(activity)) {
            controller.stop();
        }
    }

    /** Stops the previews for good (page closed). */
    public void release() {
        stop();
        paused = true;
    }
}
