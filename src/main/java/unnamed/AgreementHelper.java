package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.AppRouter;

/** The app's web pages (agreements, help) are opened with the user's language and country. */
public final class AgreementHelper {
    private AgreementHelper() {
    }

    /** The url with "lang" and "countryCode" added, unless it already has them. */
    public static String formatUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        if (uri.getQueryParameter("lang") == null) {
            builder.appendQueryParameter("lang", ClickThrottle.getLanguage());
        }
        String country = AppStateModel.getInstance().getCountryCode();
        if (uri.getQueryParameter("countryCode") == null && !TextUtils.isEmpty(country)) {
            builder.appendQueryParameter("countryCode", country);
        }
        return builder.build().toString();
    }

    /** Opens the agreement page at url (with the user's language and country) in the app's web page. */
    public static void showAgreement(Activity activity, String url) {
        AppRouter.startWebPage(activity, formatUrl(activity, url), "");
    }
}
