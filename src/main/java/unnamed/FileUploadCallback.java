/*
 * Takes the server reply for a file message sent by sendFileMessage and writes the outcome into
 * the chat item. On success it stores the combined JSON content, the file URL as extra and the
 * cover URL as reply, and sets state 2. A reply with success false, or an error, sets state 3 and
 * isRead true. Every path ends with refresh() on the manager's presenter so the list redraws.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class FileUploadCallback implements SingleObserver {
    final ChatUploadManager manager;
    final FeedbackMessage chatItem;
    final String content;
    final String fileUrl;
    final String imageUrl;

    FileUploadCallback(ChatUploadManager chatUploadManager, FeedbackMessage chatItem, String content, String fileUrl, String imageUrl) {
        this.manager = chatUploadManager;
        this.chatItem = chatItem;
        this.content = content;
        this.fileUrl = fileUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        Intrinsics.checkNotNullParameter(baseResponse, "t");
        if (baseResponse.success) {
            // This overwrites whatever content, extra and reply the item held before the upload,
            // such as local paths.
            this.chatItem.detail.state = 2;
            this.chatItem.setContent(this.content);
            this.chatItem.setExtra(this.fileUrl);
            this.chatItem.setReply(this.imageUrl);
            this.chatItem.isRead = false;
        } else {
            this.chatItem.detail.state = 3;
            this.chatItem.isRead = true;
        }
        this.manager.dataCenter.refresh();
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        th.printStackTrace();
        this.chatItem.detail.state = 3;
        this.chatItem.isRead = true;
        this.manager.dataCenter.refresh();
    }
}
