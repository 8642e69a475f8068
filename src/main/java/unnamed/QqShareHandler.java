/*
 * Shares webpages, images and videos to QQ or Qzone through the Tencent SDK. Channel 11 selects
 * QQ, and any other channel value selects Qzone. share, shareImage and shareVideo build a Bundle
 * for content type 0 (webpage), 1 (image) or 2 (video). When a required path or link is empty the
 * builder returns null, and the method returns false without sending. dispatchShare stores the
 * listener, creates the Tencent instance on first use, and picks the SDK call. Results come back
 * through the IUiListener or through onActivityResult, and both read the shared listener field.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QqShareHandler extends ShareChannel
{
    /**
     * Read by every IUiListener from createUiListener at callback time. Each dispatch replaces it
     * and release clears it, so results that arrive after release are dropped.
     */
    private ShareEventListener listener;
    private final int typeImage;
    private final int typeVideo;
    private final int typeWebpage;
    /**
     * Created on the first dispatch and reused until release; onActivityResult forwards results
     * only while it exists.
     */
    private Tencent tencent;
    
    public QqShareHandler() {
        this.typeWebpage = 0;
        this.typeImage = 1;
        this.typeVideo = 2;
    }
    
    /**
     * Type 1 shares a local image with req_type 5 and needs filePath. Types 0 and 2 share a link
     * card with req_type 1, whose targetUrl is link for type 0 or videoPath for type 2, with
     * filePath as its image. For example, type 2 with an empty videoPath returns null. shareMedia
     * must be non-null because it is read on the first line.
     */
    private static Bundle buildQqBundle(final int n, final ShareMedia shareMedia) {
        final Bundle bundle = new Bundle();
        bundle.putString("appName", shareMedia.title);
        if (n == 1) {
            if (TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
                return null;
            }
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", shareMedia.filePath);
        }
        else {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareMedia.title);
            bundle.putString("summary", shareMedia.description);
            if (n == 0) {
                if (TextUtils.isEmpty((CharSequence)shareMedia.link)) {
                    return null;
                }
                bundle.putString("targetUrl", shareMedia.link);
            }
            else {
                if (TextUtils.isEmpty((CharSequence)shareMedia.videoPath)) {
                    return null;
                }
                bundle.putString("targetUrl", shareMedia.videoPath);
            }
            bundle.putString("imageUrl", shareMedia.filePath);
        }
        bundle.putInt("cflag", 2);
        return bundle;
    }
    
    /**
     * Type 2 uploads videoPath with req_type 4. Type 1 with an empty link uploads one local image
     * with req_type 3. Every other case, a webpage or an image that has a link, becomes a req_type
     * 1 link card. Each branch returns null when the path it needs is empty.
     */
    private static Bundle buildQzoneBundle(final int n, final ShareMedia shareMedia) {
        final Bundle bundle = new Bundle();
        bundle.putString("summary", shareMedia.description);
        bundle.putString("title", shareMedia.title);
        if (n == 2) {
            if (TextUtils.isEmpty((CharSequence)shareMedia.videoPath)) {
                return null;
            }
            bundle.putInt("req_type", 4);
            bundle.putString("videoPath", shareMedia.videoPath);
        }
        else if (n == 1 && TextUtils.isEmpty((CharSequence)shareMedia.link)) {
            if (TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
                return null;
            }
            bundle.putString("summary", shareMedia.description);
            bundle.putInt("req_type", 3);
            final ArrayList<String> list = new ArrayList<String>();
            list.add(shareMedia.filePath);
            bundle.putStringArrayList("imageUrl", list);
        }
        else {
            // Only filePath is checked here, so a webpage with an empty link but a filePath still
            // yields a bundle whose targetUrl is empty.
            if (TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
                return null;
            }
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", shareMedia.link);
            final ArrayList<String> list2 = new ArrayList<String>();
            list2.add(shareMedia.filePath);
            bundle.putStringArrayList("imageUrl", list2);
        }
        return bundle;
    }
    
    /**
     * n is the channel, 10 or 11, that is passed back to the listener. The listener field is read
     * on each callback rather than captured, so a later dispatch or release changes who is
     * notified. A cancel is reported through onStart.
     */
    private IUiListener createUiListener(final int n) {
        return new IUiListener() {
            public void onCancel() {
                if (QqShareHandler.this.listener != null) {
                    QqShareHandler.this.listener.onStart(n);
                }
            }
            
            public void onComplete(final Object o) {
                if (QqShareHandler.this.listener != null) {
                    QqShareHandler.this.listener.onComplete(n);
                }
            }
            
            public void onError(final UiError uiError) {
                if (QqShareHandler.this.listener != null) {
                    // uiError must be non-null; its code and message are passed straight through.
                    QqShareHandler.this.listener.onError(n, uiError.errorCode, uiError.errorMessage);
                }
            }
        };
    }
    
    /**
     * n is the channel and n2 the content type. The listener is stored before the SDK call so that
     * a callback arriving during the call still finds it.
     */
    private void dispatchShare(final Activity activity, final int n, final int n2, final Bundle bundle, final ShareEventListener listener) {
        this.listener = listener;
        if (this.tencent == null) {
            // Both the app key lookup and the instance use the application context.
            this.tencent = Tencent.createInstance(PlatformKeys.getInstance().getQqAppKey(activity.getApplicationContext()), activity.getApplicationContext());
        }
        final IUiListener uiListener = this.createUiListener(n);
        if (n == 11) {
            this.tencent.shareToQQ(activity, bundle, uiListener);
        }
        else if (n2 == 2 || (n2 == 1 && !bundle.containsKey("targetUrl"))) {
            this.tencent.publishToQzone(activity, bundle, uiListener);
        }
        else {
            this.tencent.shareToQzone(activity, bundle, uiListener);
        }
    }
    
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        // Results with any other request code are ignored.
        if (n == 10104 || n == 10103) {
            // Map the request code to its channel: 10 for Qzone, 11 for QQ
            int n3 = 11;
            if (n == 10104) {
                n3 = 10;
            }
            if (this.tencent != null) {
                // A new IUiListener is built for the channel, but it reports to the listener
                // stored by the last dispatch.
                Tencent.onActivityResultData(n, n2, intent, this.createUiListener(n3));
            }
        }
    }
    
    @Override
    public final void release() {
        // Dropping both references means the next share creates a new Tencent instance.
        this.listener = null;
        this.tencent = null;
    }
    
    @Override
    public final boolean share(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        // Type 0 is the webpage case, so QQ needs a link and Qzone needs a filePath.
        final Bundle bundle = (n == 11) ? buildQqBundle(0, shareMedia) : buildQzoneBundle(0, shareMedia);
        if (bundle == null) {
            return false;
        }
        this.dispatchShare(hostActivity, n, 0, bundle, shareEventListener);
        return true;
    }
    
    @Override
    public final boolean shareImage(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        final Bundle bundle = (n == 11) ? buildQqBundle(1, shareMedia) : buildQzoneBundle(1, shareMedia);
        if (bundle == null) {
            return false;
        }
        this.dispatchShare(hostActivity, n, 1, bundle, shareEventListener);
        return true;
    }
    
    @Override
    public final boolean shareVideo(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        final Bundle bundle = (n == 11) ? buildQqBundle(2, shareMedia) : buildQzoneBundle(2, shareMedia);
        if (bundle == null) {
            return false;
        }
        this.dispatchShare(hostActivity, n, 2, bundle, shareEventListener);
        return true;
    }
}
