/*
 * Uploads pictures, videos and files picked for a feedback chat and posts them as chat messages.
 * onPickResult reads the picked file's path from the content provider. An image becomes a new head
 * message at once; for a video, Glide first loads a frame that is saved as a JPEG cover. sendImage
 * and sendFile send each local file through createUrlObservable on the io scheduler and gather the
 * returned URLs in one JSONObject. On the main thread they then call sendMediaMessage or
 * sendFileMessage, whose callbacks set the final state. Each step changes the shared
 * FeedbackMessage and calls dataCenter.refresh() so the list redraws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;


import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天内容提交管理器
 */
public final class ChatUploadManager {
    public static final Companion companion = new Companion((byte) 0);

    /**
     * Presenter shared with the upload callbacks; it holds headItem, items and the list callback,
     * and its refresh() is called after every state change made here.
     */
    HistoryPresenter dataCenter;

    public ChatUploadManager(HistoryPresenter dataCenter) {
        Intrinsics.checkNotNullParameter(dataCenter, "dataCenter");
        this.dataCenter = dataCenter;
    }

    /**
     * Before any work starts, the item gets progress 0, state 1 and isRead false and the list
     * refreshes, so the pending item shows at once. The image is uploaded first; the video, if
     * videoUrl is non-empty, is uploaded after it in the same chain.
     */
    public final void sendImage(String imgUrl, String videoUrl, FeedbackMessage uploadChatItem) {
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(uploadChatItem, "uploadChatItem");
        uploadChatItem.detail.progress = 0;
        uploadChatItem.isRead = false;
        uploadChatItem.detail.state = 1;
        this.dataCenter.refresh();
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).flatMap((Function) new Function() {
            @Override
            public final Object apply(Object obj) {
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                FileNameUtils2 nameUtils = FileNameUtils2.INSTANCE;
                // The remote name is the MD5 of the base name with getExtension's result appended;
                // if md5 returns null, the raw base name is used instead.
                String baseName = FileNameUtils2.getBaseName(imgUrl);
                FileNameUtils2 extensionUtils = FileNameUtils2.INSTANCE;
                String extension = FileNameUtils2.getExtension(imgUrl);
                String md5 = Md5Util.md5(baseName);
                if (md5 == null) {
                    md5 = baseName;
                }
                return createUrlObservable(imgUrl, Intrinsics.stringPlus(md5, (Object) extension));
            }
        }).flatMap((Function) new Function() {
            @Override
            public final Object apply(Object obj) throws JSONException {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "it");
                JSONObject json = new JSONObject();
                json.put("imgUrl", url);
                // For an image alone, the JSON holds only imgUrl, so onNext reads an empty
                // videoUrl and sendMediaMessage posts an image message.
                if (TextUtils.isEmpty(videoUrl)) {
                    return Observable.just(json);
                }
                FileNameUtils2 nameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(videoUrl);
                FileNameUtils2 extensionUtils = FileNameUtils2.INSTANCE;
                String extension = FileNameUtils2.getExtension(videoUrl);
                String md5 = Md5Util.md5(baseName);
                if (md5 != null) {
                    baseName = md5;
                }
                String fileName = Intrinsics.stringPlus(baseName, (Object) extension);
                String checkedVideoUrl = videoUrl;
                if (checkedVideoUrl == null) {
                    Intrinsics.throwNpe();
                }
                // VideoUrlMapper adds the video URL to the same JSONObject, so the next stage gets
                // one object holding both keys.
                return createUrlObservable(checkedVideoUrl, fileName).map((Function) new VideoUrlMapper(json));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
            }

            @Override
            public final void onComplete() {
            }

            // A failure in either upload ends here, including the one raised by UrlCallback; state
            // 3 together with isRead true is the failure mark used throughout these files.
            @Override
            public final void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "e");
                th.printStackTrace();
                uploadChatItem.detail.state = 3;
                uploadChatItem.isRead = true;
                dataCenter.refresh();
            }

            @Override
            public final void onNext(Object obj) {
                JSONObject json = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(json, "t");
                String tmpImgUrl = json.optString("imgUrl", "");
                String tmpVideoUrl = json.optString("videoUrl", "");
                // optString defaults to "", so a missing key reads as empty; the message is posted
                // if at least one URL came back.
                if (!TextUtils.isEmpty(tmpImgUrl) || !TextUtils.isEmpty(tmpVideoUrl)) {
                    ChatUploadManager chatUploadManager = ChatUploadManager.this;
                    FeedbackMessage chatItem = uploadChatItem;
                    Intrinsics.checkNotNullExpressionValue(tmpImgUrl, "tmpImgUrl");
                    ChatUploadManager.sendMediaMessage(chatUploadManager, chatItem, tmpImgUrl, tmpVideoUrl);
                    return;
                }
                uploadChatItem.detail.state = 3;
                uploadChatItem.isRead = true;
                dataCenter.refresh();
            }
        });
    }

    /**
     * Returns false only when the result does not belong here: request code 1111, RESULT_OK and a
     * data Uri are all required. Otherwise it returns true even if no path can be read, so the
     * caller treats the result as handled.
     */
    public final boolean onPickResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Intrinsics.checkNotNullParameter(activity, "act");
        if (requestCode != 1111 || resultCode != -1 || intent == null || intent.getData() == null) {
            return false;
        }
        Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        Cursor cursor = null;
        objectRef.element = null;
        try {
            Uri data = intent.getData();
            if (data == null) {
                Intrinsics.throwNpe();
            }
            // Reads the MediaStore "_data" column, which holds the file path, from the first row;
            // if the query or a read throws an Exception, the trace is printed and the path stays
            // null.
            String[] projection = {"_data", "_data"};
            cursor = activity.getContentResolver().query(data, projection, null, null, null);
            cursor.moveToFirst();
            objectRef.element = cursor.getString(cursor.getColumnIndex(projection[0]));
            // The cursor is closed on the normal path and in both catch branches; any Throwable
            // that is not an Exception is rethrown after closing.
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
        Log.i("ChatUpload", "url  = " + (String) objectRef.element);
        // An empty or unreadable path sends nothing, but the method still reports the result as
        // handled.
        if (TextUtils.isEmpty((String) objectRef.element)) {
            return true;
        }
        String path = (String) objectRef.element;
        if (path == null) {
            Intrinsics.throwNpe();
        }
        // The ".mp4" suffix test is case-sensitive; any other path takes the image route.
        if (!path.endsWith(".mp4")) {
            HistoryPresenter presenter = this.dataCenter;
            String coverUrl = (String) objectRef.element;
            Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
            FeedbackMessage chatItem = null;
            // A message is built only when the presenter has a head item; otherwise chatItem stays
            // null and nothing is uploaded.
            if (presenter.headItem != null) {
                chatItem = new FeedbackMessage(0);
                if (TextUtils.isEmpty(null)) {
                    // Image messages keep the local path as both content and reply, with position
                    // 1, until the upload callback replaces them.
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
                    Intrinsics.checkNotNullExpressionValue(content, "videoJson.toString()");
                    chatItem.setContent(content);
                    chatItem.setReply(coverUrl);
                    Intrinsics.throwNpe();
                    chatItem.setExtra(null);
                    chatItem.position = 2;
                }
                // The new item becomes the head: it takes the old head's issueReportId, gets
                // isTimeGap when isSameMinute reports the two creation times as different, and
                // starts disabled with no reply.
                chatItem.createTime = System.currentTimeMillis();
                chatItem.hasReply = false;
                FeedbackMessage head = presenter.headItem;
                if (head == null) {
                    Intrinsics.throwNpe();
                }
                chatItem.issueReportId = head.issueReportId;
                ChatTimeFormatter timeFormatter = ChatTimeFormatter.INSTANCE;
                FeedbackMessage headForTime = presenter.headItem;
                if (headForTime == null) {
                    Intrinsics.throwNpe();
                }
                chatItem.isTimeGap = !ChatTimeFormatter.isSameMinute(headForTime.createTime, chatItem.createTime);
                chatItem.isEnabled = false;
                chatItem.isLatest = true;
                // The latest flag moves: it is cleared on the old head and on items[0], and set on
                // the new item.
                FeedbackMessage oldHead = presenter.headItem;
                if (oldHead == null) {
                    Intrinsics.throwNpe();
                }
                oldHead.isLatest = false;
                List<FeedbackMessage> list = presenter.items;
                if ((list == null || list.isEmpty()) ? false : true) {
                    List<FeedbackMessage> items = presenter.items;
                    if (items == null) {
                        Intrinsics.throwNpe();
                    }
                    items.get(0).isLatest = false;
                }
                FeedbackMessageList feedbackMessageList = presenter.callback;
                FeedbackMessage removedHead = presenter.headItem;
                if (removedHead == null) {
                    Intrinsics.throwNpe();
                }
                // The old head is removed from the list callback before the new item is stored and
                // added; when the items list exists, the item is also put at index 0.
                feedbackMessageList.removeMessage(removedHead);
                presenter.headItem = chatItem;
                presenter.callback.addMessage(chatItem);
                List<FeedbackMessage> targetList = presenter.items;
                if (targetList != null) {
                    if (targetList == null) {
                        Intrinsics.throwNpe();
                    }
                    targetList.add(0, chatItem);
                }
            }
            if (chatItem != null) {
                // The upload starts from the local path; a null videoUrl makes it an image-only
                // message.
                sendImage((String) objectRef.element, null, chatItem);
            }
        } else {
            // Glide decodes the frame asynchronously, so onPickResult returns true before the
            // video message exists.
            Intrinsics.checkNotNullExpressionValue(Glide.with(activity).asBitmap().load((String) objectRef.element).into((Target) new SimpleTarget<Bitmap>() {
                // The video's frame becomes its cover; cover and video go up as one video message.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    String videoPath = (String) objectRef.element;
                    // The cover name carries the current time in millis, so repeated picks write
                    // separate files in the cache dir; the bitmap is saved as JPEG at quality 90,
                    // and if writing fails nothing is sent.
                    File cover = new File(activity.getCacheDir(), "fbk_cover_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(cover)) {
                        resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    HistoryPresenter presenter = dataCenter;
                    FeedbackMessage head = presenter.headItem;
                    // Without a head item the cover file is written, but no message is created.
                    if (head == null) {
                        return;
                    }
                    // A video item keeps the cover path in content and extra and the video path in
                    // reply, with position 2; unlike the image route, it leaves isEnabled and
                    // hasReply untouched.
                    FeedbackMessage chatItem = new FeedbackMessage(0);
                    chatItem.setContent(cover.getPath());
                    chatItem.setReply(videoPath);
                    chatItem.setExtra(cover.getPath());
                    chatItem.position = 2;
                    chatItem.createTime = System.currentTimeMillis();
                    chatItem.issueReportId = head.issueReportId;
                    chatItem.isTimeGap = !ChatTimeFormatter.isSameMinute(head.createTime, chatItem.createTime);
                    chatItem.isLatest = true;
                    head.isLatest = false;
                    if (presenter.items != null && !presenter.items.isEmpty()) {
                        presenter.items.get(0).isLatest = false;
                    }
                    presenter.callback.removeMessage(head);
                    presenter.headItem = chatItem;
                    presenter.callback.addMessage(chatItem);
                    if (presenter.items != null) {
                        presenter.items.add(0, chatItem);
                    }
                    // The cover is uploaded as the image and the video path as the video.
                    sendImage(cover.getPath(), videoPath, chatItem);
                }
            }), "Glide.with(act).asBitmap\u2026     }\n                })");
        }
        return true;
    }

    /**
     * Follows the same flow as sendImage, but the remote names are the plain base names, and
     * FileUrlMapper adds the second URL under "fileUrl". The cover is uploaded first, then the
     * file.
     */
    public final void sendFile(String coverUrl, String filePath, FeedbackMessage uploadChatItem) {
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(uploadChatItem, "uploadChatItem");
        uploadChatItem.detail.progress = 0;
        uploadChatItem.isRead = false;
        uploadChatItem.detail.state = 1;
        this.dataCenter.refresh();
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).flatMap((Function) new Function() {
            @Override
            public final Object apply(Object obj) {
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                FileNameUtils2 fileNameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(coverUrl);
                // A null base name falls back to the current time in millis.
                if (baseName == null) {
                    baseName = String.valueOf(System.currentTimeMillis());
                }
                return createUrlObservable(coverUrl, baseName);
            }
        }).flatMap((Function) new Function() {
            @Override
            public final Object apply(Object obj) throws JSONException {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "it");
                JSONObject json = new JSONObject();
                json.put("imgUrl", url);
                FileNameUtils2 fileNameUtils = FileNameUtils2.INSTANCE;
                String baseName = FileNameUtils2.getBaseName(filePath);
                if (baseName == null) {
                    baseName = String.valueOf(System.currentTimeMillis());
                }
                return createUrlObservable(filePath, baseName).map((Function) new FileUrlMapper(json));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "e");
                th.printStackTrace();
                uploadChatItem.detail.state = 3;
                uploadChatItem.isRead = true;
                dataCenter.refresh();
            }

            @Override
            public final void onNext(Object obj) {
                JSONObject json = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(json, "t");
                String tmpImgUrl = json.optString("imgUrl", "");
                String tmpFileUrl = json.optString("fileUrl", "");
                // Posts if either URL is non-empty; when both are empty the item is marked failed,
                // as in onError.
                if (!TextUtils.isEmpty(tmpImgUrl) || !TextUtils.isEmpty(tmpFileUrl)) {
                    ChatUploadManager chatUploadManager = ChatUploadManager.this;
                    FeedbackMessage chatItem = uploadChatItem;
                    Intrinsics.checkNotNullExpressionValue(tmpImgUrl, "tmpImgUrl");
                    Intrinsics.checkNotNullExpressionValue(tmpFileUrl, "tmpFileUrl");
                    ChatUploadManager.sendFileMessage(chatUploadManager, chatItem, tmpImgUrl, tmpFileUrl);
                    return;
                }
                uploadChatItem.detail.state = 3;
                uploadChatItem.isRead = true;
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
     * Looks up the FeedbackCore singleton's feedbackListener on each call. The returned Observable
     * runs that upload once per subscription and emits the resulting URL through UrlCallback.
     */
    public static final Observable createUrlObservable(String filePath, String fileName) {
        FeedbackActions feedbackListener = FeedbackCore.Companion.getInstance().feedbackListener;
        Observable create = Observable.create((ObservableOnSubscribe) new UrlObservableSubscriber(feedbackListener, filePath, fileName));
        Intrinsics.checkNotNullExpressionValue(create, "Observable.create {\n    …\n            })\n        }");
        return create;
    }

    /**
     * Builds the request body with issueReportId, content and chatLogType. For an image alone,
     * content is the image URL and the type is 1. With a video, content is a JSON string holding
     * videoUrl and imageUrl and the type is 2. MediaUploadCallback handles the reply on the main
     * thread.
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
                Intrinsics.checkNotNullExpressionValue(content, "json.toString()");
                json.put("content", content);
                json.put("chatLogType", 2);
            }
            FeedbackApiProxy.feedback(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new MediaUploadCallback(chatUploadManager, chatItem, content, videoUrl, imageUrl));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A file message always has chatLogType 4, and its content is a JSON string holding fileUrl
     * and imageUrl; FileUploadCallback applies the reply on the main thread.
     */
    public static final void sendFileMessage(ChatUploadManager chatUploadManager, FeedbackMessage chatItem, String imageUrl, String fileUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("issueReportId", chatItem.issueReportId);
            JSONObject fileJson = new JSONObject();
            fileJson.put("fileUrl", fileUrl);
            fileJson.put("imageUrl", imageUrl);
            String content = fileJson.toString();
            Intrinsics.checkNotNullExpressionValue(content, "json.toString()");
            json.put("content", content);
            json.put("chatLogType", 4);
            FeedbackApiProxy.feedback(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new FileUploadCallback(chatUploadManager, chatItem, content, fileUrl, imageUrl));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
