package com.selvanex.teldedex.community.config.model;

/**
 * Community switches and limits of the app config.
 */
public class CommConfig {
    public int ActivityTitle;
    public int SvipMedalUnopenedUser;
    public int SvipSupport;
    /** Text of the tip shown once over the share bar. */
    public String shareSnsTips;
    public int everyNumForUseDynCover;
    public int openMidEastCreator;
    public int withdrawMini;
}
