package com.selvanex.rescue.model;

/**
 * One line of the rescue log: when, on which page, at what level, and what happened.
 */
public class LogModel {
    public long time = System.currentTimeMillis();
    public String pageName;
    public String logLevel;
    public String message;

    public LogModel withPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public LogModel withLogLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogModel withMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return time + " " + logLevel + " " + pageName + ": " + message;
    }
}
