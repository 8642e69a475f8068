/*
 * Builds the bottom operation bar for a clip's original audio, with back, volume, mute, noise and
 * voice buttons. onClick calls notifyBeforeAction (the listener's onRefresh) before every action
 * except back. It then opens the volume dialog, forwards to the Listener, or asks the listener to
 * show the noise view above this bar. The noise button is visible only when QUtils.IsSupportNSX()
 * returns true and carries a badge controlled by the SP_KEY_NOISE_NEW_FLAG preference. setVolume
 * also resets the mute icon, so a caller wanting the muted image must call setMuteIcon(true) after
 * it.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;

public final class AudioOriginalOperationView extends LinearLayout implements View.OnClickListener {
  private Listener listener;

  private ImageView backButton;
  private SimpleIconTextView volumeButton;
  private SimpleIconTextView muteButton;
  private SimpleIconTextView noiseButton;
  private SimpleIconTextView voiceButton;

  private AudioOriginalVolumeDialog popup;
  private int volume;
  private PopSeekBar.Callback volumeCallback;

  /**
   * Read once in the constructor and never set false, so every noise tap rewrites the preference
   * and clears the badge image again.
   */
  private boolean hasNewFlag;

  public interface Listener extends BoardViewCallback
  {
    void showAt(ViewGroup viewGroup, int i);

    void onMuteClicked();
  }

  public AudioOriginalOperationView(Context context, Listener listener) {
    super(context);
    this.listener = listener;

    View rootView = LayoutInflater.from(getContext()).inflate(
        R.layout.editorx_audio_original_operation_view, this, true);

    backButton = (ImageView)rootView.findViewById(R.id.audio_ori_back_btn);
    volumeButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_ori_volume);
    muteButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_ori_mute);
    noiseButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_ori_remove_noise);
    voiceButton = (SimpleIconTextView)rootView.findViewById(R.id.audio_ori_change_voice);

    // Unlike the sibling bars, the root has no click listener.
    rootView.setOnClickListener(null);
    backButton.setOnClickListener(this);
    volumeButton.setOnClickListener(this);
    muteButton.setOnClickListener(this);
    voiceButton.setOnClickListener(this);
    noiseButton.setOnClickListener(this);
    if (QUtils.IsSupportNSX()) {
      noiseButton.setVisibility(View.VISIBLE);
    } else {
      noiseButton.setVisibility(View.GONE);
    }
    // The returned instance is unused; the static getBoolean call below reads the flag with true
    // as the fallback argument.
    PrefsHelper.getInstance(getContext());
    hasNewFlag = PrefsHelper.getBoolean("SP_KEY_NOISE_NEW_FLAG", true);
    if (hasNewFlag) {
      noiseButton.vipIconView.setVisibility(View.VISIBLE);
      noiseButton.vipIconView.setImageResource(R.drawable.editorx_audio_original_new_flag);
    }
  }

  @Override
  public final void onClick(View view) {
    if (listener == null) {
      return;
    }

    if (view == backButton) {
      listener.onFinish();
    } else if (view == volumeButton) {
      notifyBeforeAction();
      // The mode 2 dialog is built once and never rebuilt. The seek callback is attached only at
      // creation, so a later setVolumeCallback does not reach an existing dialog, while progress
      // is refreshed on every tap.
      if (popup == null) {
        popup = new AudioOriginalVolumeDialog((BaseActivity)getContext(), 2);
        popup.seekCallback = volumeCallback;
      }
      popup.progress = volume;
      popup.onShow();
    } else if (view == muteButton) {
      notifyBeforeAction();
      listener.onMuteClicked();
    } else if (view == voiceButton) {
      notifyBeforeAction();
      voiceButton.getContext();
      // Reports a feature label before asking the listener to open the change-voice board.
      AudioBoardEventReporter.reportFeature("变声");
      listener.onBoardShown(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE);
    } else if (view == noiseButton) {
      notifyBeforeAction();
      // The "new" badge is shown only until the noise button is used once.
      if (hasNewFlag) {
        PrefsHelper.getInstance(getContext());
          PrefsHelper.putBoolean3("SP_KEY_NOISE_NEW_FLAG", false);
        noiseButton.vipIconView.setImageDrawable(null);
      }
      // The y offset is minus the bar height minus the two converted values; e.g. a height of 168
      // with 192 and 36 from the conversions gives -396.
      listener.showAt(this, -getHeight()
          - DisplayUtils.dipToPixelsInt(64)
          - DisplayUtils.dipToPixelsInt(12));
    }
  }

  private void notifyBeforeAction() {
    if (listener != null) {
      listener.onRefresh();
    }
  }

  public final void setVolume(int volume) {
    if (volumeButton != null) {
      this.volume = volume;
      // Volumes below 10 mark the button selected: 9 is selected, 10 is not.
      volumeButton.setSelected(this.volume < 10);
      volumeButton.setTopText(String.valueOf(this.volume));
    }
    // Runs even when the button is missing and always switches the mute icon back to the unmuted
    // image.
    setMuteIcon(false);
  }

  public final void setMuteIcon(boolean muted) {
    if (muteButton != null) {
      // true picks the mute image, false the open-audio image.
      muteButton.setTopImage(muted
          ? R.drawable.editorx_audio_mute_icon : R.drawable.super_timeline_audio_open_all);
    }
  }

  public final void setVolumeCallback(PopSeekBar.Callback callback) {
    volumeCallback = callback;
  }

  /**
   * Same fixed-height measuring as the other bars: the width comes from LinearLayout and the
   * height from the bottom bar dimension.
   */
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    int measuredHeight = (int)getContext().getResources().getDimension(
        R.dimen.editorx_bottom_operate_height);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }
}
