package unnamed;

import android.view.View;

/**
 * The cancel button of the privacy agreement view. It runs the model's optional negative listener,
 * then dismisses the owner.
 */
final class NegativeClickListener implements View.OnClickListener {

	public NegativeClickListener(PrivacyAgreementView p) {
		owner = p;
	}
	

	@Override
	public final void onClick(View v) {
		if (this.owner.model.negativeListener != null)
			this.owner.model.negativeListener.onClick(v);
		this.owner.dismiss();
	}

	private final PrivacyAgreementView owner; 

}
