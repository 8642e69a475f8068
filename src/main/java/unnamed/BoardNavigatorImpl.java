/*
 * Opens editor boards by posting a BoardType constant on the default EventBus, so whichever
 * subscriber receives BoardType decides what opens. Nothing is returned, and nothing happens if no
 * subscriber is registered. It is a singleton built in the static initializer.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import org.greenrobot.eventbus.EventBus;

public final class BoardNavigatorImpl implements BoardNavigator {
	
	private BoardNavigatorImpl() {
		
	}

	/**
	 * Each method posts one fixed enum constant, so the same constant object reaches subscribers
	 * on every call.
	 */
	@Override
	public void openAudioBoard() {
		EventBus.getDefault().post(BoardType.AUDIO);
	}

	@Override
	public void openClipBoard() {
		EventBus.getDefault().post(BoardType.CLIP);
	}

	@Override
	public void openEffectBoard() {
		EventBus.getDefault().post(BoardType.EFFECT);
	}

	@Override
	public void openFilterBoard() {
		EventBus.getDefault().post(BoardType.FILTER);
	}

	@Override
	public void openThemeBoard() {
		EventBus.getDefault().post(BoardType.THEME);
	}
	
	public static final BoardNavigator INSTANCE;

	static {
		BoardNavigatorImpl press = new BoardNavigatorImpl();
		INSTANCE = (BoardNavigator)press;
	}

}
