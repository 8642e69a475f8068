/*
 * A 64 by 58 dp toggle button on the timeline, showing an icon above a label that can wrap to two
 * lines. setMuteAll sets both from the muteAll state: when muted it shows openAllText with the
 * open-all icon, otherwise muteAllText with the mute-all icon. onMeasure sizes the label to the
 * full hope size, and onLayout puts the 24 dp icon centred at the top with the label 4 dp below
 * it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

public final class MuteAllView extends AnimatedBaseView {

    public AppCompatTextView label;
    /**
     * Writing this directly does not update the label or icon; call setMuteAll instead.
     */
    public boolean muteAll = false;

    /**
     * Both texts start empty and are read only inside setMuteAll, so a change shows after the next
     * setMuteAll call.
     */
    public String openAllText = "";

    public String muteAllText = "";

    /**
     * These initialisers run after the super constructor returns, so getContext() already holds
     * the context.
     */
    private float defaultWidth = DisplayUtils3.dpToPx(getContext(), 64f);
    private float defaultHeight = DisplayUtils3.dpToPx(getContext(), 58f);

    private float iconSize = DisplayUtils3.dpToPx(getContext(), 24f);
    private float iconTopMargin = DisplayUtils3.dpToPx(getContext(), 4f);
    private ImageView iconView = new ImageView(getContext());

    public MuteAllView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        addView(iconView);
        label = new AppCompatTextView(getContext());
        label.setTextColor(0xffe6e6e6);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setMaxLines(2);
        TextStyler.setAutoSizeConfig(label, 8, 10, 2);
        addView(label);
        // Applies the starting state, false, which shows the mute-all text and icon.
        setMuteAll(muteAll);
    }

    @Override
    public final float getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public final void updateTime(float c, long totalTime) {
        super.updateTime(c, totalTime);
    }

    @Override
    public final float getDefaultHeight() {
        return defaultHeight;
    }

    public final int getXOffset() {
        return 0;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The icon is centred horizontally in a square iconSize box at the top; the label fills
        // the rest below the 4 dp gap.
        iconView.layout((int) ((getHopeWidth() - iconSize) / 2), 0, (int) ((getHopeWidth() + iconSize) / 2), (int) iconSize);
        label.layout(0, (int) (iconTopMargin + iconSize), (int) getHopeWidth(), (int) getHopeHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int labelWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) hopeWidth, View.MeasureSpec.EXACTLY);
        int labelHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) hopeHeight, View.MeasureSpec.EXACTLY);
        label.measure(labelWidthMeasureSpec, labelHeightMeasureSpec);
        // The icon is measured with the parent's own specs; its real position and size are set in
        // onLayout.
        iconView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    public final void setMuteAll(boolean m) {
        muteAll = m;
        if (muteAll) {
            label.setText(openAllText);
            iconView.setImageResource(R.drawable.super_timeline_audio_open_all);
        } else {
            label.setText(muteAllText);
            iconView.setImageResource(R.drawable.super_timeline_audio_mute_all);
        }
    }
}
