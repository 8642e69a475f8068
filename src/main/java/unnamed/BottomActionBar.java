/*
 * Base for bottom bars: a constructor inflates a shared layout with a Done button, puts a
 * subclass-supplied content view into its action container and wires the Done tap through
 * DoneClickListener to the registered OnActionListener.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BottomActionBar extends ConstraintLayout {

    /**
     * Read by DoneClickListener on each Done tap; while null the tap does nothing.
     */
    OnActionListener actionListener;

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(
                R.layout.editorx_view_action_bottom_bar,
                this,
                true);

        findViewById(R.id.btnDone).setOnClickListener(new DoneClickListener(this));

        FrameLayout group = findViewById(R.id.layoutAction);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when createContentView is called; returning null leaves the action container empty.
        View contentView = createContentView();
        if (contentView != null) {
            group.addView(contentView, lp);
        }
        // A click listener makes the bar itself clickable, so taps on its background stop here and
        // do not reach views underneath.
        setOnClickListener(BottomActionBarClickBlocker.INSTANCE);
    }

    public abstract View createContentView();

    public View getDoneButtom() {
        return findViewById(R.id.btnDone);
    }

    public interface OnActionListener {
        void onAction();
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    // intercepts click events on the bar's background
    static void onBackgroundClick() {

    }
}
