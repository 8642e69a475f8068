/*
 * Shares an image or a video to TikTok through the open SDK and reports the reply to a
 * ShareEventListener. The constructor sets up the TikTok factory. shareImage and shareVideo wrap
 * one resolved path as media content, register a one-shot local receiver and then send the
 * request. The receiver reads the reply's error code, calls onComplete, onCancel or onError, and
 * unregisters itself. It listens on the same action names as the Douyin channel. Link sharing
 * returns false, and release and onActivityResult are empty.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

import java.util.ArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TikTokShare extends ShareChannel {
    /**
     * Holds the receiver waiting for a reply; null means none is registered, so registerReceiver
     * may add one.
     */
    private BroadcastReceiver receiver;

    public TikTokShare(Context context) {
        // Sets up the TikTok factory with the client key, read through the application context,
        // before any share calls TikTokOpenApiFactory.create.
        TikTokOpenApiFactory.init(new TikTokOpenConfig(PlatformKeys.getInstance().getTiktokClientKey(context.getApplicationContext())));
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void registerReceiver(final Context context, final ShareEventListener listener) {
        // With no listener there is nothing to report to, so no receiver is set up.
        if (listener == null) {
            return;
        }
        // If a reply is still pending, the existing receiver and its listener are kept, and the
        // new listener is never called.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_intent_douyin_share_resp");
            intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Unregistering and clearing the field before handling means each registration
                    // serves exactly one broadcast.
                    localBroadcastManager.unregisterReceiver(this);
                    TikTokShare.this.receiver = null;
                    // A missing share type extra is reported as 50.
                    int snsType = intent.getIntExtra("action_intent_douyin_share_snstype", 50);
                    if (TextUtils.equals(intent.getAction(), "action_intent_douyin_share_resp")) {
                        // A reply with no error code reads as -1, so the exception broadcast from
                        // sendShareRequest ends up in onError with the exception message.
                        int erorrCode = intent.getIntExtra("action_intent_douyin_share_error_code", -1);
                        String errorMsg = intent.getStringExtra("action_intent_douyin_share_errstr");
                        if (erorrCode == 0) {
                            listener.onComplete(snsType);
                            return;
                        } else if (erorrCode == -2) {
                            // The code -2 (cancel) is reported through onCancel.
                            listener.onCancel(snsType);
                            return;
                        } else {
                            listener.onError(snsType, erorrCode, errorMsg);
                            return;
                        }
                    }
                    // This action still uses up the receiver, so the listener gets nothing further
                    // for this share.
                    if (TextUtils.equals(intent.getAction(), "com.aweme.opensdk.action.stay.in.dy")) {
                        // nothing is done when the user stays in the app
                    }

                }
            };
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public boolean share(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        // This channel does not share links; false is returned and the listener is never called.
        return false;
    }

    @Override
    public boolean shareImage(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        ArrayList<String> images = new ArrayList<>();
        // filePath is parsed as a URI and turned into a filesystem path by UriUtils, which can
        // return null or an empty string; that value is passed on as it is.
        Uri uri = Uri.parse(shareMedia.filePath);
        String imagePath = UriUtils.getPathFromUri(context, uri);
        images.add(imagePath);
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = images;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;
        registerReceiver(context, listener);
        // SDK exceptions in sendShareRequest are sent as a response broadcast, so the registered
        // receiver reports them and unregisters.
        sendShareRequest(context, shareMedia, mediaContent);
        return true;
    }

    @Override
    public boolean shareVideo(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        ArrayList<String> videos = new ArrayList<>();
        // videoPath goes through the same conversion, and a null or empty result is passed to the
        // SDK in the same way.
        Uri uri = Uri.parse(shareMedia.videoPath);
        String videoPath = UriUtils.getPathFromUri(context, uri);
        videos.add(videoPath);
        VideoObject videoObject = new VideoObject();
        videoObject.mVideoPaths = videos;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;
        registerReceiver(context, listener);
        sendShareRequest(context, shareMedia, mediaContent);
        return true;
    }

    private static void sendShareRequest(FragmentActivity hostActivity, ShareMedia shareMedia, MediaContent mediaContent) {
        try {
        TikTokOpenApi douyinOpenApi = TikTokOpenApiFactory.create(hostActivity);
        Share.Request request = new Share.Request();
        request.mMediaContent = mediaContent;
        // When the text is not empty, it is sent as the request's only hashtag.
        if (!TextUtils.isEmpty(shareMedia.text)) {
            request.mHashTagList = new ArrayList<>();
            request.mHashTagList.add(shareMedia.text);
        }
        request.callerLocalEntry = "com.quvideo.share.douyin.tiktok.TikTokEntryActivity";
        douyinOpenApi.share(request);
        } catch (Exception e) {
            // Only the message extra is set, so the receiver reads error code -1 and share type
            // 50.
            Intent intent = new Intent("action_intent_douyin_share_resp");
            intent.putExtra("action_intent_douyin_share_errstr", e.getMessage());
            LocalBroadcastManager.getInstance(hostActivity.getApplicationContext()).sendBroadcast(intent);
        }
    }


}
