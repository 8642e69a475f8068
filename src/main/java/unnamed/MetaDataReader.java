/*
 * Reads one entry from this application's manifest meta-data and returns it as text. The caller's
 * default comes back when the meta-data bundle is missing, the key is missing or the lookup
 * throws. A present value of any type goes through String.valueOf, so an integer entry 42 comes
 * back as "42".
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader
{

    public static String getMetaDataString(Context context, String key, String defaultValue)
    {
        PackageManager packageManager = context.getPackageManager();
        Object obj;
        try
        {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null)
            {
                obj = applicationInfo.metaData.get(key);
            }
            else
            {
                obj = null;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            obj = null;
        }
        return obj != null ? String.valueOf(obj) : defaultValue;
    }
}
