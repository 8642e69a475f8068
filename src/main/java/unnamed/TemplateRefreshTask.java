package unnamed;

import com.selvanex.teldedex.app.home8.template.ui.TemplateDetailAct;

/**
 * Selects page index of the given template detail activity when run, with both values fixed at
 * construction.
 */
public final class TemplateRefreshTask implements Runnable {

	public TemplateRefreshTask(TemplateDetailAct activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		
		TemplateDetailAct.selectPage(activity, index);
	}
	

	private final int index;
	private final TemplateDetailAct activity;

}
