/*
 * Mutable record of one status media file: its paths, type, duration, size and two flags.
 */
package com.selvanex.teldedex.router.community;

/**
 * A WhatsApp status video found on the device.
 */
public class WhatsAppStatus {
    public String path;
    public String fileName;
    public String thumbnailPath;
    public int type;
    public long duration;
    public int width;
    public int height;
    public boolean hasSave;
    public boolean isPostCheck;


    /**
     * Both setters only assign their flag, and the fields are public, so they can also be written
     * directly.
     */
    public void setHasSave(boolean hasSave) {
        this.hasSave = hasSave;
    }

    public void setIsPostCheck(boolean isPostCheck) {
        this.isPostCheck = isPostCheck;
    }
}
