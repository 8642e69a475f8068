/*
 * A stored log record whose four fields map to named columns. The with* setters return the same
 * object, so a record can be filled in one chain. time is set when the object is built, not when
 * it is saved.
 */
package com.selvanex.rescue.model;

import unnamed.BaseModel;
import unnamed.Column;

/**
 * One line of the rescue log: when, on which page, at what level, and what happened.
 */
public class LogModel extends BaseModel {
    @Column(name = "time")
    public long time = System.currentTimeMillis();
    @Column(name = "pageName")
    public String pageName;
    @Column(name = "logLevel")
    public String logLevel;
    @Column(name = "message")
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
