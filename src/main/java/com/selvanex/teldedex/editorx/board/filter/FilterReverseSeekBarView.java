/*
 * A vertical filter slider with a caption, built on one of two seek bars: fsb_type 2 shows a
 * VHSeekBar, and any other value shows a ReverseSeekBar. Each bar's position is scaled by
 * maxProgress/100 into the field progress, with the reverse bar's value negated first, and is then
 * passed to the optional Callback. While the user drags, the top icon is swapped for a name and
 * value readout, and it comes back when the drag stops. setProgress runs the same scaling
 * backwards to place the visible bar.
 */
package com.selvanex.teldedex.editorx.board.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.seekbar.ReverseSeekBar;
import com.selvanex.teldedex.editorx.widget.seekbar.VHSeekBar;

import com.selvanex.teldedex.R;

public class FilterReverseSeekBarView extends FrameLayout {
    private Callback callback;
    /**
     * The largest value callers see; the fsb_max_progress attribute sets it and defaults to 100.
     * Without attributes it stays 0.
     */
    private int maxProgress;
    /**
     * Last value in caller scale, written by both bars' callbacks and by setProgress.
     */
    private int progress;
    private ReverseSeekBar reverseSeekBar;
    private ImageView topImageView;
    private Drawable topImage;
    private String topName;
    private LinearLayout topTextLayout;
    private TextView topNameText;
    private TextView topValueText;
    //type：1 上下反转SeekBar，其他为竖直VH的SeekBar
    private int type = 1;
    private VHSeekBar verticalSeekBar;

    public FilterReverseSeekBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read only when both context and attrs are non-null; otherwise type stays
        // 1, maxProgress stays 0 and the name and image stay null.
        if (!(context == null || attributeSet == null)) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FilterSeekBarView);
            this.type = obtainStyledAttributes.getInteger(R.styleable.FilterSeekBarView_fsb_type, 1);
            this.topName = obtainStyledAttributes.getString(R.styleable.FilterSeekBarView_fsb_top_name_text);
            this.topImage = obtainStyledAttributes.getDrawable(R.styleable.FilterSeekBarView_fsb_top_img);
            this.maxProgress = obtainStyledAttributes.getInteger(R.styleable.FilterSeekBarView_fsb_max_progress, 100);
            // The TypedArray must be recycled once its values are copied into fields.
            obtainStyledAttributes.recycle();
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.editorx_filter_reverse_seek_bar_view, this, true);
        this.topImageView = (ImageView) inflate.findViewById(R.id.fsb_top_img);
        this.topTextLayout = (LinearLayout) inflate.findViewById(R.id.fsb_top_text_layout);
        this.topNameText = (TextView) inflate.findViewById(R.id.fsb_top_name_text);
        this.topValueText = (TextView) inflate.findViewById(R.id.fsb_top_value_text);
        this.reverseSeekBar = (ReverseSeekBar) inflate.findViewById(R.id.fsb_reverse_ver_seek_bar);
        this.verticalSeekBar = (VHSeekBar) inflate.findViewById(R.id.fsb_vsb_ver_seek_bar);
        this.topNameText.setText(this.topName);
        this.topImageView.setImageDrawable(this.topImage);
        // Only type 2 selects the vertical bar; every other value, including the default 1, shows
        // the reverse bar and hides the other.
        this.reverseSeekBar.setVisibility(this.type == 2 ? View.GONE : View.VISIBLE);
        this.verticalSeekBar.setVisibility(this.type == 2 ? View.VISIBLE : View.GONE);
        this.reverseSeekBar.setCallback(new ReverseSeekBar.OnSeekListener() {
            @Override
            public void onProgressChanged(int barProgress) {
                // The reverse bar reports inverted values, so they are negated before scaling.
                // With maxProgress 200, barProgress = -30 gives 60. Integer division truncates toward zero:
                // with maxProgress 50, barProgress = -1 gives 0.
                FilterReverseSeekBarView.this.progress = (-barProgress) * FilterReverseSeekBarView.this.maxProgress / 100;
                TextView valueText = FilterReverseSeekBarView.this.topValueText;
                StringBuilder sb = new StringBuilder();
                // A plus sign is added only for positive values; a negative value prints its own
                // minus and zero prints bare. With maxProgress 100, barProgress -30 shows "+30"
                // and barProgress 20 shows "-20".
                sb.append((-barProgress) > 0 ? "+" : "");
                sb.append(FilterReverseSeekBarView.this.progress);
                valueText.setText(sb.toString());
                // The callback is optional, so each event checks for null before forwarding.
                if (FilterReverseSeekBarView.this.callback != null) {
                    Callback listener = FilterReverseSeekBarView.this.callback;
                    FilterReverseSeekBarView filterReverseSeekBar = FilterReverseSeekBarView.this;
                    listener.onProgressChanged(filterReverseSeekBar, filterReverseSeekBar.progress);
                }
            }

            @Override
            public void onStartTrackingTouch() {
                // While dragging, the icon is hidden so the name and live value can take its
                // place.
                FilterReverseSeekBarView.this.topImageView.setVisibility(GONE);
                FilterReverseSeekBarView.this.topTextLayout.setVisibility(VISIBLE);
                if (FilterReverseSeekBarView.this.callback != null) {
                    FilterReverseSeekBarView.this.callback.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(int barProgress) {
                // progress is recomputed from the final bar value rather than kept from the last
                // change event; the value text is not refreshed here.
                FilterReverseSeekBarView.this.progress = (-barProgress) * FilterReverseSeekBarView.this.maxProgress / 100;
                FilterReverseSeekBarView.this.topImageView.setVisibility(VISIBLE);
                FilterReverseSeekBarView.this.topTextLayout.setVisibility(GONE);
                if (FilterReverseSeekBarView.this.callback != null) {
                    Callback listener = FilterReverseSeekBarView.this.callback;
                    FilterReverseSeekBarView filterReverseSeekBar = FilterReverseSeekBarView.this;
                    listener.onSeekStop(filterReverseSeekBar, filterReverseSeekBar.progress);
                }
            }
        });
        this.verticalSeekBar.setCallback(new VHSeekBar.SeekCallback() {
            @Override
            public void onProgressChanged(int barProgress) {
                // The vertical bar is not inverted. With maxProgress 200, barProgress = 40 gives 80.
                FilterReverseSeekBarView.this.progress = barProgress * FilterReverseSeekBarView.this.maxProgress / 100;
                // Unlike the reverse bar, no plus sign is added.
                FilterReverseSeekBarView.this.topValueText.setText(String.valueOf(FilterReverseSeekBarView.this.progress));
                if (FilterReverseSeekBarView.this.callback != null) {
                    Callback listener = FilterReverseSeekBarView.this.callback;
                    FilterReverseSeekBarView filterReverseSeekBar = FilterReverseSeekBarView.this;
                    listener.onProgressChanged(filterReverseSeekBar, filterReverseSeekBar.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(int progress) {
                FilterReverseSeekBarView.this.topImageView.setVisibility(GONE);
                FilterReverseSeekBarView.this.topTextLayout.setVisibility(VISIBLE);
                if (FilterReverseSeekBarView.this.callback != null) {
                    FilterReverseSeekBarView.this.callback.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(int progress) {
                // The parameter progress hides the field, so the field is reached through the
                // qualified this.
                FilterReverseSeekBarView.this.progress = progress * FilterReverseSeekBarView.this.maxProgress / 100;
                FilterReverseSeekBarView.this.topImageView.setVisibility(View.VISIBLE);
                FilterReverseSeekBarView.this.topTextLayout.setVisibility(GONE);
                if (FilterReverseSeekBarView.this.callback != null) {
                    Callback listener = FilterReverseSeekBarView.this.callback;
                    FilterReverseSeekBarView filterReverseSeekBar = FilterReverseSeekBarView.this;
                    listener.onSeekStop(filterReverseSeekBar, filterReverseSeekBar.progress);
                }
            }
        });
    }


    /**
     * Returns the caller-scale value, not the raw bar position.
     */
    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only lowers the top icon's alpha to 0.3; the bars still take input.
     */
    public void setDisable(boolean disabled) {
        this.topImageView.setAlpha(disabled ? 0.3f : 1.0f);
    }

    /**
     * Stores the value as given, then converts it to bar scale with truncating division. With
     * maxProgress 200, progress 60 sets the reverse bar to -30 and progress 1 sets it to 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (2 != this.type) {
            this.reverseSeekBar.setProgress((-progress) * 100 / this.maxProgress);
        } else {
            this.verticalSeekBar.setProgress(progress * 100 / this.maxProgress);
        }
    }

    /**
     * During a drag, onSeekStart comes first, onProgressChanged may repeat, and onSeekStop carries
     * the final scaled value.
     */
    public interface Callback {
        void onSeekStart();

        void onProgressChanged(FilterReverseSeekBarView view, int progress);

        void onSeekStop(FilterReverseSeekBarView view, int progress);
    }
}
