/*
 * Static entry points that build AppConfigApi calls as RxJava Singles. Each method first goes
 * through createApiProxy, which reads the base URL stored under key "s" in AppConfig2 and turns
 * the Retrofit client from ApiClientProvider into an AppConfigApi proxy. A flatMap then builds a
 * string map, signs it into a RequestBody and returns that endpoint's Single. Nothing runs until a
 * caller subscribes, except in uploadRecord, which subscribes by itself.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.app.api.model.AppVersionInfo;
import com.selvanex.teldedex.app.api.model.SplashRequestResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class AppConfigRepository {
  /**
   * Create api proxy async.
   *
   * @return the apiProxy
   */
  public static Single<AppConfigApi> createApiProxy() {
    // The base URL is read on every call and not cached, so a changed "s" value takes effect on
    // the next request.
    String baseUrl = AppConfig2.getInstance().get("s");
    // A null or empty base URL ends the chain with an error before any client is built, so callers
    // see the failure in onError rather than as a thrown exception.
    if (TextUtils.isEmpty(baseUrl)) {
      return Single.error(new Throwable(ApiClientProvider.baseUrl));
    }
    return ApiClientProvider.getClientObservable(baseUrl)
        .map(new Function() {
          @Override
          public final Object apply(Object o) throws Exception {
            // Retrofit.create builds the proxy that turns each AppConfigApi method into an HTTP
            // POST against the base URL.
            return (AppConfigApi) ((Retrofit) o).create(AppConfigApi.class);
          }
        });
  }

  /**
   * HomeConfigRequestFunc's constructor fixes "a" at 3 and leaves out "b", so appVersion is sent
   * only as "c"; for 120 the body map is {a=3, c=120}.
   */
  public static Single<JsonParams> fetchHomeConfig(int appVersion) {
    return createApiProxy()
        .flatMap(new HomeConfigRequestFunc(appVersion));
  }

  public static Single<AppVersionInfo> getAppVersionState(final int versionCode,
      final String municode, final String classCode, final String userType, final String viewType) {

    return createApiProxy()
        .flatMap(new Function() {
          @Override
          public final Object apply(Object o)
              throws Exception {
            AppConfigApi appConfigService = (AppConfigApi) o;
            Map<String, String> jsonParams = new HashMap<>();
            // "a" is always "0", and versionCode is turned into text, so 57 is sent as "f"="57";
            // the string arguments are put even when null or empty.
            jsonParams.put("a", "0");
            jsonParams.put("b", municode);
            jsonParams.put("c", classCode);
            jsonParams.put("e", userType);
            jsonParams.put("f", "" + versionCode);
            jsonParams.put("g", viewType);

            return appConfigService.fetchAppVersion(RequestParamsSigner
                .buildSignedRequestFromMap(jsonParams));

          }
        });
  }

  /**
   * The caller's map is signed as given, with no keys added. It is read only when the proxy
   * arrives after subscription, so changes made to it before then are sent.
   */
  public static Single<JsonParams> fetchConfiguration(Map<String, String> map) {
    return createApiProxy().flatMap(new Function() {
      @Override
      public final Object apply(Object o) throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        return appConfigService.fetchConfiguration(RequestParamsSigner.buildSignedRequestFromMap(map));
      }
    });
  }

  /**
   * Subscribes at once on the io scheduler and drops the Disposable, so the upload can't be
   * cancelled and its reply is ignored; a failure is only printed.
   */
  public static void uploadRecord(Map<String, String> map) {
    createApiProxy()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(new Function() {
          @Override
          public final Object apply(Object o) throws Exception {
            AppConfigApi appConfigService = (AppConfigApi) o;
            return appConfigService.uploadFileRecord(RequestParamsSigner.buildSignedRequestFromMap(map));
          }
        }).subscribe(new SingleObserver() {
      @Override
      public final void onSubscribe(Disposable disposable2) {

      }

      @Override
      public final void onSuccess(Object jsonParams) {

      }

      @Override
      public final void onError(Throwable throwable) {
        throwable.printStackTrace();
      }
    });

  }


  /**
   * The body is signed with SignedRequestFactory for the full URL built from key "u" plus "so",
   * and it is sent through fetchSoConfig, which posts to "so".
   */
  public static Single<JsonParams> postSwitchState(final String type, final String state) {
    return createApiProxy().flatMap(new Function() {
      @Override
      public final Object apply(Object o) throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", type);
        map.put("b", state);
        return appConfigService.fetchSoConfig(SignedRequestFactory.buildSignedRequest(
            UrlUtils.parse(AppConfig2.getInstance().get("u") + "so"),
            map));
      }
    });
  }

  public static Single<List<SplashRequestResult>> getSplashData(String municode,
      String viewType, String duid, String auid, final String deliveryType,
      final String detailDelivery) {
    return createApiProxy().flatMap(
        new Function() {
          @Override
          public final Object apply(Object o)
              throws Exception {
            AppConfigApi appConfigService = (AppConfigApi) o;
            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("a", municode);
            jsonParams.put("b", viewType);

            // municode and viewType are always sent. Each of the four values below is added only
            // when it is non-empty, so null and "" both leave its key out.
            if (!TextUtils.isEmpty(duid)) {
              jsonParams.put("duid", duid);
            }
            if (!TextUtils.isEmpty(auid)) {
              jsonParams.put("auid", auid);
            }

            if (!TextUtils.isEmpty(deliveryType)) {
              jsonParams.put("deliveryType", deliveryType);
            }

            if (!TextUtils.isEmpty(detailDelivery)) {
              jsonParams.put("detailDelivery", detailDelivery);
            }

            return appConfigService.fetchSplashList(RequestParamsSigner
                .buildSignedRequestFromMap(jsonParams));
          }
        }
    );
  }

}
