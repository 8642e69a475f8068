package unnamed;

import android.view.View;

import com.selvanex.mobile.component.utils.click.ClickUtils;
import com.selvanex.mobile.component.utils.view.ViewClickUtils;

final class CloseClickListener2 implements ClickUtils.OnClickAction {
    private final DownloadProgressDialog2 dialog;

    public CloseClickListener2(DownloadProgressDialog2 downloadProgressDialog2) {
        dialog = downloadProgressDialog2;
    }

    @Override
    public final void onClick(Object obj) {
        ViewClickUtils.onViewClicked((View) obj);
        dialog.dismiss();
    }
}
