/*
 * Builds route requests for the explorer screens and starts them for a result, so the calling
 * activity gets the outcome back under the requestCode it passed. Each launcher puts its arguments
 * into the route's extras under fixed keys that the target screen reads back. The path constants
 * name the routes.
 */
package com.selvanex.teldedex.router.explorer;

import android.app.Activity;

import com.selvanex.teldedex.router.BaseRouter;

/**
 * Opens the explorer screens: extract the sound of a video, preview a video, file explorer.
 */
public class ExplorerRouter extends BaseRouter {
    public static final String URL_FILE_EXPLORER = "/Explorer/FileExplorer";
    public static final String URL_MUSIC_NEW = "/Explorer/MusicNew";
    public static final String URL_MUSIC_EFFECT = "/Explorer/MusicEffect";
    public static final String URL_VIDEO_EXTRACT = "/Explorer/VideoExtract";
    public static final String URL_MUSIC_DIRECT_EXTRACT = "/Explorer/MusicDirectExtract";
    public static final String URL_VIDEO_PREVIEW = "/Explorer/VideoPreview";

    public static void launchVideoExtractActivity(Activity activity, String videoPath, int requestCode) {
        // The short form extracts from position 0 with length -1, which is the whole video, and
        // next action 0.
        launchVideoExtractActivity(activity, videoPath, 0, -1, requestCode, 0);
    }

    /**
     * length -1: the whole video from startPos.
     */
    public static void launchVideoExtractActivity(Activity activity, String videoPath, long startPos, long length, int requestCode, int nextAction) {
        // startPos and length go in as longs under key_start_pos and key_len, so the extract
        // screen must read them as longs.
        getRouterBuilder(URL_VIDEO_EXTRACT)
                .withString("intent_key_video_file_path", videoPath)
                .withLong("key_start_pos", startPos)
                .withLong("key_len", length)
                .withInt("key_next_action", nextAction)
                .navigation(activity, requestCode);
    }

    public static void launchMusicDirectExtractActivity(Activity activity, String audioPath, int requestCode) {
        getRouterBuilder(URL_MUSIC_DIRECT_EXTRACT)
                .withString("intent_key_audio_file_path", audioPath)
                .navigation(activity, requestCode);
    }

    public static void launchVideoPreviewActivity(Activity activity, String videoPath, int requestCode, int startPos, String extraData) {
        // Here key_start_pos holds an int, unlike the extract launcher, where the same key holds a
        // long.
        getRouterBuilder(URL_VIDEO_PREVIEW)
                .withString("intent_key_video_file_path", videoPath)
                .withInt("key_start_pos", startPos)
                .withString("KEY_EXTRA_DATA", extraData)
                .navigation(activity, requestCode);
    }
}
