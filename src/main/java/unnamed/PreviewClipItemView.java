package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;

public final class PreviewClipItemView extends RelativeLayout {
    public int stateMode = -1;

    public RoundCornerImageView coverView;
    RelativeLayout infoLayout;
    public ImageView maskView;
    ImageButton deleteButton;
    public ImageButton selectButton;
    RelativeLayout focusLayout;
    public TextView durationView;
    TextView multiSelectFlag;
    TextView orderView;

    LinearLayout transitionLayout;
    ImageButton transitionButton;

    private PreviewClipItemView(Context context, char dummy) {
        super(context, null, 0);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.editor_preview_clip_item_layout, this, true);

        // Bind Components
        coverView = itemView.findViewById(R.id.item_cover);
        infoLayout = itemView.findViewById(R.id.rl_item_info);
        durationView = itemView.findViewById(R.id.item_duration);
        maskView = itemView.findViewById(R.id.iv_item_mask);
        deleteButton = itemView.findViewById(R.id.item_delete_btn);
        selectButton = itemView.findViewById(R.id.item_select_btn);
        focusLayout = itemView.findViewById(R.id.item_focus_layout);
        multiSelectFlag = itemView.findViewById(R.id.item_multi_select_flag);
        orderView = itemView.findViewById(R.id.item_order);
        transitionLayout = itemView.findViewById(R.id.transition_entrance_layout);
        transitionButton = itemView.findViewById(R.id.transition_entrance_btn);
    }

    public PreviewClipItemView(Context context) {
        this(context, (byte) 0);
    }

    private PreviewClipItemView(Context context, byte dummy) {
        this(context, '\u0000');
    }

    // Mode Management

    public final void setMode(int mode) {
        switch (mode) {
            case 0:
                infoLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.GONE);
                multiSelectFlag.setVisibility(View.GONE);
                break;

            case 1:
                infoLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                multiSelectFlag.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                break;

            case 2:
                deleteButton.setVisibility(View.VISIBLE);
                multiSelectFlag.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                break;

            case 3:
                infoLayout.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                multiSelectFlag.setVisibility(View.GONE);
                break;
        }
    }

    public final void setItemSelected(boolean selected) {
        selectButton.setSelected(selected);
    }

    public final void setOrder(boolean visible, int order) {
        orderView.setText(String.valueOf(order));
        orderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setTransitionVisible(boolean visible, boolean hasTransition) {
        if (visible) {
            transitionLayout.setVisibility(View.VISIBLE);
            transitionButton.setImageResource(hasTransition ? R.drawable.editor_icon_clip_transition : R.drawable.editor_icon_clip_transition_normal);
        } else {
            transitionLayout.setVisibility(View.GONE);
            transitionButton.setImageResource(R.drawable.editor_icon_clip_transition_normal);
        }
    }

    public final void setFocused(boolean focused) {
        focusLayout.setVisibility(focused ? View.VISIBLE : View.GONE);
    }

    public final void setTransitionAlpha(boolean alpha) {
        transitionButton.setAlpha(alpha ? 1.0f : 0.5f);
    }
}
