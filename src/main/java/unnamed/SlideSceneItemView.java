/*
 * Row view for one slide scene. Construction inflates a layout into this view and caches its child
 * views. setFocused then switches which sub-layouts are shown, based on the focus flag and whether
 * the scene model already has a source. The caller must assign sceneModel before calling
 * setFocused. getContentLayout and getTextEditBtn expose two cached children for outside wiring.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editor.slideshow.model.SlideNodeModel;
import com.selvanex.teldedex.xyui.RoundCornerImageView;
import com.selvanex.teldedex.xyui.RoundedTextView;

public final class SlideSceneItemView extends RelativeLayout {
    SlideNodeModel sceneModel;
    RelativeLayout contentLayout;
    RelativeLayout focusLayout;
    RelativeLayout editLayout;
    RoundedTextView textEditButton;
    ImageButton insertButton;
    RoundCornerImageView coverImage;
    LinearLayout detailLayout;
    TextView durationLimitText;
    ImageView focusMask;




    /**
     * The char and byte parameters only choose an overload; the public constructor reaches this
     * one through the byte constructor.
     */
    private SlideSceneItemView(Context context, char __) {
        super(context, null, 0);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int slide_scene_item_view_layout = R.layout.editor_slide_scene_item_view_layout;
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        inflater.inflate(slide_scene_item_view_layout, this, true);

        int content_layout = R.id.content_layout;
        // Each lookup needs its id in the inflated layout: a missing id gives null, and a wrong
        // view type throws ClassCastException.
        RelativeLayout contentLayout = (RelativeLayout) findViewById(content_layout);
        this.contentLayout = contentLayout;

        int focus_layout = R.id.focus_layout;
        RelativeLayout focusLayout = (RelativeLayout) findViewById(focus_layout);
        this.focusLayout = focusLayout;

        int edit_layout = R.id.edit_layout;
        this.editLayout = (RelativeLayout) findViewById(edit_layout);
        int btn_text_edit = R.id.btn_text_edit;
        this.textEditButton = (RoundedTextView) findViewById(btn_text_edit);
        int btn_insert = R.id.btn_insert;
        this.insertButton = (ImageButton) findViewById(btn_insert);
        int iv_cover = R.id.iv_cover;
        this.coverImage = (RoundCornerImageView) findViewById(iv_cover);
        int detail_layout = R.id.detail_layout;
        this.detailLayout = (LinearLayout) findViewById(detail_layout);
        int duration_limit = R.id.tv_duration_limit;
        this.durationLimitText = (TextView) findViewById(duration_limit);
        int focus_mask = R.id.focus_mask;
        this.focusMask = (ImageView) findViewById(focus_mask);
    }

    public SlideSceneItemView(Context context) {
        this(context, (byte) 0);
    }

    private SlideSceneItemView(Context context, byte __) {
        this(context, '\0');
    }


    public final void setFocused(boolean focused) {
        // The focus flag is written to the model before the views change; visibility 0 is
        // View.VISIBLE and 8 is View.GONE.
        this.sceneModel.setFocus(focused);

        if (focused) {
            this.focusLayout.setVisibility(0);

            // When focused, a scene with a source shows the edit controls, and one without a
            // source shows the detail panel instead.
            if (this.sceneModel.isHasSetSource()) {
                this.detailLayout.setVisibility(8);
                this.editLayout.setVisibility(0);
            } else {
                this.detailLayout.setVisibility(0);
                this.editLayout.setVisibility(8);
            }

        } else {
            // When unfocused, editLayout keeps its previous visibility, and only the detail panel
            // follows the source flag.
            this.focusLayout.setVisibility(8);

            int goneValue = 8;
            if (this.sceneModel.isHasSetSource()) {
                this.detailLayout.setVisibility(goneValue);
            } else {
                this.detailLayout.setVisibility(0);
            }
        }
    }

    public final ViewGroup getContentLayout() {
        return contentLayout;
    }

    public final View getTextEditBtn() {
        return textEditButton;
    }
}
