/*
 * Bottom-dialog builder content for a privacy-consent prompt. createView inflates the layout and
 * fills a fixed title and a long consent text with three colored, clickable spans routed to an
 * AgreementLinkListener. It then wires the positive and negative buttons from model, whose texts
 * must be set before createView because they are read only there. All three flag methods return
 * false.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.common.ui.SpannableTextView;

public final class PrivacyAgreementView extends BottomDialog.Builder {
    public BottomDialog.DismissCallback callback;
    /**
     * Its positiveText and negativeText decide which buttons get text and a click listener.
     */
    public DialogParams model = new DialogParams();

    public PrivacyAgreementView(FragmentActivity activity) {
        super(activity);
    }

    public final View createView() {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.app_dialog_gdpr_cn_confirm, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        SpannableTextView spannableTextView = (SpannableTextView) inflate.findViewById(R.id.tvDesc2);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvPositive);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tvNegative);
        View findViewById = inflate.findViewById(R.id.viewDivider2);
        textView.setText("小影使用协议");
        Section commentSpanText = new Section("欢迎您使用小影APP！\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》与《“小影”隐私权政策》内的所有条款，以帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您享有的相关权利。《“小影”隐私权政策》要点如下：\n1、为帮助您注册、使用小影产品或服务，我们可能收集与提供服务相关的个人信息，您有权拒绝或撤回授权；\n2、相册、麦克风、录音、存储等权限均不会默认开启，只有经过您的明示授权才会在实现特定功能/服务时使用。\n3、您可以通过本隐私政策说明的方式访问、管理您的信息，改变您授权同意的范围，注销您的帐号，我们为您提供了行使这些权利的途径。\n4、我们会采取互联网业内标准的安全措施以保护您的个人信息安全。\n如您对以上协议有任何疑问、意见或建议，您可以通过电子邮箱：support@app.example与我们取得联系。\n如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！");
        int parseColor = Color.parseColor("#2b9df7");
        // All three spans share the one parsed color; taps on them reach AgreementLinkListener
        // through setSpanText below.
        commentSpanText.addItem("《用户协议》", 62, parseColor);
        commentSpanText.addItem("《“小影”隐私权政策》", 69, parseColor);
        commentSpanText.addItem("contact@app.example", 368, parseColor);
        spannableTextView.setSpanText(commentSpanText, new AgreementLinkListener(this), false);
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        spannableTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // With no positive text, the button keeps its layout text and gets no listener.
        if (!TextUtils.isEmpty(this.model.positiveText)) {
            textView2.setText(this.model.positiveText);
            textView2.setOnClickListener(new PositiveClickListener(this));
        }
        // An empty negative text sets both the negative button and its divider to visibility 8
        // instead of wiring a listener.
        if (!TextUtils.isEmpty(this.model.negativeText)) {
            textView3.setText(this.model.negativeText);
            textView3.setOnClickListener(new NegativeClickListener(this));
        } else {
            textView3.setVisibility(8);
            findViewById.setVisibility(8);
        }
        return inflate;
    }

    public final boolean isCancelable() {
        return false;
    }

    public final boolean isCanceledOnTouchOutside() {
        return false;
    }

    public final boolean isDismissOnClick() {
        return false;
    }
}
