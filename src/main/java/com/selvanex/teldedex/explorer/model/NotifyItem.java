/*
 * Immutable record of one notification: a what code, two int parameters, a status, a payload
 * object and an optional callback, which the five-argument constructor leaves null.
 */
package com.selvanex.teldedex.explorer.model;

import unnamed.NotifyCallback;

public class NotifyItem {
    public final int lParam;
    public final int nStatus;
    public final NotifyCallback cb;
    public final Object obj;
    public final int wParam;
    public final int what;

    public NotifyItem(int what, int lParam, int wParam, int nStatus, Object obj) {
        this(what, lParam, wParam, nStatus, obj, null);
    }

    public NotifyItem(int what, int lParam, int wParam, int nStatus, Object obj, NotifyCallback cb) {
        this.what = what;
        this.lParam = lParam;
        this.wParam = wParam;
        this.nStatus = nStatus;
        this.obj = obj;
        this.cb = cb;
    }
}
