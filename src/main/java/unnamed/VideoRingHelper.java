/*
 * Starts the ring SDK for an image and a video path, plugging in RingExportProvider so the SDK can
 * convert the video through createRing. Null arguments fail the Intrinsics null checks and throw.
 * An empty image or video path returns without starting anything.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;

import com.selvanex.mobile.component.videoring.RingSession;
import com.selvanex.mobile.component.videoring.VideoRingSdk;
import kotlin.jvm.internal.Intrinsics;

public final class VideoRingHelper {
    public static final VideoRingHelper INSTANCE = new VideoRingHelper();

    private VideoRingHelper() {
    }

    public static void createVideoRing(FragmentActivity activity, String imageUrl, String videoUrl) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        RingSession ringSession = new RingSession();
        ringSession.imageUrl = imageUrl;
        ringSession.videoUrl = videoUrl;
        ringSession.provider = new RingExportProvider();
        VideoRingSdk.start(activity, ringSession);
    }
}
