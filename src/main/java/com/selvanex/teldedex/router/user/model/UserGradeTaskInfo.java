package com.selvanex.teldedex.router.user.model;

/**
 * A task that raises the grade.
 */
public class UserGradeTaskInfo {
    public String title;
    public String content;
    public String iconUrl;
}
