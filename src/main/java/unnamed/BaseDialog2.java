package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A bottom dialog described by a layout and a few hooks. The content view is inflated on first
 * use (after the subclass constructor has run), then the bind hooks run once. Showing builds a
 * BottomDialog from the hooks; each hook is known under several names, and each default passes
 * on to the next so the one a dialog overrides is used.
 */
public abstract class BaseDialog2 extends BottomDialog.Builder implements View.OnClickListener {
    private View contentView;

    public BaseDialog2(FragmentActivity activity) {
        super(activity);
    }

    // ---- content ----

    protected int getLayoutId() { return getLayoutRes(); }
    protected int getLayoutRes() { return 0; }

    protected void bindViews() { }
    protected void initViews() { }
    protected void initWidget() { }
    protected void setupViews() { }
    protected void bindEvents() { }

    private View ensureView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null, false);
            bindViews();
            initViews();
            initWidget();
            setupViews();
            bindEvents();
        }
        return contentView;
    }

    @Override
    public View createView() { return ensureView(); }

    public View getContentView() { return ensureView(); }
    public View getRootView() { return ensureView(); }
    public View getView() { return ensureView(); }
    public View getDialogView() { return ensureView(); }

    public Context getContext() {
        return activity;
    }

    public Resources getRes() {
        return activity.getResources();
    }

    @Override
    public void onClick(View view) {
    }

    // ---- appearance, passed on to BottomDialog ----

    @Override
    protected int getBackgroundColor() { return getBackgroundRes(); }
    protected int getBackgroundRes() { return getBgColorRes(); }
    protected int getBgColorRes() { return R.color.white; }

    @Override
    protected int getStyleRes() { return getAnimationStyle(); }
    protected int getAnimationStyle() { return getWindowAnimations(); }
    protected int getWindowAnimations() { return getAnimStyle(); }
    protected int getAnimStyle() { return 0; }

    @Override
    protected int getContentHeight() { return getHeight(); }
    protected int getHeight() { return getDialogHeight(); }
    protected int getDialogHeight() { return -1; }

    @Override
    protected int getLeftMargin() { return getMarginStart(); }
    protected int getMarginStart() { return getMarginLeft(); }
    protected int getMarginLeft() { return getStartMargin(); }
    protected int getStartMargin() { return -1; }

    @Override
    protected int getRightMargin() { return getMarginEnd(); }
    protected int getMarginEnd() { return getMarginRight(); }
    protected int getMarginRight() { return -1; }

    @Override
    protected int getBottomMargin() { return getMarginBottom(); }
    protected int getMarginBottom() { return -1; }

    /** The dialog sits at the bottom; a top margin or width does not change its layout. */
    protected int getMarginTop() { return getTopMargin(); }
    protected int getTopMargin() { return 0; }
    protected int getWidth() { return -1; }

    // ---- showing ----

    public BottomDialog onShow() {
        return build();
    }

    public void show() {
        onShow();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Closes the dialog after its main action. */
    public void submit() {
        dismissDialog();
    }
}
