/*
 * Builds a vertical timeline in code: a strip of clip cells on top and a row with a play button
 * and a seek bar below. VideoSeekListener receives play and pause taps. OnTimeLineSeekListener
 * receives seeks and is polled by the follower runnable, which runs from attach to detach every
 * 100 ms and copies the play position and playing state into the seek bar and button. The item
 * methods find cells only after initTimeline has built them from a storyboard.
 */
package com.selvanex.teldedex.editor.effects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.MSize;

import teldedex.engine.storyboard.QStoryboard;
import unnamed.VideoSeekListener;

/**
 * Timeline of a slideshow preview: a play/pause button, a seek bar over the storyboard's length and
 * one coloured cell per clip (the cells take the item states). While shown it follows the player
 * every 100 ms through the time-line listener.
 */
public class ColorfulSeekLayout extends LinearLayout {

    /** The player side of the timeline. */
    public interface OnTimeLineSeekListener {
        void onStartSeek();

        void onSeekTo(int position);

        /**
         * Polled every 100 ms while attached; the value goes straight into the seek bar, whose max
         * is the storyboard duration, so it must use the same units.
         */
        int getPlayPosition();

        boolean isPlaying();
    }

    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final LinearLayout itemStrip;
    private VideoSeekListener videoSeekListener;
    private OnTimeLineSeekListener timeLineSeekListener;
    /**
     * True while the user drags the thumb; the follower skips its updates then, so it does not
     * pull the thumb back to the player's position.
     */
    private boolean tracking;
    private final Runnable follower = new Runnable() {
        @Override
        public void run() {
            if (timeLineSeekListener != null && !tracking) {
                seekBar.setProgress(timeLineSeekListener.getPlayPosition());
                playButton.setSelected(timeLineSeekListener.isPlaying());
            }
            // Reposts itself even while no listener is set, so polling goes on until detach
            // removes it.
            postDelayed(this, 100);
        }
    };

    public ColorfulSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemStrip = new LinearLayout(context);
        // The strip is 24 dp high, converted to pixels by the screen density.
        addView(itemStrip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (24 * getResources().getDisplayMetrics().density)));
        LinearLayout row = new LinearLayout(context);
        playButton = new ImageButton(context);
        playButton.setImageResource(R.drawable.slide_ph_play);
        playButton.setOnClickListener(v -> {
            if (videoSeekListener == null) {
                return;
            }
            // The selected state, set by the follower from isPlaying, decides the tap: selected
            // calls onSeekPause, unselected calls onPlayProgress.
            if (v.isSelected()) {
                videoSeekListener.onSeekPause();
            } else {
                videoSeekListener.onPlayProgress();
            }
        });
        row.addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are passed on; the follower's setProgress calls arrive with
                // fromUser false, so they are not echoed back as seeks.
                if (fromUser && timeLineSeekListener != null) {
                    timeLineSeekListener.onSeekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Set before onStartSeek so the follower stops moving the thumb as soon as the
                // drag begins.
                tracking = true;
                if (timeLineSeekListener != null) {
                    timeLineSeekListener.onStartSeek();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
            }
        });
        // Zero width with weight 1 lets the seek bar take all the row's width left after the
        // button.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    public void setOnVideoEditorSeekListener(VideoSeekListener listener) {
        videoSeekListener = listener;
    }

    public void setmOnTimeLineSeekListener(OnTimeLineSeekListener listener) {
        timeLineSeekListener = listener;
    }

    /** One cell per clip, widths by clip length; the seek bar spans the whole storyboard. */
    public void initTimeline(QStoryboard storyboard, MSize streamSize) {
        // Old cells go first, so a null storyboard leaves an empty strip and the seek bar's max
        // unchanged.
        itemStrip.removeAllViews();
        if (storyboard == null) {
            return;
        }
        seekBar.setMax(storyboard.getDuration());
        for (int i = 0; i < storyboard.getClipCount(); i++) {
            View cell = new View(getContext());
            // Cells alternate between two colours so neighbouring clips stay distinct.
            cell.setBackgroundColor(i % 2 == 0 ? Color.rgb(255, 112, 67) : Color.rgb(66, 165, 245));
            // Widths follow clip durations: clips of 2000 and 6000 take a quarter and three
            // quarters of the strip. A zero-length clip still gets weight 1, so it keeps a thin
            // cell and indices stay aligned with clips.
            itemStrip.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, Math.max(1, storyboard.getClip(i).getDuration())));
        }
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public View getItemView(int index) {
        // Indices outside the built cells give null, so each setItem method below does nothing for
        // them.
        return index >= 0 && index < itemStrip.getChildCount() ? itemStrip.getChildAt(index) : null;
    }

    public void setItemLoading(int index, boolean loading) {
        View item = getItemView(index);
        if (item != null) {
            item.setAlpha(loading ? 0.4f : 1f);
        }
    }

    public void setItemEnabled(int index, boolean enabled) {
        View item = getItemView(index);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public void setItemSelected(int index, boolean selected) {
        View item = getItemView(index);
        if (item != null) {
            item.setSelected(selected);
            // Unselected cells shrink to 60% height around the default centre pivot.
            item.setScaleY(selected ? 1f : 0.6f);
        }
    }

    public void setItemVisible(int index, boolean visible) {
        View item = getItemView(index);
        if (item != null) {
            item.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Following starts only once the view is attached; onDetachedFromWindow removes the
        // pending post so polling stops when the view leaves the window.
        post(follower);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(follower);
        super.onDetachedFromWindow();
    }
}
