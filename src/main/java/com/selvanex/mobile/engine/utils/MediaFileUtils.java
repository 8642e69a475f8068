/*
 * Sorts files into image, video, audio or unknown by extension alone, since only the path's name
 * is read and the file is never opened.
 */
package com.selvanex.mobile.engine.utils;

/** Kinds of media files. */
public class MediaFileUtils {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Kind of media of the file, by its extension. */
    public static int GetFileMediaType(String path) {
        // The extension comes lower-cased with its dot, so a path with no extension, or a null
        // path, matches none of the lists and gives TYPE_UNKNOWN.
        String ext = com.selvanex.mobile.engine.util.FileUtil.getFileType(path);
        // The lists are checked in the order image, video, audio, so "Clip.MOV" becomes ".mov" and
        // gives TYPE_VIDEO, and a GIF counts as an image.
        if (ext.matches("\\.(jpg|jpeg|png|webp|bmp|gif|heic|heif)")) {
            return TYPE_IMAGE;
        }
        if (ext.matches("\\.(mp4|3gp|mov|mkv|avi|webm|m4v|ts|flv)")) {
            return TYPE_VIDEO;
        }
        if (ext.matches("\\.(mp3|aac|m4a|wav|ogg|flac|amr)")) {
            return TYPE_AUDIO;
        }
        return TYPE_UNKNOWN;
    }

    public static boolean IsImageFileType(int type) {
        return type == TYPE_IMAGE;
    }

    public static boolean IsVideoFileType(int type) {
        return type == TYPE_VIDEO;
    }

    public static boolean IsAudioFileType(int type) {
        return type == TYPE_AUDIO;
    }
}
