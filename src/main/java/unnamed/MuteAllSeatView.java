/*
 * A fixed-size timeline seat with an icon over a caption that switches between a muted and an
 * unmuted look. The constructor converts the dp sizes to pixels and adds both child views.
 * onMeasure forces the caption to hopeWidth by hopeHeight and reports that size for the view.
 * onLayout centres the icon horizontally at the top and places the caption below it. setMuteAll
 * picks the caption string and drawable for the current state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MuteAllSeatView
        extends BaseTimelineView3 {
    /**
     * Last state passed to setMuteAll.
     */
    private boolean muted;
    private float iconSize;
    private float itemWidth;
    private float itemHeight;
    private float textTop;
    private ImageView icon;
    /**
     * Caption shown while muted; the unmuted caption is shown otherwise.
     */
    private String mutedText;
    private String unmutedText;
    private TextView textView;

    protected MuteAllSeatView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        // A 64×58dp seat with a 24dp icon and the text 4dp below it, as MuteAllView.
        this.itemWidth = DisplayUtils3.dpToPx(context, 64.0F);
        this.itemHeight = DisplayUtils3.dpToPx(context, 58.0F);
        this.iconSize = DisplayUtils3.dpToPx(context, 24.0F);
        this.textTop = DisplayUtils3.dpToPx(context, 4.0F);
        this.icon = new ImageView(context);
        addView(this.icon);
        this.textView = new TextView(context);
        addView(this.textView);
    }

    @Override
    public final float getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public final void onOffsetChanged(float paramFloat, long paramLong) {
        super.onOffsetChanged(paramFloat, paramLong);
    }

    @Override
    public final float getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Always 0, so the timeline applies no horizontal shift to this seat.
     */
    public final int getXOffset() {
        return 0;
    }

    @Override
    protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        ImageView localImageView = this.icon;
        // Example: hopeWidth 160 and iconSize 72 give a left edge of 44 and a right edge of 116,
        // so the icon is centred.
        int i = (int) ((getHopeWidth() - this.iconSize) / 2.0F);
        int j = (int) ((getHopeWidth() + this.iconSize) / 2.0F);
        int k = (int) this.iconSize;
        localImageView.layout(i, 0, j, k);
        // The text sits below the icon, starting at textTop past the icon's height
        this.textView.layout(0, (int) (this.textTop + this.iconSize), (int) getHopeWidth(), (int) getHopeHeight());
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text is forced to exactly hopeWidth by hopeHeight, while the icon is
        // measured with the parent's specs.
        final int v1 = View.MeasureSpec.makeMeasureSpec((int) this.hopeWidth, View.MeasureSpec.EXACTLY);
        final int measureSpec = View.MeasureSpec.makeMeasureSpec((int) this.hopeHeight, View.MeasureSpec.EXACTLY);
        this.textView.measure(v1, measureSpec);
        this.icon.measure(widthMeasureSpec, heightMeasureSpec);
        // The reported size ignores the parent specs and always comes from hopeWidth and
        // hopeHeight.
        this.setMeasuredDimension((int) this.hopeWidth, (int) this.hopeHeight);
    }

    public final void setMuteAll(boolean paramBoolean) {
        this.muted = paramBoolean;
        // Muted shows mutedText with the audio_open_all drawable, and unmuted shows unmutedText
        // with audio_mute_all. No redraw is requested beyond what the child setters trigger.
        if (paramBoolean) {
            this.textView.setText(this.mutedText);
            this.icon.setImageResource(R.drawable.gallery_kit_super_timeline_audio_open_all);
        } else {
            this.textView.setText(this.unmutedText);
            this.icon.setImageResource(R.drawable.gallery_kit_super_timeline_audio_mute_all);
        }
    }
}
