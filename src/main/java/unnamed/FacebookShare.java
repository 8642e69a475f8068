/*
 * Shares a link, a photo or a video through the Facebook SDK's ShareDialog and turns the dialog's
 * callback into a single ShareEventListener call. Each share method first checks its input and
 * whether the dialog can show that content class. It then creates the shared CallbackManager if
 * needed, builds a dialog whose callback reports through the listener field, and shows the
 * content. The dialog's result arrives only when the host forwards onActivityResult here. release
 * drops both the listener and the callback manager, so the next share creates a new manager.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare extends ShareChannel {
    /**
     * Created on the first share and kept across shares. It is null before any share and after
     * release, and then onActivityResult forwards nothing.
     */
    private CallbackManager callbackManager;

    /**
     * The listener of the most recent share. createShareDialog overwrites it, and each callback
     * clears it after reporting, so one share gives at most one report.
     */
    private ShareEventListener listener;

    /** Facebook's share type, and the code reported when the Facebook SDK itself fails. */
    private static final int FACEBOOK = 28;
    private static final int CODE_THIRD_SDK_ERROR = -1;

    /**
     * The listener is stored on the instance, so a second share started before the first reports
     * replaces the first share's listener.
     */
    private ShareDialog createShareDialog(FragmentActivity hostActivity, ShareEventListener listener) {
        this.listener = listener;
        ShareDialog shareDialog = new ShareDialog(hostActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (FacebookShare.this.listener != null) {
                    // The callbacks report the fixed FACEBOOK type, not the snsType that was
                    // passed to the share method.
                    FacebookShare.this.listener.onComplete(FACEBOOK);
                    FacebookShare.this.listener = null;
                }
            }

            @Override
            public void onCancel() {
                if (FacebookShare.this.listener != null) {
                    FacebookShare.this.listener.onCancel(FACEBOOK);
                    FacebookShare.this.listener = null;
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (FacebookShare.this.listener != null) {
                    // The SDK exception itself is not passed on; the listener gets
                    // CODE_THIRD_SDK_ERROR and a fixed message.
                    FacebookShare.this.listener.onError(FACEBOOK, CODE_THIRD_SDK_ERROR, "Facebook SDK Share Error");
                    FacebookShare.this.listener = null;
                }
            }
        });
        return shareDialog;
    }

    @Override
    public boolean share(FragmentActivity hostActivity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        // An empty link returns false without calling the listener, unlike the canShow failure
        // below, which reports onError.
        if (TextUtils.isEmpty(shareMedia.link)) {
            return false;
        }
        // Each method gates on its own content class, and reports -1001 with an empty message when
        // it cannot show.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            if (listener != null) {
                listener.onError(snsType, -1001, "");
            }
            return false;
        }
        // The manager must exist before createShareDialog, because the dialog callback is
        // registered with it.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        ShareDialog shareDialog = createShareDialog(hostActivity, listener);
        String content = shareMedia.link;
        String picture = shareMedia.thumbPath;
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (!TextUtils.isEmpty(content)) {
            builder.setContentUrl(Uri.parse(content));
        }
        if (!TextUtils.isEmpty(picture)) {
            builder.setQuote(picture);
        }
        ShareLinkContent linkContent = builder.build();
        shareDialog.show(linkContent);
        return true;
    }

    @Override
    public boolean shareImage(FragmentActivity hostActivity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        if (TextUtils.isEmpty(shareMedia.filePath)) {
            return false;
        }
        if (!ShareDialog.canShow(SharePhotoContent.class)) {
            if (listener != null) {
                listener.onError(snsType, -1001, "");
            }
            return false;
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        ShareDialog shareDialog = createShareDialog(hostActivity, listener);
        Bitmap mBitmap = null;
        String mImagePath = shareMedia.filePath;
        BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight; it allocates no pixels.
        mBitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImagePath, mBitmapOptions);
        // halve the resolution of bitmaps larger than 12 MB
        if (mBitmapOptions.outWidth * mBitmapOptions.outHeight * 4 > 12582912) {
            mBitmapOptions.inSampleSize = 2;
        }

        // The second pass decodes the pixels with the chosen sample size. A file that cannot be
        // decoded gives a null bitmap, which is passed to the photo builder as it is.
        mBitmapOptions.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(mImagePath, mBitmapOptions);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(mBitmap)
                .build();
        SharePhotoContent mSharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(mSharePhotoContent);
        return true;
    }

    @Override
    public boolean shareVideo(FragmentActivity hostActivity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        // The video is shared by the URI from getShareUri with the video flag set. A null URI
        // returns false without calling the listener.
        Uri videoUri = shareMedia.getShareUri(hostActivity.getApplicationContext(), true);
        if (videoUri == null) {
            return false;
        }
        if (!ShareDialog.canShow(ShareVideoContent.class)) {
            if (listener != null) {
                listener.onError(snsType, -1001, "");
            }
            return false;
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        ShareDialog shareDialog = createShareDialog(hostActivity, listener);
        String content = shareMedia.text;
        ShareVideoContent.Builder builder = new ShareVideoContent.Builder();
        // The text becomes the video's hashtag, with no empty check.
        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                .setHashtag(content)
                .build();
        builder.setShareHashtag(shareHashtag);
        ShareVideo contentVideo = new ShareVideo.Builder()
                .setLocalUrl(videoUri)
                .build();
        builder.setVideo(contentVideo);
        ShareVideoContent shareVideoContent = builder.build();
        shareDialog.show(shareVideoContent);
        return true;
    }

    @Override
    public void release() {
        // After this, callbacks from a dialog that is still open find no listener.
        // onActivityResult forwards nothing until the next share creates the manager again.
        this.listener = null;
        callbackManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // The SDK delivers dialog results through this forward; without it, the callback
            // registered in createShareDialog never fires.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
