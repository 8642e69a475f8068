/*
 * Shares an image or a video to Douyin through its open SDK and reports the outcome to a
 * ShareEventListener. The constructor sets up the SDK factory. Each share method wraps one
 * resolved file path in SDK media content, registers a one-shot local broadcast receiver and then
 * sends the request. The receiver turns the reply's error code into onComplete, onCancel or
 * onError and then unregisters itself. Link sharing is refused, and release and onActivityResult
 * do nothing.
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
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DouyinShare extends ShareChannel {
    /**
     * The pending reply receiver, or null when none is registered; registerReceiver checks this
     * before adding another.
     */
    private BroadcastReceiver receiver;

    public DouyinShare(Context context) {
        // Sets up the SDK factory with the client key, read through the application context. This
        // runs on every construction, before sendShareRequest can call
        // DouYinOpenApiFactory.create.
        DouYinOpenApiFactory.init(new DouYinOpenConfig(PlatformKeys.getInstance().getDouyinClientKey(context.getApplicationContext())));
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void registerReceiver(final Context context, final ShareEventListener listener) {
        // Without a listener there is nothing to report to, so no receiver is registered and the
        // SDK reply goes unheard.
        if (listener == null) {
            return;
        }
        // While a receiver is pending, later calls register nothing new, and the listener from the
        // first call stays in place.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_intent_douyin_share_resp");
            intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Unregistering and clearing the field first makes the receiver one-shot, so
                    // the next share registers a fresh one.
                    localBroadcastManager.unregisterReceiver(this);
                    DouyinShare.this.receiver = null;
                    // A reply without this extra is reported as share type 50.
                    int snsType = intent.getIntExtra("action_intent_douyin_share_snstype", 50);
                    if (TextUtils.equals(intent.getAction(), "action_intent_douyin_share_resp")) {
                        // A broadcast with no error code extra reads as -1 and goes to onError.
                        // This is how the exception broadcast from sendShareRequest, which carries
                        // only a message, gets reported.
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
                    // The stay-in-app action also uses up the one-shot receiver above, so no later
                    // result for this share reaches the listener.
                    if (TextUtils.equals(intent.getAction(), "com.aweme.opensdk.action.stay.in.dy")) {
                        // nothing is done when the user stays in Douyin
                    }

                }
            };
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public boolean share(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        // Link sharing is not supported on this channel: false is returned and the listener is
        // never called.
        return false;
    }

    @Override
    public boolean shareImage(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        ArrayList<String> images = new ArrayList<>();
        // filePath is parsed as a URI and turned into a filesystem path. UriUtils can return null
        // or an empty string, and that value is passed to the SDK as it is.
        Uri uri = Uri.parse(shareMedia.filePath);
        String imagePath = UriUtils.getPathFromUri(context, uri);
        images.add(imagePath);
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = images;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;
        // Registering before sending puts the receiver in place before sendShareRequest can send
        // its failure broadcast.
        registerReceiver(context, listener);
        sendShareRequest(context, shareMedia, mediaContent);
        // Returns true even when sendShareRequest fails; the failure reaches the listener as a response.
        return true;
    }

    @Override
    public boolean shareVideo(FragmentActivity context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        ArrayList<String> videos = new ArrayList<>();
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

        // Failures are sent as a response broadcast, so a registered receiver reports them and
        // unregisters.
        try {
            DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(hostActivity);
            Share.Request request = new Share.Request();
            request.mMediaContent = mediaContent;
            // When the text is not empty, it becomes the request's only hashtag.
            if (!TextUtils.isEmpty(shareMedia.text)) {
                request.mHashTagList = new ArrayList<>();
                request.mHashTagList.add(shareMedia.text);
            }
            request.callerLocalEntry = "com.quvideo.share.douyin.DouyinEntryActivity";
            douyinOpenApi.share(request);
        } catch (Exception e) {
            // This intent carries only the exception message, so the receiver falls back to error
            // code -1 and share type 50.
            Intent intent = new Intent("action_intent_douyin_share_resp");
            intent.putExtra("action_intent_douyin_share_errstr", e.getMessage());
            LocalBroadcastManager.getInstance(hostActivity.getApplicationContext()).sendBroadcast(intent);
        }
    }


}
