package com.selvanex.teldedex.router.banner;

/**
 * A banner: picture, title and the to-do it runs.
 */
public class BannerInfo {
    public long id;
    public int pageType;
    public int orderNum;
    public int contentType;
    public String strContentTitle;
    public String strContentUrl;
    public String strDesc;
    public int todoType;
    public String strTodoContent;
}
