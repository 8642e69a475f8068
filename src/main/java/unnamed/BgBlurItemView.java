/*
 * Tile for the blur background option: it inflates its own layout and hands the content and
 * focus-mask views to BgItemView for expand and collapse. When the bound item has a non-zero
 * styleId, that color is used for the focus-mask stroke and the container background.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BgBlurItemView extends BgItemView {
    RelativeLayout contentLayout;
    View focusMaskView;
    TextView titleView;

    public BgBlurItemView(Context context) {
        super(context);
    }

    @Override
    public final void bind(TemplateItem templateItem) {
        super.bind(templateItem);
        if (templateItem == null) {
            return;
        }
        
        int styleId = templateItem.styleId;
        // A styleId of 0 keeps the layout's own colors; mutate() gives this view its own drawable,
        // so the 2dp stroke does not reach other views that share the resource.
        if (styleId != 0) {
            ((GradientDrawable) focusMaskView.getBackground().mutate()).setStroke(DimenUtils.dpToPx(2.0f), styleId);
            containerLayout.setBackgroundColor(styleId);
        }
    }

    @Override
    protected final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_bg_source_blur_layout, this, true);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        focusMaskView = findViewById(R.id.focus_mask_view);
        titleView = (TextView) findViewById(R.id.item_title);
        // Assigned here because BgItemView's constructor looks up the icons inside it as soon as
        // initViews returns.
        containerLayout = (ViewGroup) findViewById(R.id.rl_regulator);
    }

    @Override
    protected final ViewGroup getContentLayout() {
        return contentLayout;
    }

    @Override
    protected final View getFocusMask() {
        return focusMaskView;
    }
}
