/*
 * List item for a user photo background. initViews inflates its layout and picks the vip badge
 * from app config. bind shows the add-image icon unless the item has kind 3 and a non-empty
 * subtitle, which is then loaded as the cover. A non-zero styleId becomes the stroke and container
 * color.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.mobile.component.utils.image.ImageLoader;

/**
 * @Description: 照片 item
 */
public final class ImageBackgroundItem
		extends BgItemView {

	View focusMask;
	TextView titleView;
	ImageView coverView;
	ImageView addImageView;
	RelativeLayout contentLayout;
	private ImageView vipIconView;

	public ImageBackgroundItem(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_img_layout, this, true);
		focusMask = findViewById(R.id.focus_mask_view);
		contentLayout = findViewById(R.id.content_layout);
		titleView = findViewById(R.id.item_title);
		coverView = findViewById(R.id.item_cover);
		addImageView = findViewById(R.id.iv_add_img);
		containerLayout = findViewById(R.id.rl_regulator);

		vipIconView = findViewById(R.id.iv_vip_icon);

		// The general vip icon wins. The restricted icon is used only when that one is off and the
		// customized background feature is restricted; with neither, the badge keeps its layout
		// drawable.
		if (AppConfigUtil.getInstance().shouldShowVipIcon()) {
			vipIconView.setImageDrawable(AppConfigUtil.getInstance().getVipIcon());
		} else if (AppConfigUtil.getInstance().isFeatureRestricted(BackgroundType.CUSTOMIZED_BACKGROUND.id)) {
			vipIconView.setImageDrawable(AppConfigUtil.getInstance().getRestrictedIcon());
		}
	}

	@Override
	public void bind(TemplateItem item) {
		super.bind(item);
		if (item == null) {
			return;
		}
		// Reset on every bind, so a rebound view doesn't keep the add icon hidden from an earlier
		// image.
		addImageView.setVisibility(View.VISIBLE);
		if (item.kind == 3) {
			// The subtitle field is the source handed to the image loader.
			if (!TextUtils.isEmpty(item.subtitle)) {
				ImageLoader.loadImage(item.subtitle, coverView);
				addImageView.setVisibility(View.GONE);
			}
		}

		if (item.styleId != 0) {
			// mutate() gives this view its own drawable, so the colored stroke doesn't spread to
			// other views built from the same resource.
			GradientDrawable focusMaskBackground = (GradientDrawable) focusMask.getBackground().mutate();
			focusMaskBackground.setStroke(DimenUtils.dpToPx(2), item.styleId);
			containerLayout.setBackgroundColor(item.styleId);
		}

		// An empty title leaves the earlier text in place.
		if (!TextUtils.isEmpty(item.title)) {
			titleView.setText(item.title);
		}
	}

	@Override
	protected ViewGroup getContentLayout() {
		return contentLayout;
	}

	@Override
	protected View getFocusMask() {
		return focusMask;
	}
}
