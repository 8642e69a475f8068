/*
 * Maps a local config version string to a config file URL. It builds a hex engine version, sends a
 * request through the API proxy with that version and the input string, and turns the JSON reply
 * into a URL or "".
 */
package unnamed;

import io.reactivex.functions.Function;

public final class EngineConfigFetcher implements Function {

    @Override
    public final Object apply(Object obj) throws Exception {
        final String str = (String) obj;
        // Long.toHexString(327690) gives "5000a", so engineVersion is "0x5000a". The "0x" prefix
        // lets Long.decode parse it back to 327690 inside the inner function.
        String engineVersion = "0x" + Long.toHexString(327690);
        // configVersion is captured by the inner function and compared with the server's
        // hdConfigVer.
        final int configVersion = ParseUtils.parseInt(str, 0);
        return AppConfigRepository.createApiProxy().flatMap(new StatisticsRequestFunc(engineVersion, str)).map(new Function() {
            // Yields the config file URL only when the server's hd config is newer than the local one
            // and this engine's version is higher than the server's engine version; otherwise "".
            @Override
            public final Object apply(Object obj) throws Exception {
                String remoteEngineVersion;
                JsonParams jsonParams = (JsonParams) obj;
                String url = "";
                try {
                    // A missing hdConfigVer counts as 0, which passes the check only when
                    // configVersion is negative.
                    int hdConfigVer = jsonParams.a("hdConfigVer") ? jsonParams.b("hdConfigVer").f() : 0;
                    if (hdConfigVer > configVersion) {
                        Long localEngine = Long.decode(engineVersion);
                        if (jsonParams.a("enginVersion")) {
                            remoteEngineVersion = jsonParams.b("enginVersion").c();
                        } else {
                            remoteEngineVersion = "";
                        }
                        // A missing enginVersion leaves the string empty. Long.decode("") then
                        // throws NumberFormatException, which is caught below, so the URL stays
                        // "".
                        Long remoteEngine = Long.decode(remoteEngineVersion);
                        // For example, a server value of "0x50000" decodes to 327680. 327690 >
                        // 327680, so configFileUrl is taken if present.
                        if (localEngine.longValue() > remoteEngine.longValue() && jsonParams.a("configFileUrl")) {
                            url = jsonParams.b("configFileUrl").c();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply is swallowed, and "" is returned.
                    e.printStackTrace();
                }
                return url;
            }
        }).c();
    }
}
