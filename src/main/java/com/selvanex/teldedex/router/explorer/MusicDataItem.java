package com.selvanex.teldedex.router.explorer;

/**
 * A piece of music chosen for a project: file and the used range in ms.
 */
public class MusicDataItem {
    public String filePath;
    public String title;
    public int startTimeStamp;
    public int stopTimeStamp;
    public int sourceLength;


    /**
     * Length of the used range.
     */
    public int getSrcLen() {
        return stopTimeStamp - startTimeStamp;
    }
}
