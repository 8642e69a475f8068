package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.solletor.videomakermaster.AppEffectCenterActivity;
import com.solletor.videomakermaster.MyStudioActivity;

public final class AppNavigatorImpl implements AppNavigator {

	private AppNavigatorImpl() {
		Log.i((String)"AppFunction", (String)"Create App Funtion");
	}
	

	/**
	 * Only mTODOCode is set on the model; its other fields keep their default values.
	 */
	@Override
	public void runTodo401(Activity context) {
		TODOParamModel param = new TODOParamModel();
		param.mTODOCode = 401;
		BizAppTodoActionManager.getInstance().executeTodo((Activity)context, param);
	}

	@Override
	public void runTodo442(Activity context) {
		TODOParamModel param = new TODOParamModel();
		param.mTODOCode = 442;
		BizAppTodoActionManager.getInstance().executeTodo((Activity)context, param);
	}

	@Override
	public void openEffectCenter(Activity context) {
		Activity activity = context;
		context.startActivity(new Intent(activity, AppEffectCenterActivity.class));
	}

	@Override
	public void openMyStudio(Activity context) {
		Activity mystudio = context;
		context.startActivity(new Intent(mystudio, MyStudioActivity.class));
	}

	/**
	 * Both navigator singletons must be ready here, since this forwards to
	 * ModuleNavigatorImpl.INSTANCE.
	 */
	@Override
	public void openProject(Activity context, ExportSizeEvent params) {
		ModuleNavigatorImpl.INSTANCE.openVideo(context, params);
	}

	public static final AppNavigator INSTANCE;

	static {
		// The constructor is private, so this is the only instance.
		AppNavigatorImpl navigator = new AppNavigatorImpl();
		INSTANCE = (AppNavigator)navigator;
	}
}
