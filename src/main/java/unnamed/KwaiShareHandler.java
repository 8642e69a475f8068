/*
 * Sends single-picture and single-video publish requests to the Kwai app through one IKwaiOpenAPI,
 * which the constructor creates from the given context. shareImage and shareVideo follow the same
 * steps. Each builds a request carrying the API's session id and a PostShareMediaInfo filled from
 * the ShareMedia. If a listener was passed, it wraps that listener in a KwaiEventListener and
 * attaches the wrapper. It then sends the request against the host activity. share and
 * onActivityResult do nothing. release detaches whichever wrapper was attached last.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class KwaiShareHandler extends ShareChannel
{
    /**
     * Companion holds no state; the byte constructor only delegates to the private one.
     */
    public static final Companion companion = new Companion((byte) 0);
    /**
     * Set in the constructor and never reassigned; every use is preceded by a null check that
     * throws Kotlin's uninitialized-property exception.
     */
    private IKwaiOpenAPI kwaiOpenAPI;
    
    public KwaiShareHandler(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.kwaiOpenAPI = new KwaiOpenAPI(context);
    }
    
    /**
     * Every call replaces the wrapper added before. The API field is null-checked
     * through sda first.
     */
    private final void registerListener(final ShareEventListener shareEventListener) {
        final IKwaiOpenAPI kwaiOpenAPI = this.kwaiOpenAPI;
        if (kwaiOpenAPI == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kWaiOpenAPI");
        }
        kwaiOpenAPI.removeKwaiAPIEventListerer();
        kwaiOpenAPI.addKwaiAPIEventListerer(new KwaiEventListener(shareEventListener));
    }
    
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
    }
    
    @Override
    public final void release() {
        if (this.kwaiOpenAPI != null) {
            this.kwaiOpenAPI.removeKwaiAPIEventListerer();
        }
    }
    
    @Override
    public final boolean share(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        // Plain shares are not handled by this channel; returning false tells the caller nothing
        // was sent.
        return false;
    }
    
    @Override
    public final boolean shareImage(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        final SinglePicturePublish.Req req = new SinglePicturePublish.Req();
        final IKwaiOpenAPI kwaiOpenAPI = this.kwaiOpenAPI;
        if (kwaiOpenAPI == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kWaiOpenAPI");
        }
        // The session id is read from the same API instance that later sends the request.
        req.sessionId = kwaiOpenAPI.getOpenAPISessionId();
        req.transaction = "SinglePicturePublish";
        final PostShareMediaInfo mediaInfo = new PostShareMediaInfo();
        // With a null shareMedia the request still goes out, with a media info that has no assets,
        // tag or extra info.
        if (shareMedia != null) {
            final ArrayList<String> mMultiMediaAssets = new ArrayList<String>();
            // filePath is the single asset. text and description are copied into tag and extra
            // info even when they are empty, unlike in shareVideo.
            mMultiMediaAssets.add(shareMedia.filePath);
            mediaInfo.mMultiMediaAssets = mMultiMediaAssets;
            mediaInfo.mTag = shareMedia.text;
            mediaInfo.mExtraInfo = shareMedia.description;
        }
        mediaInfo.mDisableFallback = false;
        req.mediaInfo = mediaInfo;
        // With no listener passed, a wrapper attached by an earlier share stays attached and would
        // receive this request's response.
        if (shareEventListener != null) {
            this.registerListener(shareEventListener);
        }
        final IKwaiOpenAPI kwaiOpenAPI2 = this.kwaiOpenAPI;
        if (kwaiOpenAPI2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kWaiOpenAPI");
        }
        // true is returned as soon as the request is handed to sendReq; nothing reports whether
        // the Kwai app accepted it.
        kwaiOpenAPI2.sendReq((BaseReq)req, (Activity)hostActivity);
        return true;
    }
    
    @Override
    public final boolean shareVideo(final FragmentActivity hostActivity, final int n, final ShareMedia shareMedia, final ShareEventListener shareEventListener) {
        final SingleVideoPublish.Req req = new SingleVideoPublish.Req();
        final IKwaiOpenAPI kwaiOpenAPI = this.kwaiOpenAPI;
        if (kwaiOpenAPI == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kWaiOpenAPI");
        }
        req.sessionId = kwaiOpenAPI.getOpenAPISessionId();
        req.transaction = "SinglePicturePublish";
        final PostShareMediaInfo mediaInfo = new PostShareMediaInfo();
        if (shareMedia != null) {
            final ArrayList<String> mMultiMediaAssets = new ArrayList<String>();
            // videoPath becomes the single asset. A non-empty filePath is used as the cover, and
            // text and description are copied only when non-empty.
            mMultiMediaAssets.add(shareMedia.videoPath);
            mediaInfo.mMultiMediaAssets = mMultiMediaAssets;
            if (!TextUtils.isEmpty((CharSequence)shareMedia.filePath)) {
                req.mCover = shareMedia.filePath;
            }
            if (!TextUtils.isEmpty((CharSequence)shareMedia.text)) {
                mediaInfo.mTag = shareMedia.text;
            }
            if (!TextUtils.isEmpty((CharSequence)shareMedia.description)) {
                mediaInfo.mExtraInfo = shareMedia.description;
            }
        }
        mediaInfo.mDisableFallback = false;
        req.mediaInfo = mediaInfo;
        if (shareEventListener != null) {
            // The listener is attached before sendReq, so it is in place before any response to
            // this request can arrive.
            this.registerListener(shareEventListener);
        }
        final IKwaiOpenAPI kwaiOpenAPI2 = this.kwaiOpenAPI;
        if (kwaiOpenAPI2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kWaiOpenAPI");
        }
        kwaiOpenAPI2.sendReq((BaseReq)req, (Activity)hostActivity);
        return true;
    }
    
    /**
     * Stateless holder with a private constructor; the public byte constructor exists only so the
     * static field above can create the single instance.
     */
    public static final class Companion
    {
        private Companion() {
        }
        
        public Companion(final byte marker) {
            this();
        }
    }
}
