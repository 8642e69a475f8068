/*
 * Maps a file extension to an int code whose ranges the Is…FileType checks test, so a code's class
 * is decided by its range rather than its exact value. getDuration and isAudioExtractable read
 * metadata through readMetadata. readMetadata first requires an existing, non-empty file, then
 * queries a MediaMetadataRetriever, and the retriever is released on every path. Failures come
 * back as 0, false or null instead of exceptions.
 */
package com.bradalio.mediasourcelib.model;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Media file types from file extensions (audio 1-200, video 201-300, image 301-400; GIF is 301) and
 * media facts read from the files.
 */
public class MediaFileUtils {

    public static final int FILE_TYPE_NONE = 0;
    public static final int FILE_TYPE_MP3 = 1;
    public static final int FILE_TYPE_M4A = 2;
    public static final int FILE_TYPE_WAV = 3;
    public static final int FILE_TYPE_AMR = 4;
    public static final int FILE_TYPE_AAC = 5;
    public static final int FILE_TYPE_OGG = 6;
    public static final int FILE_TYPE_FLAC = 7;
    public static final int FILE_TYPE_MP4 = 201;
    public static final int FILE_TYPE_M4V = 202;
    public static final int FILE_TYPE_3GPP = 203;
    public static final int FILE_TYPE_MKV = 204;
    public static final int FILE_TYPE_MOV = 205;
    public static final int FILE_TYPE_AVI = 206;
    public static final int FILE_TYPE_WEBM = 207;
    public static final int FILE_TYPE_FLV = 208;
    public static final int FILE_TYPE_TS = 209;
    public static final int FILE_TYPE_WMV = 210;
    public static final int FILE_TYPE_GIF = 301;
    public static final int FILE_TYPE_JPEG = 302;
    public static final int FILE_TYPE_PNG = 303;
    public static final int FILE_TYPE_BMP = 304;
    public static final int FILE_TYPE_WEBP = 305;
    public static final int FILE_TYPE_HEIC = 306;

    /**
     * Keys are lowercase extensions without the dot; 3gp and 3gpp share one code, as do jpg and
     * jpeg.
     */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("mp3", FILE_TYPE_MP3);
        TYPES.put("m4a", FILE_TYPE_M4A);
        TYPES.put("wav", FILE_TYPE_WAV);
        TYPES.put("amr", FILE_TYPE_AMR);
        TYPES.put("aac", FILE_TYPE_AAC);
        TYPES.put("ogg", FILE_TYPE_OGG);
        TYPES.put("flac", FILE_TYPE_FLAC);
        TYPES.put("mp4", FILE_TYPE_MP4);
        TYPES.put("m4v", FILE_TYPE_M4V);
        TYPES.put("3gp", FILE_TYPE_3GPP);
        TYPES.put("3gpp", FILE_TYPE_3GPP);
        TYPES.put("mkv", FILE_TYPE_MKV);
        TYPES.put("mov", FILE_TYPE_MOV);
        TYPES.put("avi", FILE_TYPE_AVI);
        TYPES.put("webm", FILE_TYPE_WEBM);
        TYPES.put("flv", FILE_TYPE_FLV);
        TYPES.put("ts", FILE_TYPE_TS);
        TYPES.put("wmv", FILE_TYPE_WMV);
        TYPES.put("gif", FILE_TYPE_GIF);
        TYPES.put("jpg", FILE_TYPE_JPEG);
        TYPES.put("jpeg", FILE_TYPE_JPEG);
        TYPES.put("png", FILE_TYPE_PNG);
        TYPES.put("bmp", FILE_TYPE_BMP);
        TYPES.put("webp", FILE_TYPE_WEBP);
        TYPES.put("heic", FILE_TYPE_HEIC);
    }

    /**
     * The file type of a path or URL from its extension (query and fragment ignored); FILE_TYPE_NONE
     * when unknown.
     */
    public static int GetFileMediaType(String path) {
        if (TextUtils.isEmpty(path)) {
            return FILE_TYPE_NONE;
        }
        // Cuts the path at the first '?' or '#', whichever comes earlier; for example,
        // "a/b.MP4?x=1#t" becomes "a/b.MP4", then "mp4" and 201.
        int end = path.length();
        int q = path.indexOf('?');
        if (q >= 0) end = q;
        int h = path.indexOf('#');
        if (h >= 0 && h < end) end = h;
        String name = path.substring(0, end);
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/file" gives FILE_TYPE_NONE.
        // A trailing dot gives an empty extension, which is not in the map.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return FILE_TYPE_NONE;
        }
        // Locale.US keeps the lowercasing free of locale-specific case rules.
        Integer type = TYPES.get(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? FILE_TYPE_NONE : type;
    }

    public static boolean IsAudioFileType(int type) {
        // FILE_TYPE_NONE (0) falls in none of the three ranges.
        return type >= FILE_TYPE_MP3 && type <= 200;
    }

    public static boolean IsVideoFileType(int type) {
        return type > 200 && type <= 300;
    }

    public static boolean IsImageFileType(int type) {
        return type > 300 && type <= 400;
    }

    public static boolean IsGifFileType(String path) {
        return GetFileMediaType(path) == FILE_TYPE_GIF;
    }

    /**
     * A file that exists and is not empty.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile() is false for directories and missing paths, and empty files are refused as
        // well.
        return file.isFile() && file.length() > 0;
    }

    /**
     * The duration of an audio or video file in milliseconds; 0 when it can't be read.
     */
    public static int getDuration(String path) {
        String value = readMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // The retriever gives the duration as a string of milliseconds; a missing or
            // non-numeric value yields 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getVideoDuration(String path) {
        // Decides by extension only, so an audio file returns 0 here.
        return IsVideoFileType(GetFileMediaType(path)) ? getDuration(path) : 0;
    }

    /**
     * True for a video file that has an audio track.
     */
    public static boolean isAudioExtractable(String path) {
        // The extension check runs first, so metadata is never read for a path that is not a
        // video.
        return IsVideoFileType(GetFileMediaType(path))
                && "yes".equals(readMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }

    private static String readMetadata(String path, int key) {
        if (!isValidFile(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open throws a RuntimeException, which ends up as null.
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Release runs on every path, and its own exception is swallowed so it cannot replace
            // the value being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
