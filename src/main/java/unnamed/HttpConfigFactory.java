/*
 * Supplies HTTP sessions: each getSession call builds a fresh UserSession carrying the current
 * user id and device id, then picks a ServerEnv and attaches it. The environment is chosen in
 * steps that can each override the one before: the remote config's "medi" domain if present,
 * otherwise one built from the application context, and finally a fixed numeric environment when
 * local media-source settings name a QA, QA_XJP or PreProduction server.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.platform.httpcore.ServerEnv;
import com.selvanex.mobile.platform.httpcore.session.SessionProvider;
import com.selvanex.mobile.platform.httpcore.session.UserSession;
import com.selvanex.mobile.platform.video_setting.MediaSourceSettingsLoader;
import com.selvanex.mobile.platform.video_setting.ServerType;
import com.selvanex.mobile.platform.video_setting.VMSSettingModel;

final class HttpConfigFactory implements SessionProvider
{
    private final Context appContext;

    @Override
    public final UserSession getSession(final String eventId)
    {
        UserSession session = createSession(appContext);

        ServerEnv serverEnv = null;
        if (ServerConfigHolder.getInstance().getRemoteConfig() != null && ServerConfigHolder.getInstance().getRemoteConfig().domainMap != null &&
                ServerConfigHolder.getInstance().getRemoteConfig().domainMap.containsKey("medi")) {
            String prepareDomain = ServerConfigHolder.getInstance().getRemoteConfig().domainMap.get("medi");
            DebugLogger.info("prepareDomain=" + prepareDomain);
            serverEnv = new ServerEnv(prepareDomain);
        }
        if (serverEnv == null) {
            serverEnv = new ServerEnv(appContext.getApplicationContext());
        }
        VMSSettingModel mediaSourceInfoItem =
                MediaSourceSettingsLoader.getSettings(appContext);
        // Local server-type settings take precedence over the domain chosen above; for example a
        // QA setting yields ServerEnv(2) even when a "medi" domain exists.
        if (mediaSourceInfoItem.mServerType == ServerType.QA) {
            serverEnv = new ServerEnv(2);
        } else if (mediaSourceInfoItem.mServerType == ServerType.QA_XJP) {
            serverEnv = new ServerEnv(8);
        } else if (mediaSourceInfoItem.mServerType == ServerType.PreProduction) {
            serverEnv = new ServerEnv(3);
        }

        session.setServerConfig(serverEnv);
        return session;
    }

    private UserSession createSession(Context context) {
        UserSession session = new UserSession();
        // When no user info is available the session gets user id 0.
        session.setUserId(UserServiceProxy.getUserInfo() == null ? 0L : UserServiceProxy.getUserInfo().numberId);
        session.setDeviceId(DeviceUserProxy.getDuid());
        return session;
    }

    public HttpConfigFactory(Context context)
    {
        appContext = context;
    }
}
