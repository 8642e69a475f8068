/*
 * Stateless pass-through: it returns whatever ShareTargetResolver.resolve gives for the same
 * context and the four flags, passed on unchanged.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.List;

/**
 * The share targets of a video's detail page (see ShareTargetResolver).
 */
public final class ShareChannelProvider {
    private ShareChannelProvider() {
    }

    public static List<MyResolveInfo> getShareChannels(Context context, boolean withMore, boolean withReport, boolean withDownload, boolean withCopyLink) {
        return ShareTargetResolver.resolve(context, withMore, withReport, withDownload, withCopyLink);
    }
}
