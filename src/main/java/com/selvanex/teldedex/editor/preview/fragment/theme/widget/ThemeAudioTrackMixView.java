/*
 * Lets the user split audio between the video's own sound and the background music with one seek
 * bar, and toggle each track with its icon. Seek bar progress is the video share, shown as a
 * percentage. The music label shows what is left of 100, and the latest value is kept in the
 * public videoVolume. During a drag, each track in mode 0 swaps its icon for its percentage label,
 * and every icon returns when the drag ends. Icon taps flip a track between modes 0 and 1 and
 * change its drawable, while a track in mode 2 ignores taps.
 */
package com.selvanex.teldedex.editor.preview.fragment.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.ClickThrottle;
import com.selvanex.teldedex.R;

public class ThemeAudioTrackMixView extends RelativeLayout {
    /**
     * Starts at 0. Taps flip it between 0 and 1, and while it is 2 taps leave it unchanged;
     * videoMode follows the same rule.
     */
    private int bgmMode;
    private ImageView bgmIcon;
    private TextView bgmValue;
    private RelativeLayout bgmTextLayout;
    private Context context;
    private MixChangeListener mixListener;
    private SeekBar seekBar;
    private int videoMode;
    private ImageView videoIcon;
    private RelativeLayout videoTextLayout;
    private TextView videoValue;
    /**
     * Holds the most recent seek bar progress and stays 0 until the first progress, start or stop
     * event.
     */
    public int videoVolume = 0;

    public interface MixChangeListener {
    }

    public ThemeAudioTrackMixView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.editor_theme_audiomix_layout, this, true);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar_audio_track_mix);
        // Both listener fields are declared below, but Java runs field initializers before the
        // constructor body, so they are already non-null here.
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.videoIcon = (ImageView) findViewById(R.id.imgview_icon_video);
        this.bgmIcon = (ImageView) findViewById(R.id.imgview_icon_bgm);
        this.videoIcon.setOnClickListener(this.clickListener);
        this.bgmIcon.setOnClickListener(this.clickListener);
        this.videoTextLayout = (RelativeLayout) findViewById(R.id.layout_txts_video);
        this.bgmTextLayout = (RelativeLayout) findViewById(R.id.layout_txts_bgm);
        this.videoValue = (TextView) findViewById(R.id.txtview_video_value);
        this.bgmValue = (TextView) findViewById(R.id.txtview_value);
    }

    private OnClickListener clickListener = new OnClickListener() {
        public final void onClick(View view) {
            // A tap is handled only when ClickThrottle.isFastClick(500) returns false; otherwise
            // nothing changes.
            if (!ClickThrottle.isFastClick(500)) {
                if (ThemeAudioTrackMixView.this.videoIcon.equals(view) && 2 != ThemeAudioTrackMixView.this.videoMode) {
                    ThemeAudioTrackMixView themeAudioTrackMixView = ThemeAudioTrackMixView.this;
                    // Toggle that turns 1 into 0 and 0 into 1. Mode 0 shows the mute-on drawable
                    // and mode 1 the mute-off one.
                    themeAudioTrackMixView.videoMode = themeAudioTrackMixView.videoMode == 1 ? 0 : 1;
                    ThemeAudioTrackMixView.this.videoIcon.setImageResource(ThemeAudioTrackMixView.this.videoMode == 0 ? R.drawable.editor_icon_tool_mute_on : R.drawable.editor_icon_tool_mute_off);
                    if (ThemeAudioTrackMixView.this.mixListener != null) {
                        MixChangeListener listener = ThemeAudioTrackMixView.this.mixListener;
                        int mode = ThemeAudioTrackMixView.this.videoMode;
                    }
                } else if (ThemeAudioTrackMixView.this.bgmIcon.equals(view) && 2 != ThemeAudioTrackMixView.this.bgmMode) {
                    ThemeAudioTrackMixView themeAudioTrackMixView2 = ThemeAudioTrackMixView.this;
                    themeAudioTrackMixView2.bgmMode = themeAudioTrackMixView2.bgmMode == 1 ? 0 : 1;
                    // Same toggle for the music track, with mode 0 showing the music-on drawable.
                    ThemeAudioTrackMixView.this.bgmIcon.setImageResource(ThemeAudioTrackMixView.this.bgmMode == 0 ? R.drawable.editor_icon_music_on_tool : R.drawable.editor_icon_music_off_tool);
                    if (ThemeAudioTrackMixView.this.mixListener != null) {
                        MixChangeListener listener = ThemeAudioTrackMixView.this.mixListener;
                        int mode = ThemeAudioTrackMixView.this.bgmMode;
                    }
                }
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            // The video label shows the progress and the music label shows the rest, while
            // videoVolume takes the progress. Progress 30 gives "30%", "70%" and 30.
            ThemeAudioTrackMixView.this.videoValue.setText(i + "%");
            ThemeAudioTrackMixView.this.bgmValue.setText((100 - i) + "%");
            ThemeAudioTrackMixView.this.videoVolume = i;
            if (ThemeAudioTrackMixView.this.mixListener != null) {
                MixChangeListener l = ThemeAudioTrackMixView.this.mixListener;
            }
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
            // Visibility 4 is INVISIBLE and 0 is VISIBLE, so the icon keeps its space while the
            // percentage label shows in its place. A track in mode 1 keeps its icon during the
            // drag.
            if (ThemeAudioTrackMixView.this.bgmMode == 0) {
                ThemeAudioTrackMixView.this.bgmIcon.setVisibility(4);
                ThemeAudioTrackMixView.this.bgmTextLayout.setVisibility(0);
            }
            if (ThemeAudioTrackMixView.this.videoMode == 0) {
                ThemeAudioTrackMixView.this.videoIcon.setVisibility(4);
                ThemeAudioTrackMixView.this.videoTextLayout.setVisibility(0);
            }
            // Values are refreshed at touch start too, so the labels are correct before the first
            // progress change arrives.
            int progress = seekBar.getProgress();
            ThemeAudioTrackMixView.this.videoVolume = progress;
            ThemeAudioTrackMixView.this.videoValue.setText(progress + "%");
            ThemeAudioTrackMixView.this.bgmValue.setText((100 - progress) + "%");
            if (ThemeAudioTrackMixView.this.mixListener != null) {
                MixChangeListener l = ThemeAudioTrackMixView.this.mixListener;
            }
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
            // Every icon is restored and every label hidden whatever the modes are, which undoes
            // the swap made at touch start.
            ThemeAudioTrackMixView.this.videoIcon.setVisibility(0);
            ThemeAudioTrackMixView.this.videoTextLayout.setVisibility(4);
            ThemeAudioTrackMixView.this.bgmIcon.setVisibility(0);
            ThemeAudioTrackMixView.this.bgmTextLayout.setVisibility(4);
            int progress = seekBar.getProgress();
            ThemeAudioTrackMixView.this.videoVolume = progress;
            ThemeAudioTrackMixView.this.videoValue.setText(progress + "%");
            ThemeAudioTrackMixView.this.bgmValue.setText((100 - progress) + "%");
            if (ThemeAudioTrackMixView.this.mixListener != null) {
                MixChangeListener l = ThemeAudioTrackMixView.this.mixListener;
            }
        }
    };

    public void setmOnMixChangeListener(MixChangeListener mixChangeListener) {
        this.mixListener = mixChangeListener;
    }
}
