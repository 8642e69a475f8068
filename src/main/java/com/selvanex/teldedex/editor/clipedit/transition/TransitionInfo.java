package com.selvanex.teldedex.editor.clipedit.transition;

/**
 * A transition template in the transition list: its id, file, name, thumbnail and download
 * state (0 not downloaded, 1 downloading, 2 ready) with progress in percent.
 */
public class TransitionInfo {
    public long ttid;
    public String path;
    public String name;
    public String thumbUrl;
    public String url;
    public int state;
    public int progress;
    public int configureCount;

    public TransitionInfo() {
    }
}
