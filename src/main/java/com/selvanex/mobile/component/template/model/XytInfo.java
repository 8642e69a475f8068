package com.selvanex.mobile.component.template.model;

import java.io.Serializable;

/**
 * An installed template file (.xyt): its id, path and title, as the template parser read them.
 */
public class XytInfo implements Serializable {
    public long ttidLong;
    /** The id as "0x" and 16 hex digits. */
    public String ttidHexStr;
    public String filePath;
    public String title;
    public int templateType;
    public int version;

    public long getTtidLong() {
        return ttidLong;
    }

    public String getTtidHexStr() {
        return ttidHexStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }
}
