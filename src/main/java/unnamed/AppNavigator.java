package unnamed;

import android.app.Activity;

/**
 * App-level navigation; AppNavigatorImpl.INSTANCE implements it, and openProject delegates to
 * ModuleNavigator.
 */
public interface AppNavigator {
	
    void openProject(Activity context, ExportSizeEvent params);
    
	void runTodo401(Activity activity);

	void runTodo442(Activity activity);

	void openEffectCenter(Activity activity);

	void openMyStudio(Activity activity);

}
