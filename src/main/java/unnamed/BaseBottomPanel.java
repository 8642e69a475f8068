package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A bottom dialog built from a layout: the subclass names the layout, looks up its views in
 * initViews and sizes the dialog; show builds and shows it. Clicks the subclass routes to
 * onClick dismiss it unless the subclass handles them.
 */
public abstract class BaseBottomPanel extends BottomDialog.Builder implements View.OnClickListener {
    private View contentView;

    public BaseBottomPanel(FragmentActivity activity) {
        super(activity);
    }

    public abstract int getLayoutId();

    /** Looks up the views of the content; runs once, when the dialog is first built. */
    public abstract void initViews();

    public int getBackgroundColorId() {
        return R.color.white;
    }

    public int getDialogHeight() {
        return -1;
    }

    public int getThemeId() {
        return 0;
    }

    /** The inflated layout. */
    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }
        return contentView;
    }

    @Override
    public View createView() {
        View view = getContentView();
        initViews();
        return view;
    }

    @Override
    protected int getBackgroundColor() {
        return getBackgroundColorId();
    }

    @Override
    protected int getContentHeight() {
        return getDialogHeight();
    }

    @Override
    protected int getStyleRes() {
        return getThemeId();
    }

    @Override
    public void onClick(View v) {
    }

    public void show() {
        build();
    }
}
