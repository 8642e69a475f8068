package com.selvanex.teldedex.stt.speech.model;

/**
 * The recognition result of one audio packet: its words, and the packet start (ms).
 */
public class SpeechModel {
    private WsModel[] ws;
    private int startTime;

    public WsModel[] getWs() {
        return ws;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
