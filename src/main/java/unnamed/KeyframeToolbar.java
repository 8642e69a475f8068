/*
 * Wires the six keyframe toolbar views found in the supplied root view to one click handler, and
 * lets callers switch the keyframe button's icon and enabled state. Each click is matched with
 * equals against the stored views and sent to the matching KeyFrameActions method.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;

/**
 * Routes the six toolbar buttons to keyframeCallback. Clicks are ignored until keyframeCallback is assigned, which the
 * constructor never does.
 */
public final class KeyframeToolbar implements View.OnClickListener {
    /**
     * Package-visible; while it is null, onClick returns without acting.
     */
    KeyFrameActions keyframeCallback;
    private View addView;
    private KeyFrameCallbackFactory callback;
    private View copyView;
    private View deleteView;
    private View editView;
    private SimpleIconTextView keyframeView;
    private View rootView;
    private View backView;

    public KeyframeToolbar(View toolbar, KeyFrameCallbackFactory factory) {
        this.rootView = toolbar;
        this.callback = factory;
        // Every id must exist in this layout: a missing one leaves its field null, and the
        // listener registration below throws NullPointerException.
        this.backView = toolbar.findViewById(R.id.layout_back);
        this.addView = this.rootView.findViewById(R.id.sitv_add);
        this.editView = this.rootView.findViewById(R.id.sitv_edit);
        this.copyView = this.rootView.findViewById(R.id.sitv_copy);
        // The cast fails with ClassCastException if this id is bound to a view that is not a
        // SimpleIconTextView.
        this.keyframeView = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_keyframe);
        this.deleteView = this.rootView.findViewById(R.id.sitv_delete);

        this.keyframeView.setVipShow(BackgroundType.KEY_FRAME);

        this.backView.setOnClickListener(this);
        this.addView.setOnClickListener(this);
        this.editView.setOnClickListener(this);
        this.copyView.setOnClickListener(this);
        this.keyframeView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
    }

    /**
     * State 1 enables the button with the add icon, 2 enables it with the delete icon, and 3
     * disables it with the disabled icon; any other value leaves the view as it is.
     */
    public final void setKeyframeState(int i) {
        if (i == 1) {
            this.keyframeView.setEnabled(true);
            this.keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
        } else if (i == 2) {
            this.keyframeView.setEnabled(true);
            this.keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
        } else if (i == 3) {
            this.keyframeView.setEnabled(false);
            this.keyframeView.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.keyframeCallback == null) {
            return;
        }
        if (view.equals(this.backView)) {
            this.keyframeCallback.onBack();
        } else if (view.equals(this.addView)) {
            this.keyframeCallback.onAdd();
        } else if (view.equals(this.editView)) {
            // The edit view maps to onReplace.
            this.keyframeCallback.onReplace();
        } else if (view.equals(this.copyView)) {
            this.keyframeCallback.onCopy();
        } else if (view.equals(this.keyframeView)) {
            this.keyframeCallback.onKeyframe();
        } else if (view.equals(this.deleteView)) {
            this.keyframeCallback.onDelete();
        }
    }
}
