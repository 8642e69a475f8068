package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.home8.template.ui.TemplateDetailAct;

/**
 * Forwards any click to TemplateDetailAct.onUseClick for the held activity; the clicked view
 * is ignored.
 */
public final class TemplateSecondaryClickListener implements View.OnClickListener {

	public TemplateSecondaryClickListener(TemplateDetailAct activity) {
		this.activity = activity;
	}
	

	@Override
	public void onClick(View v) {
		
		TemplateDetailAct.onUseClick((TemplateDetailAct)activity);
	}
	

	private final TemplateDetailAct activity;

}
