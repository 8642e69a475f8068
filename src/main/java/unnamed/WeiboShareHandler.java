package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Shares webpages, images and videos to Sina Weibo through its SDK and reports every outcome to
 * ShareEventListener as channel 1. The three public methods map to content types 0, 1 and 2 and
 * call doShare. doShare installs the SDK with the app key from PlatformKeys, creates a new
 * WbShareHandler for the host activity, and trims the description. It then sends a
 * WeiboMultiMessage holding a text part plus one media part. Results return through
 * onActivityResult or onNewIntent, which hand the intent to the stored handler, and the handler
 * calls back the WbShareCallback methods here.
 */
public class WeiboShareHandler extends ShareChannel implements WbShareCallback
{
    private ShareEventListener listener;
    private final int typeImage;
    private final int typeVideo;
    private final int typeWebpage;
    private WbShareHandler weiboHandler;
    
    public WeiboShareHandler() {
        this.typeWebpage = 0;
        this.typeImage = 1;
        this.typeVideo = 2;
    }
    
    /**
     * A bounds-only decode measures the image first. If width*height*4 exceeds 32768, each side is
     * divided by 8: 200x200 gives 160000, so the result is 25x25. Only images of at most 8192
     * pixels, such as 90x90, decode at full size.
     */
    private static Bitmap decodeSampledBitmap(final String s) {
        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, bitmapFactoryOptions);
        if (bitmapFactoryOptions.outWidth * bitmapFactoryOptions.outHeight * 4 > 32768) {
            bitmapFactoryOptions.inSampleSize = 8;
        }
        bitmapFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(s, bitmapFactoryOptions);
    }
    
    private boolean doShare(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener listener) {
        final AuthInfo authInfo = new AuthInfo(hostActivity.getApplicationContext(), PlatformKeys.getInstance().getSinaAppKey(hostActivity.getApplicationContext()), "https://app.example/default.html", "statuses/upload, friendships/friends");
        WbSdk.install(hostActivity.getApplicationContext(), authInfo);
        (this.weiboHandler = new WbShareHandler(hostActivity)).registerApp();
        // Trim the text to at most 140 characters
        if (!TextUtils.isEmpty((CharSequence)shareMedia.description) && shareMedia.description.length() > 140) {
            // This changes the caller's ShareMedia, so the trimmed description stays trimmed after
            // the share.
            shareMedia.description = shareMedia.description.substring(0, 140);
        }
        // The listener is stored before the video support check, so the error reported below
        // reaches it.
        this.listener = listener;
        final WeiboMultiMessage mediaMessage = new WeiboMultiMessage();
        if (n == 0) {
            final WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = shareMedia.title;
            mediaObject.description = shareMedia.description;
            if (!TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
                mediaObject.setThumbImage(decodeSampledBitmap(shareMedia.filePath));
            }
            mediaObject.actionUrl = shareMedia.link;
            mediaObject.defaultText = "video share";
            mediaMessage.mediaObject = mediaObject;
        }
        else if (n == 1) {
            final ImageObject imageObject = new ImageObject();
            // filePath is decoded without an emptiness check, unlike the webpage branch.
            imageObject.setImageObject(decodeSampledBitmap(shareMedia.filePath));
            mediaMessage.imageObject = imageObject;
        }
        else if (n == 2) {
            // Video sharing is gated on the multi-image support check. If it fails, error -110 is
            // reported on channel 1 and false is returned without sending.
            if (!WbSdk.supportMultiImage((Context)hostActivity)) {
                if (this.listener != null) {
                    this.listener.onError(1, -110, "Sina Weibo client not support");
                }
                return false;
            }
            final Context applicationContext = hostActivity.getApplicationContext();
            final VideoSourceObject videoSourceObject = new VideoSourceObject();
            videoSourceObject.videoPath = shareMedia.getShareUri(applicationContext, true);
            mediaMessage.videoSourceObject = videoSourceObject;
        }
        // Every message carries this text part, using the already trimmed description.
        final TextObject textObject = new TextObject();
        textObject.text = shareMedia.description;
        textObject.title = shareMedia.title;
        mediaMessage.textObject = textObject;
        // true is returned once the message is handed to the SDK; the outcome arrives later
        // through the callbacks.
        this.weiboHandler.shareMessage(mediaMessage, true);
        return true;
    }
    
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        // A missing result intent, or one without extras, is reported through onStart(1), and the
        // handler is not consulted.
        if (intent == null || intent.getExtras() == null) {
            if (this.listener != null) {
                this.listener.onStart(1);
            }
            return;
        }
        if (this.weiboHandler != null) {
            this.weiboHandler.doResultIntent(intent, (WbShareCallback)this);
        }
    }
    
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (this.weiboHandler != null) {
            // Results delivered as a new intent take the same path as activity results.
            this.weiboHandler.doResultIntent(intent, (WbShareCallback)this);
        }
    }
    
    @Override
    public void onWbShareSuccess() {
        if (this.listener != null) {
            this.listener.onComplete(1);
        }
    }

    @Override
    public void onWbShareCancel() {
        if (this.listener != null) {
            // The Weibo SDK's cancel is reported through onCancel, not through onStart.
            this.listener.onCancel(1);
        }
    }

    @Override
    public void onWbShareFail() {
        if (this.listener != null) {
            this.listener.onError(1, -1, "Sina Weibo share failed");
        }
    }

    @Override
    public final void release() {
        // After release, late callbacks find no listener and nothing is reported.
        this.listener = null;
        this.weiboHandler = null;
    }
    
    @Override
    public final boolean share(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        // The channel argument is ignored; doShare receives fixed content type 0.
        return this.doShare(hostActivity, 0, shareMedia, shareEventListener);
    }
    
    @Override
    public final boolean shareImage(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        return this.doShare(hostActivity, 1, shareMedia, shareEventListener);
    }
    
    @Override
    public final boolean shareVideo(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        return this.doShare(hostActivity, 2, shareMedia, shareEventListener);
    }
}
