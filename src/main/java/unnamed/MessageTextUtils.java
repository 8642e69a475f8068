/*
 * Message helpers: a lookup from message category to a localized source label, a shared key
 * string, and a launcher that opens a single video by puid and pver.
 */
package unnamed;

import com.selvanex.teldedex.router.VideoRouter;
import com.google.gson.Gson;
import android.text.TextUtils;
import android.content.Context;

public final class MessageTextUtils {
  public static String getMessageText(Context context, int category) {
    // messageType is reused to hold the resource id; categories 1 to 11 each pick their own
    // string, and any other value, e.g. 0 or 12, returns an empty string without touching context.
    int messageType = category;
    if (messageType == 1) {
      messageType = R.string.xiaoying_str_message_from_1;
    } else if (messageType == 2) {
      messageType = R.string.xiaoying_str_message_from_2;
    } else if (messageType == 3) {
      messageType = R.string.xiaoying_str_message_from_3;
    } else if (messageType == 4) {
      messageType = R.string.xiaoying_str_message_from_4;
    } else if (messageType == 5) {
      messageType = R.string.xiaoying_str_message_from_5;
    } else if (messageType == 6) {
      messageType = R.string.xiaoying_str_message_from_6;
    } else if (messageType == 7) {
      messageType = R.string.xiaoying_str_message_from_7;
    } else if (messageType == 8) {
      messageType = R.string.xiaoying_str_message_from_8;
    } else if (messageType == 9) {
      messageType = R.string.xiaoying_str_message_from_9;
    } else if (messageType == 10) {
      messageType = R.string.xiaoying_str_message_from_10;
    } else if (messageType == 11) {
      messageType = R.string.xiaoying_str_message_from_11;
    } else {
      return "";
    }

    return context.getString(messageType);
  }

  /**
   * Public, static and not final, so any code can reassign it.
   */
  public static String messageLeftCountKey = "message_left_count";

  /** Opens one video (puid, pver) in the feed player, as the message rows do. */
  public static void openVideo(Context context, String puid, String pver) {
    // A null or empty puid opens nothing; pver is sent as given.
    if (TextUtils.isEmpty(puid)) {
      return;
    }
    // puid and pver are serialized by Gson into the single-video JSON extra; page-from is fixed at
    // 7.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("puid", puid);
    jsonParams.put("pver", pver);
    VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
        .withString("extra_video_type_single_json", new Gson().toJson(jsonParams))
        .withInt("extra_video_page_from", 7)
        .navigation(context);
  }
}
