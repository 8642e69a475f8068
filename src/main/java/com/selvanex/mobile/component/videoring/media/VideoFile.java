/*
 * Plain record of one video row that VideoScanner reads from the media store.
 */
package com.selvanex.mobile.component.videoring.media;

public class VideoFile {

    public long date;
    public long duration;
    public int height;
    public int id;
    public String path;
    public String title;
    public int width;

}
