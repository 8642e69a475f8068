package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.home8.template.ui.TemplateDetailAct;

/**
 * Forwards any click to TemplateDetailAct.onCloseClick; the clicked view is ignored.
 */
public final class TemplatePrimaryClickListener implements View.OnClickListener {

	public TemplatePrimaryClickListener(TemplateDetailAct activity) {
		this.activity = activity;
	}
	

	@Override
	public void onClick(View v) {
		
		TemplateDetailAct.onCloseClick(activity);
	}
	

	private final TemplateDetailAct activity;

}
