/*
 * Holds a signed-in user's id, token, expiry, device id, wallet, purchase list and the server
 * environment used for requests. resolveServerConfig loads media-source settings through the
 * ServiceFactory context. For four specific server types it replaces the stored ServerEnv before
 * returning it. Any other type keeps whatever setServerConfig last stored.
 */
package com.selvanex.mobile.platform.httpcore.session;

import com.selvanex.mobile.platform.httpcore.ServerEnv;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.video_setting.MediaSourceSettingsLoader;
import com.selvanex.mobile.platform.video_setting.ServerType;
import com.selvanex.mobile.platform.video_setting.VMSSettingModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.PurchaseItem;
import unnamed.WalletInfo;

public class UserSession {
    private Long userId;
    private Long expireTime;
    private String token;
    private String deviceId;
    private WalletInfo walletInfo;
    /**
     * Created once and returned as-is by getPurchaseItems, so callers add to and read from this
     * same list.
     */
    private final List<PurchaseItem> purchaseItems = new ArrayList<>();

    private ServerEnv serverConfig;

    public void setServerConfig(ServerEnv serverConfig) {
        this.serverConfig = serverConfig;
    }

    public Long getUserId() {
        return userId;
    }



    public List<PurchaseItem> getPurchaseItems() {
        return purchaseItems;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    // Test and pre-production server types override the configured server
    public ServerEnv resolveServerConfig() {
        VMSSettingModel vmsSettingModel = MediaSourceSettingsLoader.loadSettings(ServiceFactory.getContext());

        // Each match builds a new ServerEnv and overwrites the field, so an override stays in
        // place for later calls even after the setting changes back. An unmatched type returns the
        // earlier value, which is null if setServerConfig was never called.
        if (vmsSettingModel.mServerType == ServerType.QA) {
            serverConfig = new ServerEnv(2);
        } else if (vmsSettingModel.mServerType == ServerType.QA_ABROAD) {
            serverConfig = new ServerEnv(1);
        } else if (vmsSettingModel.mServerType == ServerType.QA_XJP) {
            serverConfig = new ServerEnv(8);
        } else if (vmsSettingModel.mServerType == ServerType.PreProduction) {
            serverConfig = new ServerEnv(3);
        }

        return serverConfig;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
