/*
 * Base for centred or positioned dialogs whose content layout, data and click handling come from
 * subclasses. build() inflates a root layout and fills its group with the subclass layout. It then
 * creates the dialog window, calls initData and initViews, and sets content, gravity, animations,
 * width and the show/dismiss listeners before calling onBuilt. show() posts a task to the
 * activity's decor view that shows the window, so build() must run first. The show, dismiss and
 * click callbacks are stored here and fired by the listener classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗抽象类
 * 此类主要定义弹窗相关的抽象方法和监听器
 * 及对监听器的一些默认实现
 */
public abstract class ContentDialog implements View.OnClickListener, ContentDialogWindow.DismissCallback {
    protected float widthRatio = 0f;  // dialog宽度占屏幕的比例，值为0时，代表使用内容宽度
    public Context context;
    /**
     * Screen display, used only to size the window when widthRatio is nonzero.
     */
    protected Display display;
    protected ContentDialogWindow dialog;
    protected View contentView;
    protected OnDismissCallback dismissCallback;
    protected OnShowCallback showCallback;
    protected OnClickCallback clickCallback;
    /**
     * Cleared by build() when the activity is already finishing, after which show() does nothing.
     */
    private boolean canShow = true;

    public final <T extends ContentDialog> T build() {
        // context is cast to Activity here, so build() requires an Activity context.
        if (((Activity) context).isFinishing()) {
            canShow = false;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the group as root attaches the subclass layout to it, and inflate then returns
        // the group itself, so contentView is the group rather than the subclass layout's own
        // root.
        View v = inflater.inflate(R.layout.xyui_custom_dialog_layout, null); // 引入根布局

        // 填充内容到根布局
        contentView = LayoutInflater.from(context).inflate(getLayoutRes(),
                v.findViewById(R.id.group_root));

        //定义弹窗
        dialog = new ContentDialogWindow(context, R.style.XYCustomDialog);

        // 弹窗初始化，由具体的子类实现
        initData();

        // 绑定监听器
        initViews();

        // 设置弹窗内容
        dialog.setContentView(v);
        // Registers this object as the window's DismissCallback; onDismiss here forwards to
        // dismiss().
        dialog.setDismissCallback(this);

        // 引入窗口配置
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // 弹窗位置由子类确定
        params.gravity = getGravity();
        // 0 keeps the style's own animations. getWindowAnimations is called twice, so overrides
        // should return the same value each time.
        if (getWindowAnimations() != 0) {
            dialogWindow.setWindowAnimations(getWindowAnimations());
        }

        // 父类定义基本的宽度
        if (widthRatio == 0f) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Example: a 1080 px wide display with widthRatio 0.8 gives an 864 px wide window,
            // with the cast truncating any fraction.
            dialogWindow.setLayout((int) (display.getWidth() * widthRatio),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Dialogs start out non-cancelable; subclasses can change this by overriding
        // setCancelableFlag or calling it later.
        setCancelableFlag(false);

        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setOnShowListener(new DialogShowListener(this));

        onBuilt();

        // Unchecked cast: the caller's target type must match this object's class, or a
        // ClassCastException occurs at the assignment.
        return (T) this;
    }

    protected void setCancelableFlag(boolean flag) {
        dialog.setCancelable(flag);
    }

    /**
     * 获取弹窗位置设置
     * @return 位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 获取弹窗动画样式
     * @return 样式，0表示不设置
     */
    protected int getWindowAnimations() {
        return 0;
    }

    /**
     * 获取弹窗内容布局
     * @return 布局资源id
     */
    protected abstract int getLayoutRes();

    /**
     * 初始化弹窗数据，由子类实现
     */
    protected abstract void initData();

    /**
     * 初始化ui和监听，由具体的子类实现
     */
    protected abstract void initViews();

    /**
     * 默认的点击回调方法
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * 处理弹窗内点击监听器
     * @param v 点击的view
     */
    protected abstract void handleClick(View v);

    public <T extends ContentDialog> T show() {
        try {
            // The show task is posted only for an Activity context that is not finishing now and
            // was not marked as finishing during build().
            if (context instanceof Activity && canShow) {
                // Posting defers the show to a later pass of the main thread's queue, after the
                // current work completes.
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).getWindow().getDecorView().post(new ShowDialogTask(this));
                }
            }
        } catch (Exception e) {

        }

        return (T) this;
    }

    public ContentDialog(Context context) {
        this.context = context;
        // The display is captured once, at construction, from the window service.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public void onBuilt() {
    }

    public final <T extends ContentDialog> T setOnDismissCallback(OnDismissCallback callback) {
        this.dismissCallback = callback;
        return (T) this;
    }

    public final <T extends ContentDialog> T setOnShowCallback(OnShowCallback callback) {
        this.showCallback = callback;
        return (T) this;
    }

    public final <T extends ContentDialog> T setOnClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
        return (T) this;
    }

    @Override
    public final void onDismiss() {
        // Forwards the window's dismiss notification to dismiss().
        dismiss();
    }

    public final void dismiss() {
        // Does nothing if build() has not yet created the window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnShowCallback {
        void onShow();
    }

    public interface OnDismissCallback {
        void onDismiss();
    }

    public interface OnClickCallback {
        void onClick(View view);
    }
}
