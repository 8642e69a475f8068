package unnamed;

import android.content.Context;

import com.selvanex.teldedex.app.function.VideoEx;
import org.greenrobot.eventbus.EventBus;

/**
 * An eager singleton. openVideo passes the event's message to VideoEx, and the two page methods
 * post a new event object on the default EventBus for a subscriber to act on.
 */
public final class ModuleNavigatorImpl implements ModuleNavigator {

	private ModuleNavigatorImpl() {

	}

	@Override
	public void openVideo(Context context, ExportSizeEvent event) {
		// Only the message field of the event is used.
		VideoEx.openVideo(context, event.message);
	}

	@Override
	public void openSubPage() {
		EventBus.getDefault().post(new SubPageEvent());
	}

	@Override
	public void openAltPage() {
		EventBus.getDefault().post(new AltPageEvent());
	}

	public static final ModuleNavigator INSTANCE = (ModuleNavigator)new ModuleNavigatorImpl();

}
