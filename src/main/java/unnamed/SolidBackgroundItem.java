/*
 * List item for a single-color background option. initViews inflates its layout and gives the
 * focus mask a 2 dp white stroke, and bind paints the background view with the item's styleId as a
 * color.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * @Description: 单色item
 */
public final class SolidBackgroundItem
		extends BgItemView {

	View focusMask;
	View backgroundView;
	RelativeLayout contentLayout;

	public SolidBackgroundItem(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_solid_layout, this, true);

		focusMask = findViewById(R.id.focus_mask_view);
		backgroundView = findViewById(R.id.background_view);
		contentLayout = findViewById(R.id.content_layout);
		containerLayout = findViewById(R.id.rl_regulator);

		GradientDrawable focusDrawable = (GradientDrawable) focusMask.getBackground();
		focusDrawable.setStroke(DimenUtils.dpToPx(2), Color.WHITE);
	}

	@Override
	public void bind(TemplateItem item) {
		super.bind(item);
		if (item == null) {
			return;
		}
		// Applied even when styleId is 0, which as a color is fully transparent; the image and
		// remote items skip 0.
		backgroundView.setBackgroundColor(item.styleId);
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
