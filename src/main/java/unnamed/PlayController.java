/*
 * Drives a single MediaPlayer for previewing music, keeping the selected track and its list
 * position as state. play either toggles the current track or releases the old player and prepares
 * a new one asynchronously. Once prepared, start seeks to the start of the chosen part and begins
 * a 200 ms progress loop. The loop calls finish when playback reaches the end of that part. stop
 * and use release the player.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Preview player of a music list: plays a track (its file, or its library address before it is
 * downloaded), toggles pause, reports duration and progress as PictureUrls events, and hands the
 * chosen part of a track to the picker.
 */
public final class PlayController {
    private static final int PROGRESS_INTERVAL_MS = 200;
    /** The controllers made so far (weakly held), for MusicPlayerHelper. */
    private static final Set<PlayController> CONTROLLERS = Collections.newSetFromMap(new WeakHashMap<PlayController, Boolean>());

    private final Context context;
    private final OnSearchListener listener;
    private final int sourceType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    public DBTemplateAudioInfo currentInfo;
    public int currentPosition = -1;

    /**
     * Re-posts itself only while playing, so pausing or releasing ends the loop. Example: with
     * maxValue 15000, a tick at 15100 calls finish instead of posting progress.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                AudioPlayer player = listener.obtainPlayer(currentInfo, currentPosition);
                if (player != null && position >= player.maxValue) {
                    finish();
                    return;
                }
                EventBus.getDefault().post(new PictureUrls(2, position, 0));
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlayController(Context context, OnSearchListener listener, int sourceType) {
        this.context = context;
        this.listener = listener;
        this.sourceType = sourceType;
        CONTROLLERS.add(this);
    }

    /** The controllers whose page lives in this activity. */
    static List<PlayController> activeIn(Context activity) {
        List<PlayController> list = new ArrayList<>();
        for (PlayController controller : CONTROLLERS) {
            if (controller.context == activity) {
                list.add(controller);
            }
        }
        return list;
    }

    /** Pauses the playing track (it stays selected). */
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            // Pausing goes through play's toggle, which needs currentInfo to be the same object.
            play(currentInfo, currentPosition);
        }
    }

    /** Plays the track at position; the playing track pauses, a paused one resumes. */
    public void play(DBTemplateAudioInfo info, int position) {
        if (info == null) {
            return;
        }
        // Matched by reference, not equals. When the same track is still preparing, this falls
        // through and preparation restarts from scratch.
        if (info == currentInfo && mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(progressTask);
                listener.updatePlayState(info, true, position, 4);
                EventBus.getDefault().post(new MusicPlayEvent(0));
            } else {
                start(info, position);
            }
            return;
        }
        release();
        // Prefers the local file when it has a path and is downloaded or local; otherwise streams
        // audioUrl.
        String source = !TextUtils.isEmpty(info.musicFilePath) && (info.isDownloaded || info.isLocal()) ? info.musicFilePath : info.audioUrl;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        currentInfo = info;
        currentPosition = position;
        listener.updatePlayState(info, false, position, 2);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                // Ignores the callback of a player that was replaced or released before it
                // finished preparing.
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                // The duration goes in the third field, as PictureUrls kind 1 expects.
                EventBus.getDefault().post(new PictureUrls(1, 0, mp.getDuration()));
                start(currentInfo, currentPosition);
            });
            player.setOnCompletionListener(mp -> finish());
            player.setOnErrorListener((mp, what, extra) -> {
                DebugLogger.d("music preview failed: " + what + "/" + extra);
                stop();
                // Returning true marks the error handled, so MediaPlayer does not call the
                // completion listener too.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            DebugLogger.d("music preview failed: " + e);
            // A failed setDataSource clears the selection, as a playback error does.
            stop();
        }
    }

    private void start(DBTemplateAudioInfo info, int position) {
        AudioPlayer player = listener.obtainPlayer(info, position);
        if (player != null) {
            // Links the AudioPlayer back to this controller.
            player.playController = this;
            // Only jumps forward: a resume past minValue keeps its spot, while a fresh start or a
            // rewound player begins at the chosen part. Example: minValue 8000 at position 0 seeks
            // to 8000.
            if (mediaPlayer.getCurrentPosition() < player.minValue) {
                mediaPlayer.seekTo(player.minValue);
            }
        }
        mediaPlayer.start();
        listener.pausePlaying(info);
        EventBus.getDefault().post(new MusicPlayEvent(1));
        // Removing before posting keeps a single progress loop when start runs again.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /** Moves the preview to ms (when the chosen part changes). */
    public void seekTo(int ms) {
        // Calls before preparation are ignored; start applies minValue itself.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
        }
    }

    /**
     * Keeps the player prepared and the track selected, rewound to the part's start, so the next
     * play of the same track resumes through start.
     */
    private void finish() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
            AudioPlayer player = listener.obtainPlayer(currentInfo, currentPosition);
            mediaPlayer.seekTo(player != null ? player.minValue : 0);
        }
        handler.removeCallbacks(progressTask);
        EventBus.getDefault().post(new PictureUrls(3, 0, 0));
        EventBus.getDefault().post(new MusicPlayEvent(0));
    }

    /** Stops the preview and clears the selection. */
    public void stop() {
        release();
        currentInfo = null;
        currentPosition = -1;
        EventBus.getDefault().post(new PictureUrls(4, 0, 0));
        EventBus.getDefault().post(new MusicPlayEvent(0));
    }

    /**
     * Clearing prepared makes the toggle, seekTo and progress paths ignore the player until a new
     * one is prepared.
     */
    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Hands start..end (ms) of the track to the music picker; total is the track length.
     */
    public void use(DBTemplateAudioInfo info, int categoryType, int start, int end, int total) {
        // Only a track with a file on disk can be used; streaming addresses are refused.
        if (info == null || TextUtils.isEmpty(info.musicFilePath)) {
            return;
        }
        // Stops the preview before the item is handed over. Example: start 5000, end 20000, total
        // 60000 gives an item covering 5–20 s of a 60 s file.
        release();
        MusicDataItem item = new MusicDataItem();
        item.filePath = info.musicFilePath;
        item.title = info.name;
        item.startTimeStamp = start;
        item.stopTimeStamp = end;
        item.sourceLength = total;
        DebugLogger.d("music chosen from page type " + categoryType + " (source " + sourceType + "): " + item.filePath);
        EventBus.getDefault().post(new SelectableMusic(item, (byte) 1));
    }
}
