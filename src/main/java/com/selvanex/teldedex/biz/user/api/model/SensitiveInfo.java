/*
 * Holds a badword flag from a content check, with a plain getter and setter for it.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class SensitiveInfo {
    public int hasBadword;

    public int getHasBadword() {
        return hasBadword;
    }

    public void setHasBadword(int hasBadword) {
        this.hasBadword = hasBadword;
    }
}
