/*
 * Builds broadcast intents with the action "com.videomaster.videoaction.MISC" and a
 * "social_method" extra naming the request. Each intent is sent only to the caller's own package.
 * Each static sender fills its own mix of request_type, request_param and version extras.
 * getInstance lazily creates one instance, though every sender is static and needs none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class MiscActionSender {
    private static MiscActionSender instance;
    /**
     * Shared by every sender that adds a "version" extra and sent as decimal text, so until it is
     * assigned the extra is "0".
     */
    public static int version;

    public static void sendTemplateItemInfo(Context context, String tcid, String ttid) {
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "template.item.info");
        intent.putExtra("tcid", tcid);
        intent.putExtra("ttid", ttid);
        intent.putExtra("version", String.valueOf(version));
        // setPackage limits delivery to receivers inside the calling app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendCrashLog(Context context, String log, int type, String timestamp) {
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "support.crashlog");
        intent.putExtra("request_param1", log);
        // Sent as an int extra, while the other params are R.string.
        intent.putExtra("request_param2", type);
        intent.putExtra("request_param3", timestamp);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendTemplatePackagesInfo(Context context, String type, String parameter) {
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "template.packages.info");
        intent.putExtra("request_type", type);
        intent.putExtra("request_param1", parameter);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendTemplateRollDetail(Context context, String type, String parameter) {
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "template.roll.detail");
        intent.putExtra("request_type", type);
        intent.putExtra("version", String.valueOf(version));
        intent.putExtra("request_param1", parameter);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendTemplatePackagesDetail(Context context, String packageId) {
        // A null or empty id sends nothing, so no detail request goes out without a package id.
        if (TextUtils.isEmpty(packageId)) return;
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "template.packages.detail");
        intent.putExtra("request_type", packageId);
        intent.putExtra("version", String.valueOf(version));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendActivityBannerPage(Context context, String bannerId, String pageId, String deliveryType, String detailDelivery) {
        Intent intent = new Intent("com.videomaster.videoaction.MISC");
        intent.putExtra("social_method", "activity.banner.page");
        // Here request_type is the int 0, unlike the String request_type the template senders put,
        // so receivers must read it with the matching type.
        intent.putExtra("request_type", 0);
        intent.putExtra("request_param1", bannerId);
        intent.putExtra("request_param2", pageId);
        intent.putExtra("delivery_type", deliveryType);
        intent.putExtra("detail_delivery", detailDelivery);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static MiscActionSender getInstance() {
        if (instance == null) {
            instance = new MiscActionSender();
        }
        return instance;
    }
}
