/*
 * Shows a confirmation dialog whose text embeds the terms title in colour as a clickable link,
 * with Cancel and Agree buttons. Cancel only dismisses. Agree dismisses and then runs
 * agreeCallback, which is a do-nothing callback until replaced. Tapping the terms title resolves
 * the context to a FragmentActivity and, when both that activity and the configured pay controller
 * exist, calls observePay on it. agreeCallback is read at tap time, so it can be assigned any time
 * after construction and before the user taps Agree.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Commercial License Confirmation Dialog
 */
public final class CommercialConfirmDialog extends android.app.Dialog {

    @NotNull
    Function0<Unit> agreeCallback = NoOpCallback.INSTANCE;

    /**
     * Shared callback that does nothing and returns Unit; it keeps agreeCallback non-null until a
     * caller supplies its own.
     */
    static final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public final Unit invoke() {
            return Unit.INSTANCE;
        }

        public static final CommercialConfirmDialog.NoOpCallback INSTANCE = new NoOpCallback();

        NoOpCallback() {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
        }
    }

    public CommercialConfirmDialog(Context context) {
        super(context);

        setContentView(R.layout.gallery_eeyeful_trial_dialog);
        getWindow().setLayout(-1, -2);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);

        TextView tvTerms = (TextView) findViewById(R.id.tv_terms_of_service);
        // Without a link movement method the TextView does not deliver taps to the ClickableSpan
        // set below.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) findViewById(R.id.tv_agree);
        String strContentTpm = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_commercial_confirm_content);
        String strTermsContent = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_terms_license_agreement);
        // The template must contain a format slot for the terms title; the one-element array
        // supplies that single argument.
        String strContent = String.format(strContentTpm, Arrays.copyOf(new Object[]{strTermsContent}, 1));

        // Both spans cover the first occurrence of the title, so the formatted template must
        // contain it; e.g. index 12 and a title of length 7 give the range 12 to 19.
        int nIndex = strContent.indexOf(strTermsContent);
        ForegroundColorSpan theForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        CommercialConfirmDialog.TermsClickableSpan theTermsClickableSpan = new CommercialConfirmDialog.TermsClickableSpan(context);
        SpannableString spannableString = new SpannableString((CharSequence)strContent);

        spannableString.setSpan(theTermsClickableSpan, nIndex, nIndex + strTermsContent.length(), 17);
        spannableString.setSpan(theForegroundColorSpan, nIndex, nIndex + strTermsContent.length(), 17);
        tvTerms.setText((CharSequence)spannableString);

        tvCancel.setOnClickListener(
            (view) -> {
                CommercialConfirmDialog.this.dismiss();
            }
        );

        tvAgree.setOnClickListener(
            (view) -> {
                CommercialConfirmDialog.this.dismiss();
                // Dismissing first means the dialog is already closing when the callback runs,
                // even if the callback opens other UI.
                CommercialConfirmDialog.this.agreeCallback.invoke();
            }
        );
    }


    public static final class TermsClickableSpan extends ClickableSpan {
        final Context context;

        TermsClickableSpan(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // Nothing happens when the context cannot be resolved to a FragmentActivity or when no
            // pay controller is configured.
            androidx.fragment.app.FragmentActivity activity = ScreenUtils3.INSTANCE.toFragmentActivity(context);
            if (activity != null) {
                PayController payController = ConfigHolder.INSTANCE.getConfig().payController;
                if (payController != null) {
                    payController.observePay(activity);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState((TextPaint)ds);
            // The link styling from super is kept but its underline is turned off.
            ds.setUnderlineText(false);
        }
    }
}
