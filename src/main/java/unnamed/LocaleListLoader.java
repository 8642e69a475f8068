/*
 * Builds LocaleModel entries by pairing two string-array resources index by index: display names
 * from one array and codes from the other.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.setting.LocaleModel;

import java.util.ArrayList;
import java.util.List;

public final class LocaleListLoader {
    public LocaleListLoader() {
    }

    public static List<LocaleModel> loadLocaleList(Context context, int nameArrayId, int codeArrayId) {
        // A null context yields null rather than an empty list, so callers must check.
        if (context == null ) return null;
        String names[] = context.getResources().getStringArray(nameArrayId);
        String codes[] = context.getResources().getStringArray(codeArrayId);
        // Mismatched lengths throw rather than pairing a prefix; for 5 names and 4 codes, no list
        // is returned.
        if (names.length != codes.length) {
            throw new IllegalStateException("arrays.xml中配置的名字和值 无法一一对应，请检查xml文件");
        }
        List<LocaleModel> locales = new ArrayList<LocaleModel>();
        for (int i=0,N=names.length;i<N;++i) {
            locales.add(new LocaleModel(names[i], codes[i]));
        }
        return locales;
    }
}
