package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

/**
 * Opens boards by posting a BoardType on the default EventBus3; acting on it is left to BoardType
 * subscribers. Singleton via INSTANCE.
 */
public final class BoardNavigatorImpl implements BoardNavigator {
	
	private BoardNavigatorImpl() {
		
	}

	@Override
	public void openAudioBoard() {
		EventBus3.getDefault().post(BoardType.AUDIO);
	}

	@Override
	public void openClipBoard() {
		EventBus3.getDefault().post(BoardType.CLIP);
	}

	@Override
	public void openEffectBoard() {
		EventBus3.getDefault().post(BoardType.EFFECT);
	}

	@Override
	public void openFilterBoard() {
		EventBus3.getDefault().post(BoardType.FILTER);
	}

	@Override
	public void openThemeBoard() {
		EventBus3.getDefault().post(BoardType.THEME);
	}
	
	public static final BoardNavigator INSTANCE;

	static {
		BoardNavigatorImpl press = new BoardNavigatorImpl();
		INSTANCE = (BoardNavigator)press;
	}

}
