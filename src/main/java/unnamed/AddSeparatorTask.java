/*
 * Adds a fixed-size image in front of each template group in controller.itemContainer.
 * LoaderThread posts it ahead of that group's tiles.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class AddSeparatorTask implements Runnable {
    final PipStyleListController controller;
    final int ratio;

    AddSeparatorTask(PipStyleListController controller, int ratio) {
        this.controller = controller;
        this.ratio = ratio;
    }
    public final void run() {
        try {
            View separatorView = null;
            int separatorRes = 0;
            // Ratio 16 and ratio 8 each get their own drawable. Any other ratio leaves
            // separatorRes at 0 and adds nothing.
            if (ratio == 16) {
                separatorRes = R.drawable.xiaoying_ve_pip_frame_group2;
            } else if (ratio == 8) {
                separatorRes = R.drawable.xiaoying_ve_pip_frame_group1;
            }
            if (separatorRes != 0) {
                ImageView separator = new ImageView(controller.context);
                separator.setImageResource(separatorRes);

                LayoutParams rl = separator.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = null;
                int nWidth = DimenUtils.dpToPixel(23.0F);
                int nHeight = DimenUtils.dpToPixel(55.0F);
                // A freshly created ImageView has no layout params, so the first branch is the one
                // taken here. The size is 23 by 55 dp converted to pixels.
                if (rl == null) {
                    layoutParams = new LinearLayout.LayoutParams(nWidth, nHeight);
                } else {
                    rl.width = nWidth;
                    rl.height = nHeight;
                    layoutParams = (LinearLayout.LayoutParams) rl;
                }
                separator.setPadding(DimenUtils.dpToPixel(5.0F), 0, 0, 0);
                separator.setLayoutParams(layoutParams);
                separatorView = separator;
            }
            if (separatorView != null) {
                controller.itemContainer.addView(separatorView);
            }
        } catch (Exception e) {
            // Any exception while building or adding the image is printed and swallowed, so the
            // list goes on without this separator.
            e.printStackTrace();
        }
    }
}
