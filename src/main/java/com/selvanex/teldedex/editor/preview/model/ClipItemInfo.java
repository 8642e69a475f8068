package com.selvanex.teldedex.editor.preview.model;

import android.graphics.Bitmap;

/**
 * One clip of the preview editor's clip grid: its kind, lengths and audio state, and a cached
 * thumbnail when one was made.
 */
public class ClipItemInfo {
    public int state;
    public boolean isImage;
    public boolean isGif;
    public long lDuration;
    public long lTransDuration;
    public boolean bAudioEnable;
    public boolean bAudioOn;
    public Bitmap bmpThumbnail;
}
