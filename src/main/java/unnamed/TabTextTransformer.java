/*
 * Restyles one tab view for a fraction. The view_tab child is hidden at exactly 0 and shown
 * otherwise. Once setColorRange has been called, the tv_tab text color is blended between two
 * colors. The text size grows from baseSize by sizeRange times the fraction. The tab view must
 * contain both ids.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class TabTextTransformer implements PagerIndicator.PageTransformer {
    /**
     * baseSize and startSize both start at -1, which leaves the text size untouched. Sizing
     * happens only when both are positive.
     */
    private float baseSize = -1.0f;
    private ColorTransition colorTransition;
    private float sizeRange = -1.0f;
    private float startSize = -1.0f;
    /**
     * True sets sizes in pixels (unit 0, COMPLEX_UNIT_PX). False uses the default scaled-pixel
     * unit of setTextSize.
     */
    private boolean useSizeChange;

    @Override
    public final void transformPage(View view, float fraction) {
        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        View tabIndicator = view.findViewById(R.id.view_tab);
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (fraction == 0.0f) {
            tabIndicator.setVisibility(8);
        } else {
            tabIndicator.setVisibility(0);
        }
        if (this.colorTransition != null) {
            // fraction is scaled to a whole percent, and each channel is start + (end - start) / steps *
            // percentStep. With steps 100 and fraction 0.5, a channel going from 0 to 200 gives 100.
            int percentStep = (int) (100.0f * fraction);
            // Channels are in alpha, red, green, blue order, matching Color.argb below, and the
            // loop runs over the length of endArgb.
            int[] argbValues = new int[4];
            int channelIndex = 0;
            while (true) {
                int[] endChannels = this.colorTransition.endArgb;
                if (channelIndex >= endChannels.length) {
                    break;
                }
                int[] startChannels = this.colorTransition.startArgb;
                argbValues[channelIndex] = (int) (((double) startChannels[channelIndex]) + (((((double) 1) * 1.0d) * ((double) (endChannels[channelIndex] - startChannels[channelIndex]))) / ((double) this.colorTransition.steps) * ((double) percentStep)));
                channelIndex++;
            }
            textView.setTextColor(Color.argb(argbValues[0], argbValues[1], argbValues[2], argbValues[3]));
        }
        if (this.baseSize > 0.0f && this.startSize > 0.0f) {
            if (this.useSizeChange) {
                // Example: baseSize 14, sizeRange 4 and fraction 0.5 give 16.
                textView.setTextSize(0, this.baseSize + (this.sizeRange * fraction));
            } else {
                textView.setTextSize(this.baseSize + (fraction * this.sizeRange));
            }
        }
    }

    /**
     * The first argument is the end color and the second is the start color; they are passed to
     * ColorTransition as start, then end. Returns this for chaining.
     */
    public final TabTextTransformer setColorRange(int endColor, int startColor) {
        this.colorTransition = new ColorTransition(startColor, endColor);
        return this;
    }
}
