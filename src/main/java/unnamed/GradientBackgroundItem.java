/*
 * List item showing a gradient background option. initViews inflates the layout into this view,
 * finds its parts and gives the focus mask a 2 dp white stroke. bind fills the background view
 * with a top-to-bottom gradient of the item's colors.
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
 * @Description: 渐变item
 */
public final class GradientBackgroundItem
		extends BgItemView {

	View focusMask;
	View backgroundView;
	RelativeLayout contentLayout;

	public GradientBackgroundItem(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_gradient_layout, this, true);
		focusMask = findViewById(R.id.focus_mask_view);
		backgroundView = findViewById(R.id.background_view);
		contentLayout = findViewById(R.id.content_layout);
		containerLayout = findViewById(R.id.rl_regulator);

		// The stroke goes on the drawable as inflated, without mutate(), and uses the same white
		// for every item.
		GradientDrawable focusDrawable = (GradientDrawable) focusMask.getBackground();
		focusDrawable.setStroke(DimenUtils.dpToPx(2), Color.WHITE);
	}

	@Override
	public void bind(TemplateItem item) {
		super.bind(item);
		if (item == null) {
			return;
		}
		int[] colors = item.colors;
		// With null colors, the background view keeps whatever background it had before.
		if (colors != null) {
			// The drawable gets a copy, so later writes to the item's array don't reach it.
			int[] colorsCopy = new int[colors.length];
			System.arraycopy(colors, 0, colorsCopy, 0, colors.length);
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					colorsCopy);

			backgroundView.setBackground(gradientDrawable);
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
