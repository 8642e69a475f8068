/*
 * List item for a downloadable background template. bind styles the focus stroke and container
 * from a non-zero styleId, sets the title, and loads the cover from iconUrl when present. It also
 * shows the vip badge for vip templates and shows the download button only while the item is not
 * cached. progressView and downloadButton are public for use outside this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.magic.RoundProgressView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

/**
 * @Description: 远程 item
 */
public final class RemoteBackgroundItem
		extends BgItemView {

	ImageView vipIconView;
	TextView titleView;
	ImageView coverView;
	View focusMask;
	RelativeLayout contentLayout;
	public RoundProgressView progressView;
	public ImageButton downloadButton;

	public RemoteBackgroundItem(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_remote_layout, this, true);

		vipIconView = findViewById(R.id.iv_vip_icon);
		titleView = findViewById(R.id.item_title);
		coverView = findViewById(R.id.item_cover);
		focusMask = findViewById(R.id.focus_mask_view);
		contentLayout = findViewById(R.id.content_layout);
		containerLayout = findViewById(R.id.rl_regulator);
		progressView = findViewById(R.id.round_Progress);
		downloadButton = findViewById(R.id.btn_download);
	}

	@Override
	public void bind(TemplateItem item) {
		super.bind(item);
		if (item == null) {
			return;
		}
		if (item.styleId != 0) {
			// A mutated copy, so this item's stroke color stays its own.
			GradientDrawable focusMaskBackground = (GradientDrawable) focusMask.getBackground().mutate();
			focusMaskBackground.setStroke(DimenUtils.dpToPx(2), item.styleId);
			containerLayout.setBackgroundColor(item.styleId);
		}

		// An empty title or iconUrl leaves the earlier text or image in place.
		if (!TextUtils.isEmpty(item.title)) {
			titleView.setText(item.title);
		}

		if (!TextUtils.isEmpty(item.iconUrl)) {
			ImageLoader.loadImage(item.iconUrl, coverView);
		}

		// Set on every bind, to the vip icon or to null, so a rebound view never keeps an earlier
		// item's badge.
		vipIconView.setImageDrawable(
				AppConfigUtil.getInstance().isVipTemplate(item.uniqueId) ? AppConfigUtil.getInstance().getVipIcon() : null);
		// The download button is shown only while the item is not cached.
		downloadButton.setVisibility(item.cached ? View.GONE : View.VISIBLE);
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
