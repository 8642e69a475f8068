package unnamed;

import android.content.Context;

/**
 * Opens a video from an export event, or either of two pages.
 */
public interface ModuleNavigator {
	
    void openVideo(Context context, ExportSizeEvent event);
    
	void openSubPage();
    
	void openAltPage();
    
}
