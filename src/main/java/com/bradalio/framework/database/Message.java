/*
 * Plain mutable holder for one inbox message: the eleven fields that mirror Message table columns
 * have getters and setters, and the six push-only fields have getters alone. Nothing is validated,
 * so any non-primitive field may be null.
 */
package com.bradalio.framework.database;

import java.util.List;

/**
 * One inbox message. The stored columns are those of the Message table; the topic filters and the
 * notification texts come only with a pushed message and are not stored.
 */
public class Message {
    /**
     * Mirrors the id column, declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in the schema.
     */
    private long id;
    private String title;
    private String icon;
    private String banner;
    private String body;
    private String button;
    private String deepLink;
    /**
     * Stored as INTEGER NOT NULL, so it has no null state, and a new object starts false.
     */
    private boolean showLabel;
    private String param;
    /**
     * The getter isRead and the setter setRead pair with this field, and the column is also named
     * isRead.
     */
    private boolean isRead;
    /**
     * A long kept as INTEGER NOT NULL; this class neither sets nor checks its unit.
     */
    private long time;

    /**
     * These are not columns of the Message table, so they are lost when a message is saved and
     * read back.
     */
    private String notiTitle;
    private String notiBody;
    private String notiBanner;
    private boolean forceClick;
    /**
     * Both topic lists stay null unless whatever builds the object fills them, so callers must
     * check them before iterating.
     */
    private List<String> targetTopics;
    private List<String> excludeTopics;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNotiTitle() {
        return notiTitle;
    }

    public String getNotiBody() {
        return notiBody;
    }

    public String getNotiBanner() {
        return notiBanner;
    }

    public boolean isForceClick() {
        return forceClick;
    }

    public List<String> getTargetTopics() {
        return targetTopics;
    }

    public List<String> getExcludeTopics() {
        return excludeTopics;
    }
}
