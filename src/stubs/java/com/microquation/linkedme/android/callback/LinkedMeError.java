// Stands for the LinkedME SDK: an error it reports.
package com.microquation.linkedme.android.callback;

public class LinkedMeError {
    private final String message;

    public LinkedMeError(String message) {
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }
}
