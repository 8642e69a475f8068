/*
 * Feed item container that, when attached to a window, stretches its content view to full width
 * and gives it a height shared by every instance. The height is computed once per process from the
 * screen width and then kept in a static field.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.user.IUserService;

public final class FeedItemLayout extends RelativeLayout {

    IUserService userService;

    int curSnsId;

    long uniqueRequestId;

    private View contentView;

    /**
     * 缓存的内容高度
     */
    private static volatile int videoHeight;

    public final int getCurSnsId() {
        return curSnsId;
    }

    public final long getUniqueReQuestId() {
        return uniqueRequestId;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (contentView != null) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero means not yet computed. For example, if dp(274) and dp(50) come to 822 and 150
            // pixels, a 1080-pixel-wide screen gives 1080 - 822 - 150 = 108.
            if (videoHeight == 0) {
                videoHeight = ScreenInfo.getScreenSize().width - DimenUtils.dp(274) - DimenUtils.dp(50);
            }

            layoutParams.height = videoHeight;
            contentView.setLayoutParams(layoutParams);
        }
    }

    protected FeedItemLayout() {
        super(null);
    }
}
