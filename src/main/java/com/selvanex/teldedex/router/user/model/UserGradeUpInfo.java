package com.selvanex.teldedex.router.user.model;

/**
 * A grade the user has reached, to be announced.
 */
public class UserGradeUpInfo {
    public int grade;
    public String title;
    public String content;
    public String iconUrl;
}
