/*
 * A bottom-anchored dialog with close, pay and remove-VIP buttons. Every click routes through
 * handleClick, which calls the matching callback and then dismisses the dialog. The pay button
 * hands the template code to the TimelineController given at construction, and remove-VIP goes to
 * the FuncClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bottom-anchored dialog offering two actions: pay for the VIP function
 * or remove the VIP function.
 */
public final class TemplateVipDialog extends ContentDialog {

    private TimelineController payListener;
    private ImageView closeButton;
    private TextView payFuncView;
    private TextView removeVipView;
    private FuncClickListener vipListener;
    private String templateCode;
    private String title;

    public TemplateVipDialog(Context context, String templateCode, String title,
            TimelineController path, FuncClickListener vipListener) {
        super(context);
        this.widthRatio = 1.0f;
        this.payListener = path;
        this.templateCode = templateCode;
        this.title = title;
        this.vipListener = vipListener;
    }

    @Override
    public final void initViews() {
        // These calls use the views that initData looks up, so initData must have run first, or
        // these calls fail on null fields.
        closeButton.setOnClickListener(this);
        payFuncView.setOnClickListener(this);
        removeVipView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        closeButton = contentView.findViewById(R.id.iv_close);
        payFuncView = contentView.findViewById(R.id.tv_pay_func);
        removeVipView = contentView.findViewById(R.id.tv_remove_vip_func);
    }

    @Override
    public final void handleClick(View view) {
        if (view.equals(payFuncView)) {
            // The stored template code is the only value passed on; the stored title is not sent
            // with it.
            payListener.setPath(templateCode);
        } else if (view.equals(removeVipView)) {
            vipListener.onRemoveVipClick();
        }
        // Every click, the close button included, dismisses the dialog after any callback has run.
        dismiss();
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    @Override
    public final int getGravity() {
        // 80 is Gravity.BOTTOM, which keeps the dialog on the bottom edge of the window.
        return 80;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.editorx_dialog_vip_contain_func;
    }

    public interface FuncClickListener {
        void onRemoveVipClick();
    }
}
