/*
 * List item for the no-background option. It inflates its own layout, finds its focus mask and
 * content layout, and gives the mask a 2 dp stroke in a resource color. Unlike the other four item
 * classes here, it does not override bind and does not set containerLayout.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * @Description: 无背景item
 */
public final class NoneBackgroundItem
		extends BgItemView {

	View focusMask;
	RelativeLayout contentLayout;

	public NoneBackgroundItem(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_none_layout, this, true);
		focusMask = findViewById(R.id.focus_mask_view_none);
		contentLayout = findViewById(R.id.content_layout);

		GradientDrawable focusMaskDrawable = (GradientDrawable) focusMask.getBackground();
		focusMaskDrawable.setStroke(DimenUtils.dpToPx(2), getResources().getColor(R.color.color_363636));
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
