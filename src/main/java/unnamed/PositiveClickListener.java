package unnamed;

import android.view.View;

/**
 * The confirm button of the privacy agreement view. It copies the owner's callback onto the dialog
 * before running the optional positive listener and dismissing.
 */
final class PositiveClickListener implements View.OnClickListener {


	@Override
	public final void onClick(View v) {
		// The callback must be set before dismiss() runs, so the dialog has it at close.
		this.owner.dialog.dismissCallback = this.owner.callback;
		if (this.owner.model.positiveListener != null)
			this.owner.model.positiveListener.onClick(v);
		this.owner.dismiss();
	}
	

	public PositiveClickListener(PrivacyAgreementView p) {
		owner = p;
	}

	private final PrivacyAgreementView owner; 

}
