package com.selvanex.mobile.component.template.model;

/**
 * An external file that belongs to an installed template (sub template and file id).
 */
public class XytExtraInfo {
    public String filePath;
}
