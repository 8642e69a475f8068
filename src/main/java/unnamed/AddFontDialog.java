/*
 * Shows a notice dialog built from an inflated layout with a text confirm button and an image
 * cancel button, and either button only closes it. The constructor makes the dialog itself the
 * click listener for both buttons and registers them with ViewTracker under a fixed page name
 * before setting the content view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 添加字体提示对话框类。
 *
 * <p>继承自 {@link Dialog}，显示添加字体相关的提示布局，
 * 包含确定（{@link #okButton}）和取消（{@link #cancelButton}）按钮。</p>
 *
 * @see #onClick(View)
 */
public final class AddFontDialog extends Dialog implements View.OnClickListener {
    /**
     * 确定按钮，点击后关闭对话框。
     */
    private TextView okButton;

    /**
     * 取消按钮图标，点击后关闭对话框。
     */
    private ImageView cancelButton;

    /**
     * 构造对话框并初始化布局。
     *
     * @param context 上下文实例
     */
    public AddFontDialog(Context context) {
        super(context, R.style.xiaoying_style_com_dialog);
        // The layout is inflated with no parent and becomes the dialog's content at the end of the
        // constructor.
        View contentView = LayoutInflater.from(context).inflate(R.layout.editorx_subtitle_add_font_dialog_layout, null);
        this.okButton = (TextView) contentView.findViewById(R.id.edit_subtitle_font_dialog_ok_button);
        this.cancelButton = (ImageView) contentView.findViewById(R.id.edit_subtitle_font_dialog_cancel_button);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        ViewTracker.trackViews("AdvanceEditorSubtitleV4", this.cancelButton, this.okButton);
        setContentView(contentView);
    }

    /**
     * 点击事件处理。
     *
     * <p>当点击取消按钮或确定按钮时关闭对话框。</p>
     *
     * @param view 被点击的视图
     */
    @Override
    public final void onClick(View view) {
        // View does not override equals, so this is an identity check, and any other view that
        // reaches this listener leaves the dialog open.
        if (view.equals(this.cancelButton) || view.equals(this.okButton)) {
            dismiss();
        }
    }
}
