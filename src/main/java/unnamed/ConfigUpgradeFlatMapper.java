package unnamed;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Given the version of the local hardware codec capability file, gives the address of a newer
 * file when the remote config offers one ("hw_codec_cap_version" / "hw_codec_cap_url"), else an
 * empty string.
 */
public final class ConfigUpgradeFlatMapper implements Function<Object, ObservableSource<String>> {
    @Override
    public ObservableSource<String> apply(Object localVersion) {
        String remoteVersion = RemoteConfig.getInstance().getString("hw_codec_cap_version", "");
        String url = RemoteConfig.getInstance().getString("hw_codec_cap_url", "");
        boolean newer = false;
        try {
            newer = !TextUtils.isEmpty(remoteVersion)
                    && Long.parseLong(remoteVersion) > Long.parseLong(String.valueOf(localVersion));
        } catch (NumberFormatException e) {
            newer = false;
        }
        return Observable.just(newer && !TextUtils.isEmpty(url) ? url : "");
    }
}
