package unnamed;

import com.selvanex.teldedex.app.share.ShareResultActivity;

/**
 * The watermark dialog's cancel on the share-result page: the video is shared as it is.
 */
public final class WatermarkCancelCallback implements Runnable {
    private final ShareResultActivity activity;
    private final LoginProviderList.LoginProvider item;
    private final ShareMedia.Builder builder;

    public WatermarkCancelCallback(ShareResultActivity activity, LoginProviderList.LoginProvider item, ShareMedia.Builder builder) {
        this.activity = activity;
        this.item = item;
        this.builder = builder;
    }

    @Override
    public void run() {
        ShareResultActivity.shareWithParams(activity, item, builder);
    }
}
