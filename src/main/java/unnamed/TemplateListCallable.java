/*
 * Builds the share-target list for the export screen on an io thread. It loads providers for the
 * country, with a source code chosen by isTemplateSource, filters them, keeps one entry per type,
 * and appends one extra entry of type 100.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import com.selvanex.teldedex.common.model.AppStateModel;

final class TemplateListCallable implements Callable {
    private final BeautExportFragment parent;

    public TemplateListCallable(BeautExportFragment fragment) {
        parent = fragment;
    }

    @Override
    public final Object call() {
        List<LoginProviderList.LoginProvider> providers = LoginProviderList.loadProviders(AppContextProvider.getAppContext(), AppStateModel.getInstance().getCountryCode(), parent.intentModel.isTemplateSource ? "4" : "1");
        // No providers yields an empty list, without the extra type-100 entry.
        if (providers == null || providers.size() == 0) {
            return java.util.Collections.emptyList();
        }
        String versionName = VersionHelper.getVersionName(parent.getContext());
        // Keyed by snsType, so a later provider of the same type replaces the stored value but
        // keeps the first one's position.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (LoginProviderList.LoginProvider loginProvider : providers) {
            // Type 57 is left out while the flag is on and the version is above 8.5.6
            if (loginProvider.snsType != 57 || !PayManagerFacade.getInstance().isActive() || compareVersion(versionName, "8.5.6") <= 0) {
                linkedHashMap.put(loginProvider.snsType, loginProvider);
            }
        }
        List arrayList = new ArrayList(linkedHashMap.values());
        LoginProviderList.LoginProvider loginProvider2 = new LoginProviderList.LoginProvider();
        loginProvider2.snsType = 100;
        // The extra entry is always last.
        arrayList.add(loginProvider2);
        return arrayList;
    }

    /**
     * Compares dotted versions part by part as numbers, treating missing parts as 0, and returns a
     * negative, zero or positive result. Example: "8.5.10" against "8.5.6" compares 10 with 6 and
     * is positive, while "8.5" against "8.5.0" gives 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(leadingNumber(x, i), leadingNumber(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Uses only the leading digits of a part, so "6-beta" counts as 6, and a missing part or one
     * with no leading digit counts as 0. A digit run too long for an int makes parseInt throw.
     */
    private static int leadingNumber(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String p = parts[i];
        int end = 0;
        while (end < p.length() && Character.isDigit(p.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(p.substring(0, end));
    }
}
