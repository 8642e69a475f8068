/*
 * One template cell. It inflates the item layout, keeps its child views in package-visible fields
 * that TemplateAdapter fills directly, and offers setContentState to raise and mark the cell when
 * focused. setContentState picks its mask by which layout is visible, so the adapter sets
 * visibilities before calling it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;

public final class TemplateItemView extends LinearLayout {
    RelativeLayout normalContentLayout;
    RelativeLayout noneLayout;
    TextView titleView;
    ImageView coverView;

    ProgressBar progressBar;
    ImageButton titleEditButton;
    ImageButton downloadButton;
    View errorView;
    View focusMaskView;
    View focusMaskNoneView;
    ImageView vipIcon;
    TemplateMagicModel template;

    public TemplateItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_magic_template_item_layout, this, true);
        this.titleView = (TextView) findViewById(R.id.item_title);
        this.normalContentLayout = (RelativeLayout) findViewById(R.id.normal_content_layout);
        this.errorView = findViewById(R.id.error_view);
        this.noneLayout = (RelativeLayout) findViewById(R.id.none_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.focusMaskView = findViewById(R.id.focus_mask_view);
        this.focusMaskNoneView = findViewById(R.id.focus_mask_view_none);
        this.downloadButton = (ImageButton) findViewById(R.id.btn_download);
        this.titleEditButton = (ImageButton) findViewById(R.id.title_edit_btn);
        this.vipIcon = (ImageView) findViewById(R.id.iv_vip);
        this.coverView = (ImageView) findViewById(R.id.item_cover);

    }

    /**
     * Null views are ignored. The params are cast to LinearLayout.LayoutParams, so the view's
     * parent must supply that type; setting them back applies the new end margin.
     */
    static void setEndMargin(View view, int endMarginPX) {
        if (view == null) {
            return;
        }
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.setMarginEnd(endMarginPX);
        view.setLayoutParams(params);
    }

    public final void setContentState(boolean needFocused, boolean hasSubtitle, boolean animated) {
        // Focused cells move up 8dp, which is -16px at density 2. Both layouts move together, so
        // whichever one is visible is lifted.
        float offsetY = -DimenUtils.dipToPx(8.0F);
        // Animated changes, used for payload updates, run from the current translation; full binds
        // jump straight to the final position.
        if (animated) {
            this.noneLayout.animate().translationY(needFocused ? offsetY : 0.0F).start();
            this.normalContentLayout.animate().translationY(!needFocused ? 0.0F : offsetY).start();
        } else {
            this.noneLayout.setTranslationY(needFocused ? offsetY : 0.0F);
            this.normalContentLayout.setTranslationY(!needFocused ? 0.0F : offsetY);
        }

        // The none layout uses only the grey mask. Otherwise the coloured mask shows when focused,
        // and the title edit button shows only when focused and hasSubtitle are both true.
        if (this.noneLayout.getVisibility() == VISIBLE) {
            this.focusMaskNoneView.setVisibility(needFocused ? VISIBLE : GONE);
        } else {
            this.focusMaskView.setVisibility(needFocused ? VISIBLE : GONE);
            if (needFocused && hasSubtitle) {
                this.titleEditButton.setVisibility(VISIBLE);
            } else {
                this.titleEditButton.setVisibility(GONE);
            }
        }
    }
}
