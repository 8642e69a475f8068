/*
 * Answers whether a share target, given by an int type, can be used on this device. Most types
 * first touch a handler class inside a try block, so a class that fails to load counts as absent.
 * Many types then also ask SdkAvailability, and finally check that the target app is installed,
 * either through an SDK call or through the package manager. Package lookups go through
 * isPackageInstalled, which remembers the names it has found installed in a static list shared by
 * all calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public final class AppChecker
{
    
    /**
     * Names already found installed. Entries are added on success and never removed, so a package
     * uninstalled later still reads as installed until the process ends. Misses are not stored and
     * are queried again on every call.
     */
    private static final List<String> checkedPackages = new ArrayList<String>();
    
    public static boolean isAppInstalled(Context ctx, int snsType)
    {
        boolean isTpSdkOrPlatformSdkExist = false;
        switch (snsType)
        {
            case 7:
            case 47:
            case 6:
                try
                {
                    // Touching the class literal forces it to load; if it can't, the Throwable is
                    // swallowed, the flag stays false and the branch returns false below.
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(WeChatShareHandler.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                if (!isTpSdkOrPlatformSdkExist || !SdkAvailability.isSdkAvailable(snsType))
                    return false;
                
                // The WXAPIFactory instance is built with the key from PlatformKeys and asked
                // directly instead of through isPackageInstalled, so this result is not cached.
                return WXAPIFactory.createWXAPI(ctx,
                        PlatformKeys.getInstance().getWechatAppKey(ctx), true).isWXAppInstalled();
            case 11:
            case 10:
                try
                {
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(QqShareHandler.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                if (!isTpSdkOrPlatformSdkExist || !SdkAvailability.isSdkAvailable(snsType))
                    return false;
                
                // Either of two package names is enough; the second is only queried when the first
                // is missing.
                return isPackageInstalled(ctx, "com.tencent.mobileqq")
                        || isPackageInstalled(ctx, "com.tencent.tim");
            case 1:
                try
                {
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(WeiboShareHandler.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                if (!isTpSdkOrPlatformSdkExist || !SdkAvailability.isSdkAvailable(snsType))
                    return false;
                
                return WbSdk.isWbInstall(ctx);
            case 28:
                try
                {
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(FacebookShare.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                if (!isTpSdkOrPlatformSdkExist || !SdkAvailability.isSdkAvailable(snsType))
                    return false;
                
                return isPackageInstalled(ctx, "com.facebook.katana");
            // Unlike the branches above, there is no class or SdkAvailability check here; the
            // package alone decides.
            case 37:
                return isPackageInstalled(ctx, "com.snapchat.android");
            case 50:
                try
                {
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(DouyinShare.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                // Only the class load is required here; SdkAvailability is not consulted for this
                // type.
                if (!isTpSdkOrPlatformSdkExist)
                    return false;
                
                return isPackageInstalled(ctx, "com.ss.android.ugc.aweme");
            case 54:
                
                try
                {
                    isTpSdkOrPlatformSdkExist =
                            !(TextUtils.isEmpty(TikTokShare.class.getSimpleName()));
                }
                catch (Throwable e)
                {
                }
                
                // Returns true at the first installed name in SharePackages.tiktokPackages. If the
                // class failed to load, or the list is empty, the loop never returns true and the
                // result is false.
                for (String shareApp : SharePackages.tiktokPackages)
                {
                    if (isTpSdkOrPlatformSdkExist && isPackageInstalled(ctx, shareApp))
                        return true;
                }
                return false;
            case 56:
                if (!TextUtils.isEmpty(LikeeShareHandler.class.getSimpleName())
                        && isPackageInstalled(ctx, "video.like"))
                    return true;
                return false;
            case 57:
                return isPackageInstalled(ctx, "com.smile.gifmaker");
            // Any type not listed, such as 0, falls through to false.
            default:
                break;
        }
        return false;
    }
    
    /**
     * getPackageInfo throws when the name is unknown, which lands in the catch and yields false
     * after printing the trace; a found name is added to checkedPackages before returning true.
     */
    private static boolean isPackageInstalled(Context ctx, String packageName)
    {
        try
        {
            if (checkedPackages.contains(packageName))
                return true;
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            checkedPackages.add(packageName);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
