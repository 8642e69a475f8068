package com.selvanex.mobile.platform.video_setting;

/**
 * Developer settings: server, country and install source to use instead of the real ones.
 */
public class VMSSettingModel {
    public ServerType mServerType = ServerType.Production;
    public String vivaCountryCode;
    public TestMediaSource mediaSource;
}
