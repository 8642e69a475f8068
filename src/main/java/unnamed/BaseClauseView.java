/*
 * Base frame-layout view for a clause dialog that holds a presenter, an AlertDialog, and config
 * and dismiss listeners set by callers. Its main logic decides whether a clause TextView is shown,
 * using app config and a shared status code, and makes a shown clause scrollable.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseClauseView extends FrameLayout implements View.OnClickListener {

    protected BaseClauseView() {
        super(null);
    }

    public void setConfigListener(ClauseConfigListener configListener) {
        this.configListener = configListener;
    }

    protected ClauseConfigListener configListener;

    private DialogInterface.OnDismissListener dismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public String getGoodId() {
        return presenter.getGoodId();
    }

    /**
     * Refreshes app config before reading it. When a clause is required, the text shows only for
     * status -1; otherwise it shows for 0 or -1. For example, status 0 hides it when required but
     * shows it when not, and any other status hides it in both cases.
     */
    protected void setClauseVisibility(TextView viewToConfig) {

        AppConfigUtil.refresh();
        final boolean isRequired = AppConfigUtil.isClauseRequired();

        final int clauseStatus = VipStatusCodes.clauseStatus;

        if (isRequired) {
            if (clauseStatus != -1) {
                viewToConfig.setVisibility(View.GONE);
                return;
            }
        } else {
            if (clauseStatus != 0 && clauseStatus != -1) {
                viewToConfig.setVisibility(View.GONE);
                return;
            }
        }

        viewToConfig.setVisibility(View.VISIBLE);
        setClauseScrollable(viewToConfig);

    }

    private void setClauseScrollable(TextView viewToConfig) {
        viewToConfig.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    protected Activity getActivityContext() {
        return (Activity) getContext();
    }

    protected ClausePresenter presenter;
    public AlertDialog dialog;

    @Override
    public void onClick(View v) {

    }
}
