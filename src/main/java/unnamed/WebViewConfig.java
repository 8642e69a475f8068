/*
 * Normalizes page parameter bundles against a fixed table of known parameters, each with a long
 * name, a short key, a value type and a default. applyParams reads each parameter under either
 * spelling, coerces it to its type, writes it back under the long name and deletes the short key,
 * then turns off pulling for remote pages. removeParam deletes a parameter under both spellings,
 * and getInstance supplies the one shared table.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class WebViewConfig {

    private List<ApiCallRecord> params;

    private static volatile WebViewConfig instance;

    /**
     * Each record pairs the long name that applyParams writes back with the short key it also
     * accepts. It also holds the type, which picks the coercion branch, and the default used when
     * the value is missing or unusable.
     */
    private WebViewConfig() {
        if (null == this.params) {
            this.params = new LinkedList<ApiCallRecord>();
            this.params.add(new ApiCallRecord("url", "u", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("defaultTitle", "dt", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("showTitleBar", "st", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("showToolBar", "sb", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("showLoading", "sl", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("closeButtonText", "cb", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("ssoLoginEnabled", "le", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("safePayEnabled", "pe", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("safePayContext", "sc", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("readTitle", "rt", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("bizScenario", "bz", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("antiPhishing", "ap", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("backBehavior", "bb", Callback.CallbackInfo.STRING, "back"));
            this.params.add(new ApiCallRecord("pullRefresh", "pr", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("CCBPlugin", "cp", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("showProgress", "sp", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("smartToolBar", "tb", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("enableProxy", "ep", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("canPullDown", "pd", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
            this.params.add(new ApiCallRecord("transparentTitleBar", "ttb", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("titleColor", "tc", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("optionPic", "opc", Callback.CallbackInfo.STRING, ""));
            this.params.add(new ApiCallRecord("statusBarImmersive", "sbi", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("canRefresh", "cf", Callback.CallbackInfo.BOOLEAN, Boolean.FALSE));
            this.params.add(new ApiCallRecord("isSupportLandscape", "isl", Callback.CallbackInfo.BOOLEAN, Boolean.TRUE));
        }
    }

    /**
     * @param forceSetting apply the default value even when the parameter is absent.
     */
    public final Bundle applyParams(Bundle paramsBundle, boolean forceSetting) {
        // A null bundle is returned as is, and nothing is read or written.
        if (null == paramsBundle) {
            return paramsBundle;
        }
        for (ApiCallRecord param : this.params) {
            // Without forceSetting, parameters absent under both spellings are left out. With it,
            // each missing parameter is written with its default; for example, showTitleBar
            // becomes true.
            if (forceSetting || BundleUtils.has(paramsBundle, param.name) || BundleUtils.has(paramsBundle, param.key)) {
                if (Callback.CallbackInfo.BOOLEAN ==
                        param.callback) {
                    boolean safeDefault = (Boolean) param.value;
                    boolean setValue = safeDefault;

                    Object keyValue = null;
                    // When both spellings are present, the short key wins.
                    if (paramsBundle.containsKey(param.key)) {
                        keyValue = paramsBundle.get(param.key);
                    } else if (paramsBundle.containsKey(param.name)) {
                        keyValue = paramsBundle.get(param.name);
                    }

                    // Strings count only as YES or NO, in any case. For example, "no" under st
                    // gives showTitleBar false, while "maybe" or an int value falls back to the
                    // default.
                    if (keyValue instanceof String) {
                        String str = (String) keyValue;
                        if ("YES".equalsIgnoreCase(str)) {
                            setValue = true;
                        } else if ("NO".equalsIgnoreCase(str)) {
                            setValue = false;
                        } else {
                            setValue = safeDefault;
                        }
                    } else if (keyValue instanceof Boolean) {
                        setValue = (Boolean) keyValue;
                    } else {
                        setValue = safeDefault;
                    }

                    // Within this branch the result is stored as a boolean under the long name,
                    // whatever type the input had.
                    paramsBundle.putBoolean(param.name, setValue);
                } else if (Callback.CallbackInfo.STRING ==
                        param.callback) {
                    // The default is cast to the type the record declares, so a record whose
                    // default has a different type throws ClassCastException here and in the int
                    // and double branches.
                    String safeDefault = (String) param.value;
                    String setValue = safeDefault;

                    if (BundleUtils.has(paramsBundle, param.key)) {
                        setValue = BundleUtils.get(paramsBundle, param.key, safeDefault);
                    } else if (BundleUtils.has(paramsBundle, param.name)) {
                        setValue = BundleUtils.get(paramsBundle, param.name, safeDefault);
                    }
                    paramsBundle.putString(param.name, setValue);
                } else if (Callback.CallbackInfo.INT.equals(param.callback)) {
                    int safeDefault = (Integer) param.value;
                    int setValue = safeDefault;

                    if (BundleUtils.has(paramsBundle, param.key)) {
                        setValue = BundleUtils.get(paramsBundle, param.key, safeDefault);
                    } else if (BundleUtils.has(paramsBundle, param.name)) {
                        setValue = BundleUtils.get(paramsBundle, param.name, safeDefault);
                    }
                    paramsBundle.putInt(param.name, setValue);
                } else if (Callback.CallbackInfo.DOUBLE.equals(param.callback)) {
                    double safeDefault = (Double) param.value;
                    double setValue = safeDefault;

                    if (BundleUtils.has(paramsBundle, param.key)) {
                        setValue = BundleUtils.get(paramsBundle, param.key, safeDefault);
                    } else if (BundleUtils.has(paramsBundle, param.name)) {
                        setValue = BundleUtils.get(paramsBundle, param.name, safeDefault);
                    }

                    paramsBundle.putDouble(param.name, setValue);
                }
                // Removing the short key after writing the long name leaves one spelling per
                // parameter, so later lookups need only the long name.
                paramsBundle.remove(param.key);
            }
        }

        // for remote (non-file) pages with a host, disable pullDown & pullRefresh
        Uri uri = SafeUriUtils.parse(BundleUtils.get(paramsBundle, "url"));
        // This reads url after the loop, so a value given under u counts too. For example, an http
        // page with a host gets canPullDown and pullRefresh forced to false even when the caller
        // set them true, while a file page or a value without a scheme or host keeps its settings.
        if (null != uri && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.equals("file", uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
            if (null != uri) {
                TextUtils.isEmpty(uri.getHost());
            }
            BundleUtils.put(paramsBundle, "canPullDown", false);
            BundleUtils.put(paramsBundle, "pullRefresh", false);
        }


        return paramsBundle;
    }

    /**
     * Accepts either spelling and removes both for the first matching record; a null bundle, an
     * empty name or an unknown name changes nothing.
     */
    public final void removeParam(Bundle p, String pName) {
        if (null == p || TextUtils.isEmpty(pName)) {
            return;
        }
        for (ApiCallRecord param : this.params) {
            String name = param.name;
            String key = param.key;
            if (pName.equals(name) || pName.equals(key)) {
                p.remove(name);
                p.remove(key);
                break;
            }
        }
    }

    /**
     * Double-checked locking on the volatile instance builds the table once even when threads race
     * on the first call; later calls skip the lock.
     */
    public static WebViewConfig getInstance() {
        if (null == instance) {
            synchronized (WebViewConfig.class) {
                if (null == instance) {
                    instance = new WebViewConfig();
                }
            }
        }
        return instance;
    }
}
