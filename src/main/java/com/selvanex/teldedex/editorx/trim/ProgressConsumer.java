/*
 * Runs on each tick of the activity's polling timer. Once playback passes curStart plus
 * limitDuration it stops the player, seeks back to curStart and clears the progress bar; otherwise
 * it shows the bar at the played fraction of the window.
 */
package com.selvanex.teldedex.editorx.trim;

import io.reactivex.functions.Consumer;


final class ProgressConsumer implements Consumer
{

    final VideoTrimActivityV2 activity;

    @Override
    public final void accept(Object t) throws Exception
    {
        if (activity.playerView.getCurPosition() >= activity.curStart + activity.limitDuration)
        {
            activity.stopPlayback();
            activity.playerView.seekTo(activity.curStart);
            activity.resetProgress();
            return;
        }
        else if (activity.trimProgress != null)
        {
            activity.trimProgress.setShow(true);
            // Example: curStart 2000, limitDuration 10000, position 7000 gives 5000 / 10000 = 0.5.
            float progress = (float) (activity.playerView.getCurPosition() - activity.curStart) * 1.0f / (float) activity.limitDuration;
            // The bar only grows here; it goes back to zero through resetProgress.
            if (progress > activity.trimProgress.getProgress())
            {
                activity.trimProgress.setProgress(progress);
            }
            return;
        }

    }

    ProgressConsumer(VideoTrimActivityV2 activity)
    {
        this.activity = activity;
    }
}
