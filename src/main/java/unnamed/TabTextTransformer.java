package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class TabTextTransformer implements PagerIndicator.PageTransformer {
    private float baseSize = -1.0f;
    private ColorTransition colorTransition;
    private float sizeRange = -1.0f;
    private float startSize = -1.0f;
    private boolean useSizeChange;

    @Override
    public final void transformPage(View view, float f) {
        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        View findViewById = view.findViewById(R.id.view_tab);
        // At exactly 0 the tab view is GONE (8); any other value makes it VISIBLE (0).
        if (f == 0.0f) {
            findViewById.setVisibility(8);
        } else {
            findViewById.setVisibility(0);
        }
        if (this.colorTransition != null) {
            // f is scaled to a whole percent, and each channel is start + (end - start) / steps *
            // i. With steps 100 and f 0.5, a channel going from 0 to 200 gives 100.
            int i = (int) (100.0f * f);
            int[] iArr = new int[4];
            int i2 = 0;
            while (true) {
                int[] iArr2 = this.colorTransition.endArgb;
                if (i2 >= iArr2.length) {
                    break;
                }
                int[] iArr3 = this.colorTransition.startArgb;
                iArr[i2] = (int) (((double) iArr3[i2]) + (((((double) 1) * 1.0d) * ((double) (iArr2[i2] - iArr3[i2]))) / ((double) this.colorTransition.steps) * ((double) i)));
                i2++;
            }
            textView.setTextColor(Color.argb(iArr[0], iArr[1], iArr[2], iArr[3]));
        }
        // Size changes stay off until both baseSize and startSize are positive; the -1 defaults
        // disable them.
        if (this.baseSize > 0.0f && this.startSize > 0.0f) {
            // Unit 0 sets the size in pixels. The one-argument form uses sp.
            if (this.useSizeChange) {
                textView.setTextSize(0, this.baseSize + (this.sizeRange * f));
            } else {
                textView.setTextSize(this.baseSize + (f * this.sizeRange));
            }
        }
    }

    /**
     * The two colors are passed to ColorTransition in swapped order.
     */
    public final TabTextTransformer setColorRange(int i, int i2) {
        this.colorTransition = new ColorTransition(i2, i);
        return this;
    }
}
