/*
 * Forwards a main-button click to the dialog's mainClickListener if one is set; unlike the sub
 * button, it does not dismiss the dialog itself.
 */
package unnamed;

import android.view.View;

final class WatermarkMainClickListener implements View.OnClickListener
{
	private final WatermarkDialog dialog;

	public WatermarkMainClickListener( WatermarkDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View view )
	{
		View.OnClickListener onClickListener = this.dialog.mainClickListener;

		if( onClickListener != null )
		{
			onClickListener.onClick( view );
		}
	}
}
