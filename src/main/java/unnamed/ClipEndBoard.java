/*
 * Edits the closing title text of the timeline's last clip. setProject takes the first effect that
 * getEffectList returns for that clip with argument 3 and puts its text into the input. Each edit
 * then executes a TextBubbleEffectInfo on the project, reads the position back from the
 * storyboard, stores the position and the new text in the effect's state when a position comes
 * back, and points the layout manager at that position. The constructor raises the soft keyboard
 * after 100 ms and lets a KeyboardHeightWatcher move the input panel with it. Confirm, pause,
 * hasUnsavedChanges and a user-driven keyboard hide each reset the layout manager and close the
 * CLIP_END board.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.effect.text.TextEffectQuery;
import com.selvanex.mobile.engine.effect.text.TextEffectUpdater;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 片尾效果面板
 */
public final class ClipEndBoard
		extends EditorComponent {

	View rootView;
	private EditText titleInput;
	private ImageView confirmButton;
	RelativeLayout moveLayout;
	/**
	 * Keyboard height saved under the preference key "keyboard_height", or 0 when none is stored;
	 * it decides which of the two startup paths the constructor takes.
	 */
	private int keyboardHeight;
	/**
	 * Bottom margin of 8 dp in pixels, which moveLayout gets back whenever the keyboard hides.
	 */
	int bottomMargin;
	public KeyboardHeightWatcher keyboardPanel;
	/**
	 * Value from ScreenUtils.getFullHeight, passed to KeyboardHeightWatcher.watch.
	 */
	int navBarHeight;
	/**
	 * Index of the last clip, set in setProject; it is -1 when the clip list is empty.
	 */
	int clipIndex;
	/**
	 * Effect being edited. While it is null, text edits change nothing in the project.
	 */
	EffectDataModel effectModel;
	ProjectHandle project5;

	public ClipEndBoard(HashMap<Class, Object> depend) {
		super(depend);

		bottomMargin = DimenUtils.dpToPx(context, 8);

		// Inflated without a parent; createView hands this view to the board host.
		rootView = LayoutInflater.from(context).inflate(R.layout.editorx_clip_end_layout, null);
		moveLayout = rootView.findViewById(R.id.move_layout);
		titleInput = rootView.findViewById(R.id.title_input);
		confirmButton = rootView.findViewById(R.id.btn_title_ok);
		// Releasing the back key inside the input only hides the keyboard and consumes the event.
		titleInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
					hideKeyboard();
					return true;
				}
				return false;
			}
		});
		titleInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Trimmed input. Empty or whitespace-only text falls back to the default title
				// string, so typing "  " applies the default title rather than a blank one.
				String subtitleVal = s.toString().trim();
				if (TextUtils.isEmpty(subtitleVal)) {
					subtitleVal = context.getString(R.string.viva_subtitle_default_title);
				}

				if (effectModel != null) {
					// The command carries the new text and the bubble's current text, and it runs
					// before the position is read back.
					TextBubbleEffectInfo effectInfo = new TextBubbleEffectInfo(clipIndex, effectModel.groupId,
							effectModel, subtitleVal, effectModel.getScaleRotateViewState().getTextBubbleText());
					project5.execute(effectInfo);
					// Position read after the update. When it is null, the stored position, the
					// bubble text and the effect are left as they were, but the layout manager is
					// still retargeted.
					EffectPosInfo effectPos = TextEffectQuery.getPosInfo(project5.getResourceHandle().getStoryboard());
					EffectPosInfo oldEffectPosInfo = effectModel.getScaleRotateViewState().mEffectPosInfo;
					if (effectPos != null) {
						oldEffectPosInfo.save(effectPos);
						effectModel.getScaleRotateViewState().mTextBubbleInfo.setText(subtitleVal);
						// Pushes the model's updated state to the effect at the model's effect
						// path in the storyboard.
						TextEffectUpdater.updateEffect(effectModel.getScaleRotateViewState(), effectModel.getEffectPath(),
								project5.getResourceHandle().getStoryboard());
					}

					layoutManager.setTarget(effectModel.getScaleRotateViewState().mEffectPosInfo);
				}
			}
		});

		// Setting even a no-op click listener makes moveLayout clickable, so taps on the panel are
		// consumed instead of reaching views behind it.
		moveLayout.setOnClickListener(ClipEndMoveClickBlocker.INSTANCE);
		ClickBinder.bind(new CloseBoardCallback(this), confirmButton);

		// Every close path in this class sets LOCATION mode again.
		layoutManager.setMode(FakeLayerApi.EditMode.SELECT_NO_ACTION);
		navBarHeight = ScreenUtils.getFullHeight(context);
		keyboardHeight = IapAdPrefs.getInstance().getInt("keyboard_height", 0);
		keyboardPanel = new KeyboardHeightWatcher();
		// keyboardListener is already set here: field initializers run after super(depend) returns
		// and before the rest of this body.
		keyboardPanel.listener = keyboardListener;
		// With a known height, the bottom margin is reserved at once, and watching starts only
		// after the delayed keyboard show, with autoClose on. With height 0, watching starts
		// immediately with autoClose off, and the keyboard is shown after the delay.
		if (keyboardHeight > 0) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moveLayout.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, keyboardHeight);
			moveLayout.setLayoutParams(layoutParams);
			rootView.requestLayout();
			keyboardPanel.autoClose = true;
			moveLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					titleInput.setFocusable(true);
					titleInput.setFocusableInTouchMode(true);
					titleInput.requestFocus();
					titleInput.findFocus();
					InputMethodManager inputManager =
							(InputMethodManager) titleInput.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(titleInput, 0);
					keyboardPanel.watch(moveLayout.getContext(), rootView, navBarHeight);
				}
			}, 100);
		} else {
			keyboardPanel.autoClose = false;
			keyboardPanel.watch(moveLayout.getContext(), rootView, navBarHeight);
			moveLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					titleInput.setFocusable(true);
					titleInput.setFocusableInTouchMode(true);
					titleInput.requestFocus();
					titleInput.findFocus();
					InputMethodManager inputManager =
							(InputMethodManager) titleInput.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(titleInput, 0);
				}
			}, 100);
		}
		// The title's draft and save stay hidden while this board exists. release() shows them again.
		clipManager.setEnabled(false);
	}

	/**
	 * Only a switchToEmoji report with autoClose off makes the margin follow the reported height.
	 * A hide without switchToEmoji restores bottomMargin, and if userOp is set it also resets the
	 * layout manager and closes the board. A show without switchToEmoji does nothing here.
	 */
	private KeyboardHeightWatcher.KeyboardListener keyboardListener =
			new KeyboardHeightWatcher.KeyboardListener() {
				@Override
				public void onKeyboardChanged(int kbHeight, boolean show, boolean autoClose, boolean userOp,
				                              boolean switchToEmoji) {

					if (switchToEmoji) {
						if (!autoClose) {
							FrameLayout.LayoutParams layoutParams =
									(FrameLayout.LayoutParams) moveLayout.getLayoutParams();
							layoutParams.setMargins(0, 0, 0, kbHeight);
							moveLayout.setLayoutParams(layoutParams);
						}
					} else if (!show) {
						FrameLayout.LayoutParams layoutParams =
								(FrameLayout.LayoutParams) moveLayout.getLayoutParams();
						layoutParams.setMargins(0, 0, 0, bottomMargin);
						moveLayout.setLayoutParams(layoutParams);
						moveLayout.requestLayout();
						if (userOp) {
							layoutManager.setTarget(null);
							layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
							boardManager.closeBoard(BoardType.CLIP_END);
						}
					}
				}
			};

	@Override
	public final void setProject(ProjectHandle project) {
		super.setProject(project);
		project5 = project;

		// An empty clip list gives -1, which is passed on to getEffectList unchanged.
		clipIndex = project.getTimeline().getClipList().size() - 1;

		List<EffectDataModel> effectModels = project5.getClipHandle().getEffectList(clipIndex, 3);
		titleInput.setHint(context.getString(R.string.viva_subtitle_default_title));

		// Only the first effect is edited. If its text equals the default text, the field stays
		// empty and shows the hint. Otherwise the text is shown fully selected, and because
		// effectModel is already assigned, this setText fires the watcher and re-applies the text
		// to the project.
		if (effectModels != null && effectModels.size() != 0) {
			effectModel = effectModels.get(0);
			if (TextUtils.equals(effectModel.getScaleRotateViewState().getTextBubbleText(),
					effectModel.getScaleRotateViewState().getTextBubbleDftText())) {
				titleInput.setHint(context.getString(R.string.viva_subtitle_default_title));
			} else {
				titleInput.setText(effectModel.getScaleRotateViewState().getTextBubbleText());
				if (effectModel.getScaleRotateViewState().getTextBubbleText() != null) {
					titleInput.setSelection(0,
							effectModel.getScaleRotateViewState().getTextBubbleText().length());
				}
			}
		}

		// effectModel is never cleared, so an effect from an earlier setProject call also passes
		// this check.
		if (effectModel != null && effectModel.getScaleRotateViewState() != null) {
			layoutManager.setTarget(effectModel.getScaleRotateViewState().mEffectPosInfo);
		}
	}

	@Override
	public final View createView() {
		return rootView;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}

	@Override
	public boolean hasUnsavedChanges() {
		layoutManager.setTarget(null);
		layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
		boardManager.closeBoard(BoardType.CLIP_END);
		return true;
	}

	/**
	 * Shared by the back key, onPause and CloseBoardCallback.
	 */
	final void hideKeyboard() {
		titleInput.clearFocus();
		KeyboardUtils.hideSoftInput(titleInput);
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
		layoutManager.setTarget(null);
		layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
		boardManager.closeBoard(BoardType.CLIP_END);
	}

	@Override
	public final void onDeactivate(Object state) {
		super.onDeactivate(state);
		timelineManager.setVisible(false);
		clipManager.setClipListVisible(true);
	}

	@Override
	public void release() {
		super.release();
		// clipManager is null-checked only here.
		if (clipManager != null) {
			clipManager.setEnabled(true);
		}
	}

	@Override
	public void onActivate() {
		super.onActivate();
		timelineManager.setVisible(true);
		clipManager.setClipListVisible(false);
	}
}
