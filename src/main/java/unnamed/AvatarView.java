/*
 * Builds a frame with a full-size head image and a corner badge image. The head picture is loaded
 * with Glide as a circle. The badge is shown from the SVIP cache, from an authenticated flag or
 * from a badge URL. badgeEnabled gates every badge show, and turning it off hides the badge at
 * once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A user's round head picture with a small badge in the corner: shown for a super VIP (setSvipShow)
 * or an authenticated creator (setAuthInfo/setUserInfo), unless badges are switched off.
 */
public class AvatarView extends FrameLayout {
    private final ImageView headView;
    private final ImageView badgeView;
    private boolean badgeEnabled = true;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new ImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new ImageView(context);
        // 12dp converted to pixels for the screen's density.
        int size = DimenUtils.dpToPx(context, 12);
        badgeView.setImageResource(R.drawable.xiaoying_com_default_avatar);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
    }

    public void setHeadUrl(String url) {
        // An empty URL first clears any pending Glide load, so a late load cannot overwrite the
        // default picture.
        if (TextUtils.isEmpty(url)) {
            Glide.with(headView).clear(headView);
            headView.setImageResource(R.drawable.xiaoying_com_default_avatar);
            return;
        }
        Glide.with(headView).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.xiaoying_com_default_avatar)).into(headView);
    }

    public void setSvipShow(String userId) {
        badgeView.setVisibility(badgeEnabled && SvipInfoCache.getInstance().isSvip(userId) ? VISIBLE : GONE);
    }

    public void setAuthInfo(String userId, boolean authenticated, int level) {
        // Shown when badges are enabled and the user is either authenticated or in the SVIP cache.
        badgeView.setVisibility(badgeEnabled && (authenticated || SvipInfoCache.getInstance().isSvip(userId)) ? VISIBLE : GONE);
    }

    public void setUserInfo(String userId, boolean authenticated, int level) {
        setAuthInfo(userId, authenticated, level);
    }

    public void setVipIconVisiable(boolean visible) {
        badgeEnabled = visible;
        // Turning badges back on does not show the badge again; the next set call decides.
        if (!visible) {
            badgeView.setVisibility(GONE);
        }
    }

    /** The grade badge image of a user; an empty URL hides the badge. */
    public void setVipUrl(String url) {
        if (!badgeEnabled || TextUtils.isEmpty(url)) {
            badgeView.setVisibility(GONE);
            return;
        }
        // Shown at once with the default image, which Glide then replaces with the picture at url.
        badgeView.setVisibility(VISIBLE);
        Glide.with(badgeView).load(url).into(badgeView);
    }
}
