package com.selvanex.mobile.platform.template.api.model;

/**
 * Whether a project template changed since the given time.
 */
public class ProjectUpdateStatus {

    public boolean update;
    public long updateTime;
}
