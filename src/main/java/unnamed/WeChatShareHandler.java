/*
 * Shares webpages, images, videos and mini-program cards to WeChat through its open SDK. WeChat's
 * reply arrives as a local broadcast and is turned into ShareEventListener callbacks. Each public
 * share method takes the mini-program path when the channel is 47 or shareMedia.extra is
 * non-empty, and otherwise calls shareToWeChat with content type 0, 1 or 2. Both paths register
 * the reply receiver, create and register an IWXAPI with the WeChat app key, and decode filePath
 * into a bitmap. They then compress that bitmap into JPEG bytes and send a SendMessageToWX.Req.
 * The receiver field is the only state kept between calls.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WeChatShareHandler extends ShareChannel
{
    private final int typeImage;
    private final int typeVideo;
    private final int typeWebpage;
    /**
     * Non-null while a reply is awaited and cleared when one arrives. A second share before the
     * first reply keeps the first receiver, along with the listener and channel flag it captured.
     */
    private BroadcastReceiver receiver;
    
    public WeChatShareHandler() {
        this.typeWebpage = 0;
        this.typeImage = 1;
        this.typeVideo = 2;
    }
    
    /**
     * When b is true, a bounds-only decode runs first. The sample size is then outWidth divided by
     * the inSampleSize argument, so the result ends up roughly that many pixels wide. For example,
     * width 1000 with argument 100 gives 10, which BitmapFactory rounds down to 8, giving a bitmap
     * 125 wide. When b is false the file is decoded at full size. A file that cannot be decoded
     * gives null.
     */
    private static Bitmap loadBitmap(final String pathName, final int inSampleSize, final boolean b) {
        if (b) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = options.outWidth / inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(pathName, options);
        }
        return BitmapFactory.decodeFile(pathName, new BitmapFactory.Options());
    }
    
    private void shareToWeChat(final Context context, final int n, final int n2, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        // Channel 6 uses scene 1, WeChat's timeline scene; every other channel uses scene 0, the
        // chat session. The same flag later decides whether the reply is reported as channel 6 or
        // 7.
        final int n3 = (n == 6) ? 1 : 0;
        this.registerShareReceiver(context, n3 != 0, shareEventListener);
        Bitmap loadBitmap = null;
        if (!TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
            // Only the video type is downsampled; webpage and image bitmaps are decoded at full
            // size.
            loadBitmap = loadBitmap(shareMedia.filePath, 100, n2 == 2);
        }
        if (n2 == 0) {
            final IWXAPI wxApi = createWxApi(context);
            final WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = shareMedia.link;
            final WXMediaMessage mediaMessage = new WXMediaMessage((WXMediaMessage.IMediaObject)wxWebpageObject);
            mediaMessage.title = shareMedia.title;
            mediaMessage.description = shareMedia.description;
            if (loadBitmap != null) {
                // The webpage thumbnail is a top-left square of the shorter edge, capped at 32000
                // bytes, and the source bitmap is recycled.
                mediaMessage.thumbData = compressThumbnail(loadBitmap, true, false, 32000);
            }
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = mediaMessage;
            req.scene = n3;
            wxApi.sendReq(req);
        }
        else if (n2 == 1) {
            final IWXAPI wxApi2 = createWxApi(context);
            // The full image is encoded first, without recycling or a size limit, because the
            // thumbnail call after it recycles loadBitmap.
            final WXMediaMessage mediaMessage2 = new WXMediaMessage((WXMediaMessage.IMediaObject)new WXImageObject((loadBitmap != null) ? compressThumbnail(loadBitmap, false, true, Integer.MAX_VALUE) : null));
            if (loadBitmap != null) {
                // The thumbnail keeps the full dimensions, caps the output at 32000 bytes and
                // recycles loadBitmap.
                mediaMessage2.thumbData = compressThumbnail(loadBitmap, true, true, 32000);
            }
            final SendMessageToWX.Req req2 = new SendMessageToWX.Req();
            req2.transaction = buildTransaction("img");
            req2.message = mediaMessage2;
            req2.scene = n3;
            wxApi2.sendReq(req2);
        }
        else if (n2 == 2) {
            final IWXAPI wxApi3 = createWxApi(context);
            final WXVideoObject wxVideoObject = new WXVideoObject();
            // The video is sent as the URL in link; videoPath is not read on this path.
            wxVideoObject.videoUrl = shareMedia.link;
            final WXMediaMessage mediaMessage3 = new WXMediaMessage((WXMediaMessage.IMediaObject)wxVideoObject);
            mediaMessage3.title = shareMedia.title;
            mediaMessage3.description = shareMedia.description;
            if (loadBitmap != null) {
                // The downsampled bitmap is passed to the SDK directly instead of through
                // compressThumbnail.
                mediaMessage3.setThumbImage(loadBitmap);
            }
            final SendMessageToWX.Req req3 = new SendMessageToWX.Req();
            req3.transaction = buildTransaction("video");
            req3.message = mediaMessage3;
            req3.scene = n3;
            wxApi3.sendReq(req3);
        }
    }
    
    /**
     * A new API object is created and registered for every share, using the same app key both
     * times; the true argument asks the SDK to check the app signature.
     */
    private static IWXAPI createWxApi(final Context context) {
        final IWXAPI registerApp = WXAPIFactory.createWXAPI(context, PlatformKeys.getInstance().getWechatAppKey(context), true);
        registerApp.registerApp(PlatformKeys.getInstance().getWechatAppKey(context));
        return registerApp;
    }
    
    private static String buildTransaction(final String s) {
        // The current millisecond time is appended to the type prefix, for example "img" plus
        // millis. This makes transactions from separate shares differ.
        return s + System.currentTimeMillis();
    }
    
    /**
     * The mini-program card always goes to scene 0, and its reply is reported as channel 7.
     * filePath is decoded at full size, and the thumbnail keeps full dimensions with a 128000-byte
     * cap.
     */
    private void shareMiniProgram(final Context context, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        this.registerShareReceiver(context, false, shareEventListener);
        final IWXAPI wxApi = createWxApi(context);
        final Bitmap loadBitmap = loadBitmap(shareMedia.filePath, 500, false);
        final WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = shareMedia.link;
        // The program type and id come from PlatformKeys; the page path comes from
        // shareMedia.extra.
        wxMiniProgramObject.miniprogramType = PlatformKeys.getInstance().getWechatProgramType(context);
        wxMiniProgramObject.userName = PlatformKeys.getInstance().getWechatProgramId(context);
        wxMiniProgramObject.path = shareMedia.extra;
        final WXMediaMessage mediaMessage = new WXMediaMessage((WXMediaMessage.IMediaObject)wxMiniProgramObject);
        mediaMessage.title = shareMedia.title;
        mediaMessage.description = shareMedia.description;
        if (loadBitmap != null) {
            mediaMessage.thumbData = compressThumbnail(loadBitmap, true, true, 128000);
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = 0;
        wxApi.sendReq(req);
    }
    
    /**
     * With a null listener nothing is registered, so WeChat's reply to this share goes unobserved.
     * b picks the channel reported back: 6 when true, 7 when false.
     */
    private void registerShareReceiver(final Context context, final boolean b, final ShareEventListener listener) {
        if (listener == null) {
            return;
        }
        if (this.receiver == null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("action.intent.wx.share.resp");
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
            broadcastManager.registerReceiver(this.receiver = new BroadcastReceiver() {
                public final void onReceive(final Context context, final Intent intent) {
                    // The receiver unregisters itself on the first matching broadcast, so each
                    // registration produces exactly one callback.
                    broadcastManager.unregisterReceiver(this);
                    WeChatShareHandler.this.receiver = null;
                    int n;
                    if (b) {
                        n = 6;
                    }
                    else {
                        n = 7;
                    }
                    final int intExtra = intent.getIntExtra("action_intent_wx_share_errcode", -1);
                    final String stringExtra = intent.getStringExtra("action_intent_wx_share_errstr");
                    if (listener != null) {
                        // Code 0 is reported as complete and -2, WeChat's user-cancel code,
                        // through onStart. Any other code is reported as an error, including the
                        // -1 used when the extra is missing.
                        if (intExtra == 0) {
                            listener.onComplete(n);
                        }
                        else if (intExtra == -2) {
                            listener.onStart(n);
                        }
                        else {
                            listener.onError(n, intExtra, stringExtra);
                        }
                    }
                }
            }, filter);
        }
    }
    
    /**
     * b recycles the source after drawing. b2 keeps the full width and height; otherwise the
     * output is a square whose side is the shorter edge, taken from the top-left. For example,
     * 800x600 without b2 becomes 600x600 and draws the left 600 columns. The result is encoded as
     * JPEG at quality 100. If that exceeds n bytes, it is re-encoded once at quality n*100/size:
     * 80000 bytes with n 32000 gives quality 40.
     */
    private static byte[] compressThumbnail(final Bitmap bitmap, final boolean b, final boolean b2, final int n) {
        int n2;
        if (b2) {
            n2 = bitmap.getWidth();
        }
        else if (bitmap.getHeight() > bitmap.getWidth()) {
            n2 = bitmap.getWidth();
        }
        else {
            n2 = bitmap.getHeight();
        }
        int n3;
        if (b2) {
            n3 = bitmap.getHeight();
        }
        else if (bitmap.getHeight() > bitmap.getWidth()) {
            n3 = bitmap.getWidth();
        }
        else {
            n3 = bitmap.getHeight();
        }
        // RGB_565 has no alpha channel, so transparent areas come out opaque in the JPEG.
        final Bitmap bitmap2 = Bitmap.createBitmap(n2, n3, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap2);
        // Redraws with recomputed bounds if closing the stream fails
        while (true) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, n2, n3), new Rect(0, 0, n2, n3), null);
            if (b) {
                // Once recycled, the source bitmap must not be drawn again by the caller.
                bitmap.recycle();
            }
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            final int size = byteArrayOutputStream.size();
            // With n at Integer.MAX_VALUE this branch cannot run, so n*100 is never evaluated
            // where it would overflow.
            if (size > n) {
                byteArrayOutputStream.reset();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, n * 100 / size, byteArrayOutputStream);
            }
            // Only the byte array leaves this method; the intermediate bitmap is always recycled.
            bitmap2.recycle();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
                return byteArray;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                if (b2) {
                    n2 = bitmap.getWidth();
                }
                else if (bitmap.getHeight() > bitmap.getWidth()) {
                    n2 = bitmap.getWidth();
                }
                else {
                    n2 = bitmap.getHeight();
                }
                if (b2) {
                    n3 = bitmap.getHeight();
                }
                else if (bitmap.getHeight() > bitmap.getWidth()) {
                    n3 = bitmap.getWidth();
                }
                else {
                    n3 = bitmap.getHeight();
                }
            }
        }
    }
    
    /**
     * WeChat replies arrive through the local broadcast, not through activity results.
     */
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
    }
    
    @Override
    public final void release() {
    }
    
    @Override
    public final boolean share(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        // shareMedia must be non-null. Channel 47 or any non-empty extra sends a mini-program card
        // whatever the share method. true is returned without checking the send.
        if (n == 47 || !TextUtils.isEmpty((CharSequence)shareMedia.extra)) {
            this.shareMiniProgram(hostActivity, shareMedia, shareEventListener);
        }
        else {
            this.shareToWeChat(hostActivity, n, 0, shareMedia, shareEventListener);
        }
        return true;
    }
    
    @Override
    public final boolean shareImage(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        if (n == 47 || !TextUtils.isEmpty((CharSequence)shareMedia.extra)) {
            this.shareMiniProgram(hostActivity, shareMedia, shareEventListener);
        }
        else {
            this.shareToWeChat(hostActivity, n, 1, shareMedia, shareEventListener);
        }
        return true;
    }
    
    @Override
    public final boolean shareVideo(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        if (n == 47 || !TextUtils.isEmpty((CharSequence)shareMedia.extra)) {
            this.shareMiniProgram(hostActivity, shareMedia, shareEventListener);
        }
        else {
            this.shareToWeChat(hostActivity, n, 2, shareMedia, shareEventListener);
        }
        return true;
    }
}
