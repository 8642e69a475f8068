package com.selvanex.teldedex.stt.speech.model;

/**
 * A recognized word: its candidates and its start (bg, in 10 ms) inside the packet.
 */
public class WsModel {
    private int bg;
    private CwModel[] cw;
    private transient int startTime;

    public int getBg() {
        return bg;
    }

    public CwModel[] getCw() {
        return cw;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
