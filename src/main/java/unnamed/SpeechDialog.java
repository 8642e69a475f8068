/*
 * Upsell dialog for speech recognition that lets the user close it or become a VIP. bindViews
 * routes the close icon, the VIP button and the VIP text to this class's onClick. That method lets
 * the base class handle the click first, then branches on the view id and records a statistics
 * event for each action.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public final class SpeechDialog extends BaseDialog2 {

    private ImageView closeIcon;
    private ImageView becomeVipButton;
    private TextView becomeVipText;
    public VipCallback listener;

    public SpeechDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_effect_speech_dialog_layout;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.transparent;
    }

    @Override
    public final void bindViews() {
        closeIcon = getRootView().findViewById(R.id.speech_dialog_iv_close);
        becomeVipButton = getRootView().findViewById(R.id.speech_dialog_become_vip_btn);
        becomeVipText =  getRootView().findViewById(R.id.speech_dialog_become_vip_text);
        closeIcon.setOnClickListener(this);
        becomeVipButton.setOnClickListener(this);
        becomeVipText.setOnClickListener(this);
    }

    @Override
    public final int getMarginTop() {
        // The top margin is 29 dp, the side margins are 15 dp and the width is 398 dp, each
        // converted to pixels through the root view's context.
        return DensityUtils.dpToPx(getRootView().getContext(), 29.0f);
    }

    @Override
    public final int getMarginStart() {
        return DensityUtils.dpToPx(getRootView().getContext(), 15.0f);
    }

    @Override
    public final int getMarginEnd() {
        return DensityUtils.dpToPx(getRootView().getContext(), 15.0f);
    }

    @Override
    public final int getWidth() {
        return DensityUtils.dpToPx(getRootView().getContext(), 398.0f);
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.speech_dialog_iv_close) {
            dismissDialog();
            EffectStatsRecorder.recordVipPopClick2("关闭");
        } else if (view.getId() == R.id.speech_dialog_become_vip_btn || view.getId() == R.id.speech_dialog_become_vip_text) {
            // Without a callback a VIP click does nothing: the dialog stays open and no statistic
            // is recorded.
            if (listener == null) {
                return;
            }
            // The order is to dismiss, notify the callback, then record the click.
            dismissDialog();
            listener.onBecomeVip();
            EffectStatsRecorder.recordVipPopClick2("成为vip");

            AppContextProvider.getInstance().getApplicationContext();
            new HashMap<>().put("from", "语音识别");
            Log.d("janedoe", "becomeVipByStt() called");
        }
    }

    public interface VipCallback {
        void onBecomeVip();
    }

}
