package com.selvanex.teldedex.editor.permission;

/** What an access check asks about: the feature code ("A2", "C1", ...) and the project it is for. */
public class AccessParam {
    public final String code;
    public long projectId;

    public AccessParam(String code) {
        this.code = code;
    }
}
