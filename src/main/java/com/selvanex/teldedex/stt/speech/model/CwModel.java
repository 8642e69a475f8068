package com.selvanex.teldedex.stt.speech.model;

/**
 * One candidate of a recognized word.
 */
public class CwModel {
    private String w;

    public String getW() {
        return w;
    }
}
