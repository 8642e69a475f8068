/*
 * Loads one page of messages and turns each server record into a MessageItemInfo whose detailList
 * holds display-ready MessageDetailInfo entries. The shared instance comes from getInstance.
 * loadMessages fetches twenty records per page and converts them on an IO thread, with
 * buildDetailList choosing how many detail entries each record yields, then reports the result on
 * the Android main thread through the given callback. Conversion also feeds each sender's and
 * receiver's business data into UserBusinessManager as a side effect.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageListResult;
import com.selvanex.teldedex.community.message.model.MessageSubResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息 数据层仓库。
 */
public class MessageDetailRepository {

    private MessageDetailRepository() {
    }

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance; a
     * thread that sees a non-null value skips the lock.
     */
    private volatile static MessageDetailRepository sInstance = null;

    public static MessageDetailRepository getInstance() {
        if (null == sInstance) {
            synchronized (MessageDetailRepository.class) {
                if (null == sInstance) {
                    sInstance = new MessageDetailRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Copies one record's text, source label, event JSON and user fields into a new detail item.
     * The steps run in order inside one try, so a malformed eventContent throws at the JSONObject
     * constructor. In that case content and messageFromText are already set, the user fields and
     * formatted time stay unset, and the partly filled item is still returned.
     */
    private static MessageDetailInfo buildRecordDetailInfo(Context context,
                                                           MessageListResult.RecordsBean records) {
        MessageDetailInfo item = new MessageDetailInfo();
        try {
            MessageListResult.FromUserBean fromUserBean = records.fromUser;
            String eventContent = records.eventContent;
            MessageListResult.TargetUserBean targetUserBean = records.targetUser;
            MessageListResult.SourceBean sourceBean = records.source;
            String content = records.content;
            if (content != null) {
                item.content = content;
            }

            if (sourceBean != null) {
                item.messageFromText = MessageTextUtils.getMessageText(context, sourceBean.type);
            }
            if (!TextUtils.isEmpty(eventContent)) {
                JSONObject eventJson = new JSONObject(eventContent);
                item.videoPuid = eventJson.optString("puiddigest");
                item.videoPver = eventJson.optString("ver");
                item.videoThumbUrl = eventJson.optString("video_cover");
                item.commentId = eventJson.optString("comment_id");
                // Only a comment_state of exactly 1 marks the comment deleted; a missing key reads
                // as 0 and leaves it visible.
                item.isDelete = (eventJson.optInt("comment_state") == 1);
            }
            if (null != targetUserBean) {
                item.receiveAuid = targetUserBean.userId;
                item.receiveName = TextSanitizer.sanitize(targetUserBean.nickname);
                item.receiveAvatarUrl = targetUserBean.avatarUrl;
                item.receiveGradeImgUrl = targetUserBean.gradeImgUrl;

            }
            if (null != fromUserBean) {
                item.senderAuid = fromUserBean.userId;
                item.senderName = TextSanitizer.sanitize(fromUserBean.nickname);
                item.senderAvatarUrl = fromUserBean.avatarUrl;
                item.senderGradeImgUrl = fromUserBean.gradeImgUrl;
                item.followState = fromUserBean.followState;
            }
            // createdAt is passed to Date(long), so it is taken as milliseconds since the epoch.
            item.formatMessageTime = DisplayFormatUtils.formatRelativeDate(context, new Date(records.createdAt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Same mapping as buildRecordDetailInfo but for a grouped entry, except that comment_state is
     * not read and commentId comes from the entry's mid rather than the event JSON.
     */
    private static MessageDetailInfo buildTogetherDetailInfo(Context context, MessageListResult.TogetherBean records) {
        MessageDetailInfo item = new MessageDetailInfo();
        try {
            MessageListResult.FromUserBean fromUserBean = records.fromUser;
            String eventContent = records.eventContent;
            MessageListResult.TargetUserBean targetUserBean = records.targetUser;
            MessageListResult.SourceBean sourceBean = records.source;
            String content = records.content;
            if (content != null) {
                item.content = content;
            }

            if (sourceBean != null) {
                item.messageFromText = MessageTextUtils.getMessageText(context, sourceBean.type);
            }
            if (!TextUtils.isEmpty(eventContent)) {
                JSONObject eventJson = new JSONObject(eventContent);
                item.videoPuid = eventJson.optString("puiddigest");
                item.videoPver = eventJson.optString("ver");
                item.videoThumbUrl = eventJson.optString("video_cover");
            }
            if (null != targetUserBean) {
                item.receiveAuid = targetUserBean.userId;
                item.receiveName = TextSanitizer.sanitize(targetUserBean.nickname);
                item.receiveAvatarUrl = targetUserBean.avatarUrl;
                item.receiveGradeImgUrl = targetUserBean.gradeImgUrl;

            }
            if (null != fromUserBean) {
                item.senderAuid = fromUserBean.userId;
                item.senderName = TextSanitizer.sanitize(fromUserBean.nickname);
                item.senderAvatarUrl = fromUserBean.avatarUrl;
                item.senderGradeImgUrl = fromUserBean.gradeImgUrl;
                item.followState = fromUserBean.followState;
            }
            // String concatenation turns mid into its text form, for example 4821 into "4821".
            item.commentId = "" + records.mid;//针对外露字段的mid表示comment_id
            item.formatMessageTime = DisplayFormatUtils.formatRelativeDate(context, new Date(records.createdAt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Chooses the detail entries by category. Categories 1, 2, 3, 6, 10 and 11 give one entry from
     * the record itself. Categories 4 and 5 give one entry per element of together, or the record
     * itself when together is null or empty. Any other category returns null. For example,
     * category 4 with three together elements yields three entries, and category 7 yields null.
     */
    private static List<MessageDetailInfo> buildDetailList(Context context, int category,
                                                           MessageListResult.RecordsBean records) {
        List<MessageDetailInfo> list = new ArrayList();
        int cateCount = category;
        switch (cateCount) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 10:
            case 11:
                list.add(buildRecordDetailInfo(context, records));
                break;
            case 5:
                if (records.together == null || records.together.size() == 0) {
                    list.add(buildRecordDetailInfo(context, records));
                } else {
                    for (int i = 0; i < records.together.size(); i++) {
                        list.add(buildTogetherDetailInfo(context, records.together.get(i)));
                    }
                }
                break;
            case 4:
                if (records.together == null || records.together.size() == 0) {
                    list.add(buildRecordDetailInfo(context, records));
                } else {
                    for (int i = 0; i < records.together.size(); i++) {
                        list.add(buildTogetherDetailInfo(context, records.together.get(i)));
                    }
                }
                break;
            default:
                return null;
        }
        return list;
    }

    /**
     * Fetches the requested page with a fixed size of 20 and passes lastMsgId through to the
     * request. subscribeOn and the first observeOn keep both the request and the conversion off
     * the main thread, and the later observeOn moves the callback onto the main thread. The
     * Disposable is not kept, so nothing here can cancel the request. A null callback is allowed
     * and simply receives nothing.
     */
    public final void loadMessages(int category, int page, long lastMsgId,
                                   RequestCallback<MessageSubResult> requestCallback) {

        int pageSize = 20;
        MessageRepository.getMessageList(
                ClickThrottle.current(), category, page, pageSize,
                AppStateModel.getInstance().getCountryCode(), lastMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        MessageListResult listResult = (MessageListResult) o;
                        MessageSubResult messageSubResult = new MessageSubResult();
                        List<MessageItemInfo> arrayList = new ArrayList<>();
                        // A null result or an empty records list skips the loop, so the returned
                        // MessageSubResult keeps mMsgList and hasMore unassigned.
                        if (null != listResult && (listResult.records != null) && (listResult.records.size() > 0)) {

                            for (MessageListResult.RecordsBean records : listResult.records) {
                                MessageItemInfo item = new MessageItemInfo();
                                item.msgId = records.mid;
                                item.category = records.category;
                                item.togetherType = records.togetherType;
                                item.togetherTotalCount = records.togetherTotalCount;
                                if (records.source != null) {
                                    item.source = records.source.type + "";
                                }
                                // Only readed == 1 counts as read; any other value is unread.
                                item.isRead = records.readed == 1;
                                item.msgFormat = records.format;
                                item.detailList = buildDetailList(AppContextProvider.getAppContext(), item.category, records);
                                item.commentmsg = records.topicComment;
                                // A record whose category buildDetailList does not handle adds a
                                // null entry instead of being skipped, so mMsgList keeps one slot
                                // per record and readers must allow for nulls.
                                arrayList.add((item.detailList == null) ? null : item);
                                // User business data is cached even for records that produced a
                                // null entry.
                                if (records.fromUser != null) {
                                    UserBusinessManager.getInstance().updateBusinessInfo(records.fromUser.userId, records.fromUser.businessJson);
                                    UserBusinessManager.getInstance().putExtra(records.fromUser.userId, records.fromUser.videoCreatorInfo);
                                }
                                if (records.targetUser != null) {
                                    UserBusinessManager.getInstance().updateBusinessInfo(records.targetUser.userId, records.targetUser.businessJson);
                                    UserBusinessManager.getInstance().putExtra(records.targetUser.userId, records.targetUser.videoCreatorInfo);
                                }
                            }
                            messageSubResult.mMsgList = arrayList;
                            // Only hasMore == 1 means another page exists.
                            messageSubResult.hasMore = listResult.hasMore == 1;

                        }
                        return messageSubResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public final void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public final void onSuccess(Object o) {
                        MessageSubResult result = (MessageSubResult) o;
                        if (null != requestCallback) {
                            requestCallback.onRequestResult(true, result);
                        }
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // Errors are printed and reported as (false, null); the throwable is not
                        // passed on.
                        throwable.printStackTrace();
                        if (null != requestCallback) {
                            requestCallback.onRequestResult(false, null);
                        }
                    }
                });

    }

}
