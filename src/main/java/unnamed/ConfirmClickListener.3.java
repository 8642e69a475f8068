package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final VipOpenSuccessActivity activity;
    ConfirmClickListener(VipOpenSuccessActivity vipOpenSuccessActivity) {
        this.activity = vipOpenSuccessActivity;
    }
    
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only an edit caller gets the result code, which ActivityResultFragment checks to also
        // finish its host.
        if (VipOpenSuccessActivity.isOpenedFromEdit(this.activity)) {
            // result code that makes ActivityResultFragment finish its host activity
            this.activity.setResult(3438);
        }
        this.activity.onBackPressed();
    }
}
