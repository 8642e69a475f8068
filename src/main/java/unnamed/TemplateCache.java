package unnamed;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.List;

/**
 * A process-wide holder for the chosen template id, its template list and source tab.
 */
public class TemplateCache {

	public String templateId; 
	public List<QETemplateInfo> templates;
	/** The list tab the templates were chosen from. */
	public String tab;

	private static TemplateCache instance;

	/**
	 * The whole check runs under the class lock, so each call synchronizes, but only one instance
	 * is ever created.
	 */
	public static TemplateCache getInstance() {
		synchronized (TemplateCache.class) {
			if (instance == null) {
				TemplateCache cache = new TemplateCache();
				instance = cache;
			}
			return instance;
		}
	}
	
}
