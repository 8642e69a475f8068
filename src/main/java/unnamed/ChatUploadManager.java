package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.platform.util.Md5Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天内容提交管理器
 */
public final class ChatUploadManager {
    public static final Companion companion = new Companion((byte) 0);

    HistoryPresenter dataCenter;

    /**
     * Holds the presenter whose refresh() is called after every state change of an uploading item,
     * so the list redraws it.
     */
    public ChatUploadManager(HistoryPresenter dataCenter) {
        sda.c(dataCenter, "dataCenter");
        this.dataCenter = dataCenter;
    }

    /**
     * Uploads the image and, only when videoUrl is non-empty, the video, then posts one chat
     * message holding both URLs. The item shows state 1 while the upload runs. Any failure sets
     * state 3 and read true.
     */
    public final void sendImage(String imgUrl, String videoUrl, FeedbackMessage uploadChatItem) {
        sda.c(imgUrl, "imgUrl");
        sda.c(uploadChatItem, "uploadChatItem");
        uploadChatItem.detail.progress = 0;
        uploadChatItem.read = false;
        uploadChatItem.detail.state = 1;
        this.dataCenter.refresh();
        // The uploads run one after the other. The video upload starts only after the image URL
        // has come back, and both URLs end up in the same JSONObject.
        rrh.b(Boolean.TRUE).b(rqu.b()).b((rix) new rix() {
            @Override
            public final Object apply(Object obj) {
                sda.c((Boolean) obj, "it");
                FileNameUtils2 nameUtils = FileNameUtils2.INSTANCE;
                // The remote name is the MD5 of the base name combined with the extension. If
                // hashing returns null, the plain base name is used instead.
                String baseName = FileNameUtils2.getBaseName(imgUrl);
                FileNameUtils2 extensionUtils = FileNameUtils2.INSTANCE;
                String extension = FileNameUtils2.getExtension(imgUrl);
                String md5 = Md5Utils.md5(baseName);
                if (md5 == null) {
                    md5 = baseName;
                }
                return createUrlObservable(imgUrl, sda.a(md5, (Object) extension));
            }
        }).b((rix) new rix() {
            @Override
            public final Object apply(Object obj) throws JSONException {
                String url = (String) obj;
                sda.c(url, "it");
                JSONObject json = new JSONObject();
                json.put("imgUrl", url);
                // With no video, only imgUrl is emitted, so onNext posts an image-only message.
                if (TextUtils.isEmpty(videoUrl)) {
                    return rrh.b(json);
                }
                FileNameUtils2 nameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(videoUrl);
                FileNameUtils2 extensionUtils = FileNameUtils2.INSTANCE;
                String extension = FileNameUtils2.getExtension(videoUrl);
                String md5 = Md5Utils.md5(baseName);
                if (md5 != null) {
                    baseName = md5;
                }
                String fileName = sda.a(baseName, (Object) extension);
                String checkedVideoUrl = videoUrl;
                if (checkedVideoUrl == null) {
                    sda.a();
                }
                // VideoUrlMapper adds videoUrl to the same JSONObject that already holds imgUrl.
                return createUrlObservable(checkedVideoUrl, fileName).d((rix) new VideoUrlMapper(json));
            }
        }).a(rid.a()).b((rrm) new rrm() {
            @Override
            public final void onSubscribe(rik disposable) {
                sda.c(disposable, "d");
            }

            @Override
            public final void onComplete() {
            }

            // Any upload failure marks the item failed and redraws. No message is posted.
            @Override
            public final void onError(Throwable th) {
                sda.c(th, "e");
                th.printStackTrace();
                uploadChatItem.detail.state = 3;
                uploadChatItem.read = true;
                dataCenter.refresh();
            }

            @Override
            public final void onNext(Object obj) {
                JSONObject json = (JSONObject) obj;
                sda.c(json, "t");
                String tmpImgUrl = json.optString("imgUrl", "");
                String tmpVideoUrl = json.optString("videoUrl", "");
                // A message is posted when at least one URL is present. When both are empty, the
                // item is marked failed, the same as on an error.
                if (!TextUtils.isEmpty(tmpImgUrl) || !TextUtils.isEmpty(tmpVideoUrl)) {
                    ChatUploadManager chatUploadManager = ChatUploadManager.this;
                    FeedbackMessage chatItem = uploadChatItem;
                    sda.a(tmpImgUrl, "tmpImgUrl");
                    ChatUploadManager.sendMediaMessage(chatUploadManager, chatItem, tmpImgUrl, tmpVideoUrl);
                    return;
                }
                uploadChatItem.detail.state = 3;
                uploadChatItem.read = true;
                dataCenter.refresh();
            }
        });
    }

    /**
     * Returns false only when the result is not for request 1111, is not RESULT_OK (-1), or
     * carries no data URI. Otherwise the result counts as consumed, even if no path can be read.
     */
    public final boolean onPickResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        sda.c(activity, "act");
        if (requestCode != 1111 || resultCode != -1 || intent == null || intent.getData() == null) {
            return false;
        }
        sdj.b objectRef = new sdj.b<>();
        Cursor cursor = null;
        objectRef.a = null;
        try {
            Uri data = intent.getData();
            if (data == null) {
                sda.a();
            }
            // The file path comes from the "_data" column of the picked URI. If the query throws,
            // the path stays null and the method still returns true.
            String[] projection = {"_data", "_data"};
            cursor = activity.getContentResolver().query(data, projection, null, null, null);
            cursor.moveToFirst();
            objectRef.a = cursor.getString(cursor.getColumnIndex(projection[0]));
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        Log.i("ChatUpload", "url  = " + (String) objectRef.a);
        if (TextUtils.isEmpty((String) objectRef.a)) {
            return true;
        }
        String path = (String) objectRef.a;
        if (path == null) {
            sda.a();
        }
        // Only paths that fail the ".mp4" check are posted here as a new image message.
        if (!sfc.b(path, ".mp4")) {
            HistoryPresenter presenter = this.dataCenter;
            String coverUrl = (String) objectRef.a;
            sda.c(coverUrl, "coverUrl");
            FeedbackMessage chatItem = null;
            // A message is built only when the presenter already has a head item. Without one,
            // chatItem stays null and nothing is uploaded.
            if (presenter.headItem != null) {
                chatItem = new FeedbackMessage(0);
                if (TextUtils.isEmpty(null)) {
                    chatItem.setContent(coverUrl);
                    chatItem.setReply(coverUrl);
                    chatItem.position = 1;
                } else {
                    JSONObject videoJson = new JSONObject();
                    try {
                        videoJson.put("imageUrl", coverUrl);
                        videoJson.put("videoUrl", (String) null);
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                    String content = videoJson.toString();
                    sda.a(content, "videoJson.toString()");
                    chatItem.setContent(content);
                    chatItem.setReply(coverUrl);
                    sda.a();
                    chatItem.setExtra(null);
                    chatItem.position = 2;
                }
                chatItem.createTime = System.currentTimeMillis();
                chatItem.hasReply = false;
                FeedbackMessage head = presenter.headItem;
                if (head == null) {
                    sda.a();
                }
                chatItem.issueReportId = head.issueReportId;
                TimeFormatter4 timeFormatter = TimeFormatter4.INSTANCE;
                FeedbackMessage headForTime = presenter.headItem;
                if (headForTime == null) {
                    sda.a();
                }
                // timeGap is true when the new item falls in a different minute from the current
                // head.
                chatItem.timeGap = !TimeFormatter4.isSameMinute(headForTime.createTime, chatItem.createTime);
                chatItem.enabled = false;
                chatItem.latest = true;
                // Only the new item keeps latest true. The old head and the first entry of items
                // are cleared.
                FeedbackMessage oldHead = presenter.headItem;
                if (oldHead == null) {
                    sda.a();
                }
                oldHead.latest = false;
                List<FeedbackMessage> list = presenter.items;
                if ((list == null || list.isEmpty()) ? false : true) {
                    List<FeedbackMessage> items = presenter.items;
                    if (items == null) {
                        sda.a();
                    }
                    items.get(0).latest = false;
                }
                // The old head is removed from the callback list and the new item takes its place.
                // It is also inserted at index 0 of items when that list exists.
                FeedbackMessageList feedbackMessageList = presenter.callback;
                FeedbackMessage removedHead = presenter.headItem;
                if (removedHead == null) {
                    sda.a();
                }
                feedbackMessageList.removeMessage(removedHead);
                presenter.headItem = chatItem;
                presenter.callback.addMessage(chatItem);
                List<FeedbackMessage> targetList = presenter.items;
                if (targetList != null) {
                    if (targetList == null) {
                        sda.a();
                    }
                    targetList.add(0, chatItem);
                }
            }
            if (chatItem != null) {
                // The upload starts only after the item is in the lists, so the refresh() inside
                // sendImage already shows it.
                sendImage((String) objectRef.a, null, chatItem);
            }
        } else {
            sda.a(aip.a(activity).f().a((String) objectRef.a).a((arm) new ark<Bitmap>() {
            }), "Glide.with(act).asBitmap\u2026     }\n                })");
        }
        return true;
    }

    /**
     * Uploads the cover, then the file, and posts a chatLogType 4 message holding both URLs.
     * Unlike sendImage, remote names are the plain base names, with the current millis used when a
     * base name is null. The file upload is never skipped.
     */
    public final void sendFile(String coverUrl, String filePath, FeedbackMessage uploadChatItem) {
        sda.c(coverUrl, "coverUrl");
        sda.c(filePath, "filePath");
        sda.c(uploadChatItem, "uploadChatItem");
        uploadChatItem.detail.progress = 0;
        uploadChatItem.read = false;
        uploadChatItem.detail.state = 1;
        this.dataCenter.refresh();
        rrh.b(Boolean.TRUE).b(rqu.b()).b((rix) new rix() {
            @Override
            public final Object apply(Object obj) {
                sda.c((Boolean) obj, "it");
                FileNameUtils2 fileNameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(coverUrl);
                if (baseName == null) {
                    baseName = String.valueOf(System.currentTimeMillis());
                }
                return createUrlObservable(coverUrl, baseName);
            }
        }).b((rix) new rix() {
            @Override
            public final Object apply(Object obj) throws JSONException {
                String url = (String) obj;
                sda.c(url, "it");
                JSONObject json = new JSONObject();
                json.put("imgUrl", url);
                FileNameUtils2 fileNameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(filePath);
                if (baseName == null) {
                    baseName = String.valueOf(System.currentTimeMillis());
                }
                return createUrlObservable(filePath, baseName).d((rix) new FileUrlMapper(json));
            }
        }).a(rid.a()).b((rrm) new rrm() {
            @Override
            public final void onSubscribe(rik disposable) {
                sda.c(disposable, "d");
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                sda.c(th, "e");
                th.printStackTrace();
                uploadChatItem.detail.state = 3;
                uploadChatItem.read = true;
                dataCenter.refresh();
            }

            @Override
            public final void onNext(Object obj) {
                JSONObject json = (JSONObject) obj;
                sda.c(json, "t");
                String tmpImgUrl = json.optString("imgUrl", "");
                String tmpFileUrl = json.optString("fileUrl", "");
                if (!TextUtils.isEmpty(tmpImgUrl) || !TextUtils.isEmpty(tmpFileUrl)) {
                    ChatUploadManager chatUploadManager = ChatUploadManager.this;
                    FeedbackMessage chatItem = uploadChatItem;
                    sda.a(tmpImgUrl, "tmpImgUrl");
                    sda.a(tmpFileUrl, "tmpFileUrl");
                    ChatUploadManager.sendFileMessage(chatUploadManager, chatItem, tmpImgUrl, tmpFileUrl);
                    return;
                }
                uploadChatItem.detail.state = 3;
                uploadChatItem.read = true;
                dataCenter.refresh();
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    /**
     * Wraps one upload through FeedbackCore's feedbackListener as an observable that emits the
     * remote URL. If that listener is null, nothing is submitted, so the chain neither emits nor
     * fails.
     */
    public static final rrh createUrlObservable(String filePath, String fileName) {
        FeedbackActions feedbackListener = FeedbackCore.Companion.getInstance2().feedbackListener;
        rrh create = rrh.a((rrj) new UrlObservableSubscriber(feedbackListener, filePath, fileName));
        sda.a(create, "Observable.create {\n    …\n            })\n        }");
        return create;
    }

    /**
     * Posts chatLogType 1 with the image URL as content when videoUrl is empty. Otherwise it posts
     * chatLogType 2 with JSON content holding videoUrl and imageUrl. MediaUploadCallback later
     * stores this same content string on the item.
     */
    public static final void sendMediaMessage(ChatUploadManager chatUploadManager, FeedbackMessage chatItem, String imageUrl, String videoUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("issueReportId", chatItem.issueReportId);
            String content = imageUrl;
            if (TextUtils.isEmpty(videoUrl)) {
                json.put("content", imageUrl);
                json.put("chatLogType", 1);
            } else {
                JSONObject mediaJson = new JSONObject();
                mediaJson.put("videoUrl", videoUrl);
                mediaJson.put("imageUrl", imageUrl);
                content = mediaJson.toString();
                sda.a(content, "json.toString()");
                json.put("content", content);
                json.put("chatLogType", 2);
            }
            FeedbackApiProxy.feedback(json).b(rqu.b()).a(rid.a()).b((rrq) new MediaUploadCallback(chatUploadManager, chatItem, content, videoUrl, imageUrl));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Always chatLogType 4. The content is JSON such as {"fileUrl":"f","imageUrl":"i"}.
     */
    public static final void sendFileMessage(ChatUploadManager chatUploadManager, FeedbackMessage chatItem, String imageUrl, String fileUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("issueReportId", chatItem.issueReportId);
            JSONObject fileJson = new JSONObject();
            fileJson.put("fileUrl", fileUrl);
            fileJson.put("imageUrl", imageUrl);
            String content = fileJson.toString();
            sda.a(content, "json.toString()");
            json.put("content", content);
            json.put("chatLogType", 4);
            FeedbackApiProxy.feedback(json).b(rqu.b()).a(rid.a()).b((rrq) new FileUploadCallback(chatUploadManager, chatItem, content, fileUrl, imageUrl));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
