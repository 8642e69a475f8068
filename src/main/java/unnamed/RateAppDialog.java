package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "Rate the app to unlock" for a rate-locked template: rating opens the app's store page and
 * reports true; cancelling reports false.
 */
public final class RateAppDialog extends ContentDialog {

    private final String templateName;
    private TextView titleView;
    private TextView rateButton;
    private TextView cancelButton;
    /** Told true when the user goes to rate the app, false when the dialog is cancelled. */
    public Function1<Boolean, Unit> resultCallback;

    public RateAppDialog(Context context, String templateName) {
        super(context);
        this.widthRatio = 0.8f;
        this.templateName = templateName;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_rate_app_unlock;
    }

    @Override
    protected void initData() {
        titleView = contentView.findViewById(R.id.tv_title);
        rateButton = contentView.findViewById(R.id.tv_rate);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initViews() {
        titleView.setText(templateName);
        rateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View view) {
        boolean rate = view == rateButton;
        if (rate) {
            MediaUtils2.openInStore(context, context.getPackageName());
        }
        if (resultCallback != null) {
            resultCallback.invoke(rate);
        }
        dismiss();
    }
}
