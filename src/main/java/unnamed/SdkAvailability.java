/*
 * Tells whether the SDK class that a share type number depends on can be loaded, by mapping the
 * number to one class name and calling Class.forName on it.
 */
package unnamed;

public final class SdkAvailability
{

    // 检查该分享类型所需的 SDK 类是否存在
    public static boolean isSdkAvailable(int i)
    {
        String s;
        // Types 6, 7 and 47 map to one class name, and types 10 and 11 map to another. Any type
        // not listed has no class requirement.
        switch (i)
        {
        case 1:
            s = "com.sina.weibo.sdk.WbSdk";
            break;

        case 28:
            s = "com.facebook.share.widget.ShareDialog";
            break;

        case 38:
            s = "com.linecorp.linesdk.api.LineApiClient";
            break;

        case 47:
        case 6:
        case 7:
            s = "com.tencent.mm.opensdk.openapi.WXAPIFactory";
            break;

        case 10:
        case 11:
            s = "com.tencent.tauth.Tencent";
            break;

        default:
            s = null;
            break;
        }
        // With no required class the type counts as available, so an unlisted number such as 99
        // returns true.
        if (s == null)
        {
            return true;
        } else
        {
            try
            {
                if (Class.forName(s) != null)
                {
                    return true;
                }
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                classnotfoundexception.printStackTrace();
            }
            // Reached only after ClassNotFoundException is caught, because Class.forName either
            // returns a class or throws.
            return false;
        }
    }
}
