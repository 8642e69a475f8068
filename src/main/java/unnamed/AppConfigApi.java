package unnamed;

import com.selvanex.teldedex.app.api.model.AppVersionInfo;
import com.selvanex.teldedex.app.api.model.SnsConfigResult;
import com.selvanex.teldedex.app.api.model.SplashRequestResult;
import com.selvanex.teldedex.router.banner.BannerResult;

import java.util.List;

/**
 * Endpoint names come from the annotation values. Methods marked SignedApiEndpoint are signed in
 * their callers with SignedRequestFactory against a full URL; the others use RequestParamsSigner
 * with a plain map.
 */
public interface AppConfigApi {

    @ApiEndpoint(value = "yx")
    Observable3<List<BannerResult>> fetchBanners();

    @ApiEndpoint(value = "sa")
    Observable3<AppVersionInfo> fetchAppVersion();

    @ApiEndpoint(value = "sj")
    Observable3<JsonParams> fetchSubject();

    @ApiEndpoint(value = "si")
    Observable3<List<SplashRequestResult>> fetchSplashList();

    @ApiEndpoint(value = "sh")
    Observable3<JsonParams> fetchHomeConfig();

    @ApiEndpoint(value = "st")
    Observable3<JsonParams> fetchStatistics();

    @ApiEndpoint(value = "su")
    Observable3<List<SnsConfigResult>> fetchSnsConfig();

    @ApiEndpoint(value = "configuration")
    Observable3<JsonParams> fetchConfiguration();

    @ApiEndpoint(value = "uploadfilerecord")
    Observable3<JsonParams> uploadFileRecord();

    @SignedApiEndpoint(value = "sw")
    Observable3<JsonParams> postSwitchState();

    @SignedApiEndpoint(value = "so")
    Observable3<JsonParams> fetchSoConfig();
}
