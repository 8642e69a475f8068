/*
 * Renders one selectable style tile whose look is driven by an integer download-state code and the
 * view's selected flag. The constructor inflates layout_font_item_view into this view and keeps
 * its children in public fields, so callers can also reach them directly. setState picks which
 * overlays show for each code, setProgress feeds the bar and switches to state 3 at 100, and
 * setSelected swaps the tile background and the flag icon.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import com.selvanex.teldedex.R;

public class StyleItemView extends ConstraintLayout {
    public ConstraintLayout rootLayout;
    public ImageView noneItemView;
    public ConstraintLayout itemLayout;
    public DynamicLoadingImageView coverImageView;
    public ImageView downloadFlagView;
    private Context context;
    public RelativeLayout refreshLayout;
    public RelativeLayout progressLayout;
    public ProgressBar progressBar;
    public ImageView tagImageView;

    public StyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Inflating with this as root attaches the layout's views under this view, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_font_item_view, this);
        rootLayout = findViewById(R.id.anim_item_root_layout);
        noneItemView = findViewById(R.id.anim_none_item);
        coverImageView = findViewById(R.id.anim_iv_item);
        itemLayout = findViewById(R.id.anim_item_layout);
        refreshLayout = findViewById(R.id.anim_layout_refresh);
        progressLayout = findViewById(R.id.rl_progress);
        tagImageView = findViewById(R.id.iv_tag);
        downloadFlagView = findViewById(R.id.anim_iv_download_flag);
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * Hides the none, flag, tag and item views but leaves the refresh and progress layouts as they
     * are.
     */
    private void resetVisibility() {
        noneItemView.setVisibility(GONE);
        downloadFlagView.setVisibility(GONE);
        tagImageView.setVisibility(GONE);
        itemLayout.setVisibility(GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setDownloadVisibility(!selected);
        if (selected) {
            rootLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose_customize);
            downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_loaded_icon);
        } else {
            rootLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
        }
    }

    public void setItemVisibility(boolean visibility) {
        itemLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setDownloadVisibility(boolean visibility) {
        downloadFlagView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setCoverImgVisibility(boolean visibility) {
        coverImageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setCoverImg(String filepath) {
        // An empty or null path leaves the current cover in place rather than clearing it.
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        coverImageView.setImageURI(filepath);
    }

    /**
     * Each case sets only the views it names, so any other view keeps its look from the previous
     * call. A code outside 0 to 4 changes nothing.
     */
    public final void setState(int downloadState, boolean isSelected) {
        switch (downloadState) {
            case 0:
                // Case 0 is the only case that goes through resetVisibility, so it alone also
                // hides the tag and item views.
                resetVisibility();
                downloadFlagView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                noneItemView.setVisibility(View.VISIBLE);
                if (isSelected()) {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_loaded_icon);
                } else {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_download_icon);
                }
                break;
            // Case 2 shows the progress layout and hides the flag and refresh views.
            case 2:
                noneItemView.setVisibility(View.GONE);
                downloadFlagView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.VISIBLE);
                break;
            // Case 4 shows the refresh layout instead of the progress layout and sets the failed
            // icon. The flag's visibility is left as it was.
            case 4:
                noneItemView.setVisibility(View.GONE);
                downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_failed_icon);
                refreshLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                itemLayout.setVisibility(View.VISIBLE);
                break;
            // setProgress(100) lands here. Both the progress and refresh layouts are hidden, and
            // the flag shows only while the view is selected.
            case 3:
                noneItemView.setVisibility(View.GONE);
                downloadFlagView.setVisibility(isSelected() ?  View.VISIBLE : View.GONE);
                if (isSelected()) {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_loaded_icon);
                } else {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_download_icon);
                }
                refreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                itemLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                noneItemView.setVisibility(View.GONE);
                downloadFlagView.setVisibility((isSelected ? View.VISIBLE : View.GONE));
                refreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                itemLayout.setVisibility(View.VISIBLE);
                if (isSelected()) {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_loaded_icon);
                } else {
                    downloadFlagView.setBackgroundResource(R.drawable.editorx_text_typeface_download_icon);
                }
                break;
        }
    }

    public void setRefreshVisibility(boolean visibility) {
        refreshLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisibility(boolean visibility) {
        progressLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the progress layout visible even if state 2 never ran. Only exactly 100 triggers
     * setState(3, true): 99 keeps the bar on screen, 100 hides it, and a jump straight to 101
     * leaves the bar showing.
     */
    public void setProgress(int progress) {
        if (progressLayout.getVisibility() != View.VISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        if (progress == 100) {
            setState(3, true);
        }
    }

    public void setTagImage(Drawable drawable) {
        // A null drawable hides the tag. Otherwise the drawable is set as the tag's background,
        // not its image.
        tagImageView.setVisibility((drawable == null) ? View.GONE : View.VISIBLE);
        if (drawable != null) {
            tagImageView.setBackgroundDrawable(drawable);
        }
    }

    public void setRefreshClickListener(OnClickListener clickListener) {
        refreshLayout.setOnClickListener(clickListener);
    }

    public void setNoneVisibility(boolean visibility) {
        // Because it goes through resetVisibility first, even setNoneVisibility(false) hides the
        // flag, tag and item views.
        resetVisibility();
        noneItemView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
