package com.selvanex.teldedex.stt.speech.model;

/**
 * One packet of project audio to recognize: 16 kHz mono 16-bit PCM starting at timestamp (ms).
 */
public class AudioModel {
    public byte[] bytes;
    public int timestamp;

    public AudioModel(byte[] bytes, int timestamp) {
        this.bytes = bytes;
        this.timestamp = timestamp;
    }
}
