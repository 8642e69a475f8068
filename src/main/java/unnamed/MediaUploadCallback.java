/*
 * Takes the server reply for an image or video message from sendMediaMessage and updates the chat
 * item before refreshing the presenter. On success it stores the posted content, the video URL as
 * extra and the image URL as reply, and sets state 2. A reply with success false, or an error,
 * sets state 3 and isRead true.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class MediaUploadCallback implements SingleObserver {
    final ChatUploadManager manager;
    final FeedbackMessage chatItem;
    final String content;
    final String videoUrl;
    final String imageUrl;

    MediaUploadCallback(ChatUploadManager chatUploadManager, FeedbackMessage chatItem, String content, String videoUrl, String imageUrl) {
        this.manager = chatUploadManager;
        this.chatItem = chatItem;
        this.content = content;
        this.videoUrl = videoUrl;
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
            this.chatItem.detail.state = 2;
            this.chatItem.setContent(this.content);
            FeedbackMessage item = this.chatItem;
            String url = this.videoUrl;
            // For an image-only message the video URL may be empty; a null is stored as "", so
            // extra is never null after a successful send.
            if (url == null) {
                url = "";
            }
            item.setExtra(url);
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
