/*
 * Bottom-anchored tip dialog showing three numbered speech-to-text descriptions, a try button and
 * a close icon. initData builds the texts and attaches TryClickListener and CloseClickListener.
 * Both listeners dismiss the dialog and then call onTry or onClose on the callback when one is
 * set. The third tip joins two strings and colours part of the result.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class SpeechTipDialog extends ContentDialog {

    private Button tryButton;

    private TextView tipOneView;
    private TextView tipTwoView;
    private TextView tipThreeView;
    private ImageView closeIcon;

    /**
     * Package-visible so the click listeners can read the callback at click time; it may be null.
     */
    SpeechTipCallback listener;

    public interface SpeechTipCallback {
        void onTry();

        void onClose();
    }

    public SpeechTipDialog(Context context, SpeechTipCallback callback) {
        super(context);
        this.widthRatio = 1.0f;
        this.listener = callback;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.editorx_layout_speech_dialog;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {
        tryButton = contentView.findViewById(R.id.btnTry);
        closeIcon = contentView.findViewById(R.id.iv_close);
        tipThreeView = contentView.findViewById(R.id.tvVipTip3);
        tipTwoView = contentView.findViewById(R.id.tvVipTip2);
        tipOneView =  contentView.findViewById(R.id.tvVipTip1);


        closeIcon.setOnClickListener(new CloseClickListener(this));
        tryButton.setOnClickListener(new TryClickListener(this));
        String desc3Suffix = "3、" + contentView.getContext().getString(R.string.xiaoying_str_speech_to_text_speech_desc_3);
        String desc3Prefix = contentView.getContext().getString(R.string.xiaoying_str_speech_to_text_speech_desc_3_2);
        // desc3Suffix comes first in the combined text and desc3Prefix follows it.
        SpannableStringBuilder ssb3Builder = new SpannableStringBuilder(desc3Suffix +   desc3Prefix);
        int vipColor = androidx.core.content.ContextCompat.getColor(contentView.getContext(),
                R.color.color_ff6333);
        ForegroundColorSpan vipSpan = new ForegroundColorSpan(vipColor);
        // setSpan uses fixed offsets 13 to 26, counted from the start of the "3、" text, so
        // changing either string shifts the coloured range. Both offsets are capped at the length
        // of the combined text.
        int vipEnd = Math.min(26, ssb3Builder.length());
        // Example: a combined length of 20 colours offsets 13 to 20, while a length of 10 gives an
        // empty span at 10.
        ssb3Builder.setSpan(vipSpan, Math.min(13, vipEnd), vipEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipThreeView.setText(ssb3Builder);
        // Tips one and two are plain text with their number prefixed and no span.
        String desc1 = "1、" + contentView.getContext().getString(R.string.xiaoying_str_speech_to_text_speech_desc_1);
        tipOneView.setText(desc1);
        String desc2 = "2、" + contentView.getContext().getString(R.string.xiaoying_str_speech_to_text_new_des2);
        tipTwoView.setText(desc2);
    }


    @Override
    public final void handleClick(View view) {

    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }
}
