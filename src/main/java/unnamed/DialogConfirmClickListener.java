package unnamed;

import android.view.View;

/**
 * Dismisses the held BottomDialog on any click, whichever view was clicked.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {

	public DialogConfirmClickListener(BottomDialog dialog) {
		this.dialog = dialog;
	}
	

	@Override
	public void onClick(View v) {
	      dialog.dismiss();
	}
	

	private final BottomDialog dialog;
}
