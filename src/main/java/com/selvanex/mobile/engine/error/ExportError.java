package com.selvanex.mobile.engine.error;

/** What went wrong in the latest export. */
public class ExportError {
    public int code;
    public String message = "";
}
