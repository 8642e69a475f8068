package com.selvanex.teldedex.stt.speech.model;

/**
 * One sentence for a subtitle: its text and where it is spoken (ms).
 */
public class SttModel {
    public int startTime;
    public int duration;
    public String text;
}
