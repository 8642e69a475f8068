/*
 * Converts a server MessageListResult into a CommonMessageItemInfo for the general message list,
 * acting as an RxJava map function. Each record's content JSON is read according to its format: 5
 * becomes a VideoMessageInfo, 6 an EventMessageInfo, 7 a PictureMessageInfo, and any other format
 * a CommonMessageInfo holding only the time. While converting, it also caches each sender's and
 * receiver's business data, creator info and svip flag.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.message.model.CommonMessageInfo;
import com.selvanex.teldedex.community.message.model.CommonMessageItemInfo;
import com.selvanex.teldedex.community.message.model.EventMessageInfo;
import com.selvanex.teldedex.community.message.model.MessageListResult;
import com.selvanex.teldedex.community.message.model.PictureMessageInfo;
import com.selvanex.teldedex.community.message.model.VideoMessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class MessageListConverter implements Function {
    private final MessageDetailRepository messageRepository;

    public MessageListConverter(MessageDetailRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    /**
     * listResult.records must be non-null because the loop calls size() on it; an empty list gives
     * an empty message list and leaves lastMsgId unset.
     */
    private static CommonMessageItemInfo toCommonMessageItemInfo(MessageListResult listResult) throws JSONException {
        CommonMessageItemInfo commonMessageItemInfo = new CommonMessageItemInfo();
        commonMessageItemInfo.hasMore = listResult.hasMore;
        commonMessageItemInfo.unread = listResult.unread;
        List<CommonMessageInfo> commonMessageInfolist = new ArrayList<>();
        for (int i = 0; i < listResult.records.size(); i++) {
            MessageListResult.RecordsBean custom = listResult.records.get(i);
            // lastMsgId is the mid of the last record and is set before any parsing, so it holds
            // even if that record is later dropped: mids 11, 12, 13 give 13.
            if (i == listResult.records.size() - 1) {
                commonMessageItemInfo.lastMsgId = custom.mid;
            }
            long time = custom.createdAt;

            int format = custom.format;
            String title = custom.title;
            String head = custom.fromUser != null ? custom.fromUser.avatarUrl : null;
            String nickName = custom.fromUser != null ? custom.fromUser.nickname : null;
            String auid = custom.fromUser != null ? custom.fromUser.userId : null;
            int eventype = custom.eventType;
            String eventContent = "";
            // Copies eventContent and adds the record's title under the msgId key; when
            // eventContent is not valid JSON, the result is an object holding only msgId. Only
            // format 7 uses this string.
            try {
                JSONObject eventObj = new JSONObject(custom.eventContent);
                eventObj.put("msgId", custom.title);
                eventContent = eventObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject eventObj = new JSONObject();
                eventObj.put("msgId", custom.title);
                eventContent = eventObj.toString();
            }

            String content = custom.content;
            // Everything for a record sits in one try. If content is not valid JSON, or format 7
            // holds a malformed imgs array, the record adds no message and its users are not
            // cached, while the loop goes on with the next record.
            try {
                JSONObject contentObj = new JSONObject(content);
                if (format == 5) {
                    String cover = contentObj.optString("coverUrl");
                    String message = contentObj.optString("desc");
                    String forwardpsrocess = contentObj.optString("puiddigest");
                    String forwardProcessVersion = contentObj.optString("ver");
                    commonMessageInfolist.add(new VideoMessageInfo(title, message, time, head, cover, nickName, auid, forwardpsrocess, forwardProcessVersion));
                } else if (format == 6) {
                    String cover = contentObj.optString("coverUrl");
                    String message = contentObj.optString("keyword");
                    String forwardDyc = contentObj.optString("ayiddigest");
                    // The keyword is passed both as the message and as a second argument of
                    // EventMessageInfo.
                    commonMessageInfolist.add(new EventMessageInfo(title, message, time, head, cover, message, nickName, auid, forwardDyc));
                } else if (format == 7) {
                    String message = contentObj.optString("content");
                    // imgs is a JSON array in string form; only its first element is kept, and a
                    // missing or empty array leaves imgUrl as an empty string.
                    String imgs = contentObj.optString("imgs");
                    String imgUrl = "";
                    if (!TextUtils.isEmpty(imgs)) {
                        JSONArray images = new JSONArray(imgs);
                        if (images.length() > 0) {
                            imgUrl = images.getString(0);
                        }
                    }
                    String atTitle = contentObj.optString("hreftxt");
                    String jumpUrl = contentObj.optString("hrefurl");
                    commonMessageInfolist.add(new PictureMessageInfo(title, message, time, head, imgUrl, nickName, auid, atTitle, jumpUrl, eventype, eventContent));
                } else {
                    commonMessageInfolist.add(new CommonMessageInfo(time));
                }
                // The user caches are fed after the message is added, so records of every format
                // reach them, including those stored with only their time.
                if (null != custom.fromUser) {
                    UserBusinessManager.getInstance().updateBusinessInfo(custom.fromUser.userId, custom.fromUser.businessJson);
                    UserBusinessManager.getInstance().putExtra(custom.fromUser.userId, custom.fromUser.videoCreatorInfo);
                    SvipInfoCache.getInstance().setSvip(custom.fromUser.userId, custom.fromUser.userSvipFlag);
                }
                if (null != custom.targetUser) {
                    UserBusinessManager.getInstance().updateBusinessInfo(custom.targetUser.userId, custom.targetUser.businessJson);
                    UserBusinessManager.getInstance().putExtra(custom.targetUser.userId, custom.targetUser.videoCreatorInfo);
                    SvipInfoCache.getInstance().setSvip(custom.targetUser.userId, custom.targetUser.userSvipFlag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        commonMessageItemInfo.commonMessageItemInfoList = commonMessageInfolist;
        return commonMessageItemInfo;
    }

    @Override
    public final Object apply(Object message) throws Exception {
        return toCommonMessageItemInfo((MessageListResult) message);
    }
}
