/*
 * Shows a trim guide popup with two marker views placed at coordinates given in fragment arguments
 * under the keys lx, ly, rx and ry. onAttach copies them into fields, where they stay 0 if the key
 * or the whole bundle is missing. After layout, a posted Runnable turns them into margins inside
 * the popup's own frame. A tap on the root content view dismisses the popup. onBackKey only defers
 * to the base class, and createContentView returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public final class TrimGuidePopup extends AnimatedPageFragment {
    private View rootView;
    private View leftView;
    private View rightView;

    /**
     * Left marker's position; the right pair below marks where the right marker's right edge goes.
     */
    private int leftX;
    private int leftY;
    private int rightX;
    private int rightY;

    Listener listener;

    public interface Listener {
    }

    @Override
    public final View createRootView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.editorx_guide_dialog_trim_pop, null);

        rootView = content.findViewById(R.id.rl_content);
        leftView = content.findViewById(R.id.v_left);
        rightView = content.findViewById(R.id.v_right);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithCallback(null);
                if (listener != null) {
                    Listener currentListener = listener;
                }
            }
        });

        // Place the markers at the given screen positions, relative to the popup's own position
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so the popup's screen position and rightView's width are
                // known by now.
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
                // Only Y is shifted by the popup's screen top, for example ly 500 with the popup
                // at 80 gives a top margin of 420; X values are used as given.
                lp.topMargin = leftY - location[1];
                lp.leftMargin = leftX;
                leftView.setLayoutParams(lp);
                lp = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
                lp.topMargin = rightY - location[1];
                // Subtracting the width puts the marker's right edge at rightX, for example rightX
                // 900 with a width of 60 gives a left margin of 840.
                lp.leftMargin = rightX - rightView.getWidth();
                rightView.setLayoutParams(lp);
            }
        });

        return content;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final void onBackKey() {
        super.onBackKey();
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns the default 0 for a missing key.
            leftX = args.getInt("lx", 0);
            leftY = args.getInt("ly", 0);
            rightX = args.getInt("rx", 0);
            rightY = args.getInt("ry", 0);
        }
    }
}
