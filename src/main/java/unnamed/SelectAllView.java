package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public final class SelectAllView extends RelativeLayout {
    ImageButton selectButton;
    private SelectListener listener;

    private Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.editor_anim_select_all_view_show);

    private SelectAllView(Context context, char dummy) {
        super(context, null, 0);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.editor_select_all_view_layout, this, true);

        selectButton = itemView.findViewById(R.id.btn_select);

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object v) {
                onClick((View) v);
            }

            public void onClick(View view) {
                EditorViewAnimations.animateClick(selectButton);
                setAllSelected(!selectButton.isSelected());
                if (listener != null) {
                    listener.onSelectChanged(selectButton.isSelected());
                }
            }
        }, 600L, new View[] { this });
    }

    public SelectAllView(Context context) {
        this(context, (byte) 0);
    }

    private SelectAllView(Context context, byte dummy) {
        this(context, '\u0000');
    }

    public final void showView() {
        setVisibility(View.VISIBLE);
        startAnimation(showAnimation);
    }

    public final void hideView(boolean reset) {
        setVisibility(View.GONE);
        if (reset) {
            setAllSelected(false);
        }
    }

    public final void setAllSelected(boolean selected) {
        selectButton.setSelected(selected);
        setBackgroundResource(selected ? R.drawable.editor_shape_select_all_s_bg : R.drawable.editor_shape_select_all_bg);
    }

    public final void setListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    public interface SelectListener {
        void onSelectChanged(boolean selected);
    }
}
