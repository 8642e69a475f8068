/*
 * Reward picture built in code from two stacked image views: a full-size, center-cropped icon and
 * a wrap-content badge added after it, so the badge draws on top. Images load through the Glide
 * loader, and scaling applies to both layers so they stay aligned.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class RewardImageView extends RelativeLayout {

    private ImageView iconView;
    private ImageView badgeView;

    /**
     * 按路径加载图片, 路径为空时显示白色并隐藏badgeView
     * @return 路径为空时返回true
     */
    public final boolean loadImage(String filePathOrUrl) {
        if (TextUtils.isEmpty(filePathOrUrl)) {
            iconView.setImageResource(R.color.white);
            // INVISIBLE hides the badge but keeps its space in the layout.
            badgeView.setVisibility(INVISIBLE);
            return true;
        }

        // A non-empty path leaves the badge visibility unchanged, so a badge hidden by an earlier
        // empty path stays hidden.
        GlideImageLoader.load(getContext(), filePathOrUrl, iconView);
        return false;
    }

    public final void setScale(float scale) {
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);
        badgeView.setScaleX(scale);
        badgeView.setScaleY(scale);
    }

    public RewardImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new ImageView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
