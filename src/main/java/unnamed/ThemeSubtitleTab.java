/*
 * Editor panel for changing the text of a theme's subtitles. The constructor inflates the layout,
 * wires the title input, buttons and subtitle list, and starts a keyboard-height watcher whose
 * callback lifts the edit panel (moveLayout) above the keyboard or hides it. setProject loads the
 * theme's subtitles into the adapter. Tapping a row pauses and seeks the player, records the
 * selected model and opens the edit panel with that model's text. Text edits, the OK button and
 * the done listener all go through updateSubtitleText. onActivate and onDeactivate switch the
 * timeline's theme mode, the player controls and the toolbar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.playback.ResourceHandle;

import java.util.HashMap;
import java.util.List;

public final class ThemeSubtitleTab extends EditorComponent {
    private View rootView;
    private RecyclerView subtitleList;
    private SubtitleTitleAdapter adapter;
    EditText titleInput;
    private int screenHeight;
    /**
     * Saved keyboard height, read from prefs in the constructor; 0 means none is known. The
     * callback below has a parameter with the same name that shadows this field, so the callback
     * leaves the field unchanged.
     */
    int keyboardHeight;
    RelativeLayout themeBottomBar;
    /**
     * Set by a row tap and then read by the text watcher, the OK button and the done listener, so
     * those paths expect a row to have been tapped first.
     */
    EngineSubtitleInfoModel selectedModel;
    int selectedPos;
    private RelativeLayout mainLayout;
    public KeyboardHeightWatcher panel;
    /**
     * Bottom margin of 8 dp, put back on the edit panel when the keyboard hides.
     */
    int bottomMarginPx;
    /**
     * When the keyboard shows, the panel's bottom margin becomes the reported height, e.g. a 300
     * px keyboard gives a 300 px margin so the panel sits just above it. When the keyboard hides,
     * the margin returns to bottomMarginPx and the bar replaces the panel.
     */
    private KeyboardHeightWatcher.KeyboardListener panelListener =
            new KeyboardHeightWatcher.KeyboardListener() {
                @Override
                public void onKeyboardChanged(int keyboardHeight, boolean isHardKbActive, boolean isForce, boolean isKeyboardShowing, boolean isShow) {
                    if (isShow) {
                        // A forced show leaves the layout as it is.
                        if (!isForce) {
                             FrameLayout.LayoutParams layoutParams =
                                   (FrameLayout.LayoutParams) moveLayout.getLayoutParams();
                             layoutParams.setMargins(0, 0, 0, keyboardHeight);
                             moveLayout.setLayoutParams(layoutParams);
                             moveLayout.setVisibility(View.VISIBLE);
                             themeBottomBar.setVisibility(View.GONE);
                         }
                    } else {
                        // While a hardware keyboard is active, a hide event keeps the panel
                        // visible.
                        if (!isHardKbActive) {
                             FrameLayout.LayoutParams layoutParams =
                                   (FrameLayout.LayoutParams) moveLayout.getLayoutParams();
                             layoutParams.setMargins(0, 0, 0, ThemeSubtitleTab.this.bottomMarginPx);
                             moveLayout.setLayoutParams(layoutParams);
                             moveLayout.requestLayout();
                             moveLayout.setVisibility(View.GONE);
                             themeBottomBar.setVisibility(View.VISIBLE);
                         }
                    }
                }
            };
    RelativeLayout moveLayout;

    public ThemeSubtitleTab(HashMap<Class, Object> eventDataMap) {
        super(eventDataMap);

        // context is used straight after super, so EditorComponent must already provide it.
        bottomMarginPx = DimenUtils.dpToPx(context, 8);
        // Inflated without a parent; createView hands out this same view.
        rootView = LayoutInflater.from(context).inflate(R.layout.editorx_theme_subtitle_layout, null);
        moveLayout = rootView.findViewById(R.id.move_layout);
        themeBottomBar = rootView.findViewById(R.id.theme_bottom_bar);

        mainLayout = rootView.findViewById(R.id.layout_main);
        ImageView btnDone = rootView.findViewById(R.id.btnDone);
        ImageView btnOk = rootView.findViewById(R.id.btn_title_ok);
        titleInput = rootView.findViewById(R.id.title_input);
        // Only the back key's ACTION_UP is consumed: it closes the panel without applying the
        // button steps. Every other key event returns false and passes on.
        titleInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                moveLayout.setVisibility(View.GONE);
                themeBottomBar.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Comparing with the model's text means setting the same text, as a row tap does,
                // triggers no update.
                if (!s.toString().equals(selectedModel.mText)) {
                    updateSubtitleText(s.toString(), selectedPos, selectedModel);
                }

            }


        });
        // Commits the input, then restores the bar and hides the keyboard, in the same order as
        // ThemeSubtitleDoneListener.
        btnOk.setOnClickListener(view -> {
            updateSubtitleText(titleInput.getText().toString(), selectedPos, selectedModel);
            moveLayout.setVisibility(View.GONE);
            themeBottomBar.setVisibility(View.VISIBLE);
            titleInput.clearFocus();
            KeyboardUtils.hideSoftInput(titleInput);
        });

        btnDone.setOnClickListener(view -> boardManager.closeBoard(BoardType.THEME_SUBTITLE));
        subtitleList = rootView.findViewById(R.id.theme_subtitle_list);
        subtitleList.setLayoutManager(new LinearLayoutManager(context));
        // The cast requires the component's context to be an Activity.
        adapter = new SubtitleTitleAdapter((Activity) context, (position, info) -> {
            Log.d("ThemeSubtitleTab", "onTitleItemClick pos=" + position);
            //show keyboard
            selectedModel = info;
            selectedPos = position;
            // The player is paused before its position is read, so the comparison below uses a
            // stable position.
            project.getResourceHandle().getPlayer().pause();
            int curPos = project.getResourceHandle().getPlayer().getCurrentPosition();
            int seekPos = info.getStartPos();
            // For back cover subtitles, the theme's back cover start is added to the start
            // position.
            if (info.getGroupType() == EngineSubtitleInfoModel.GroupType.BackCover) {
                seekPos += project.getEffectHandle().getThemeApi().getBackCoverStart();
            }
            // jump three quarters into the effect unless that passes the end
            int effectLen = info.getEffectLen();
            // Example: start 1000, length 2000 gives 2000*3/4 = 1500 and a seek to 2500 when the
            // total duration is 5000. With a total of 2400, the seek stays at 1000. A length of 0
            // or less skips the offset.
            if (effectLen > 0) {
                effectLen = effectLen * 3 / 4;
                int totalDuration = project.getEffectHandle().getDuration();
                if (seekPos + effectLen < totalDuration) {
                    seekPos += effectLen;
                }
            }
            // Seeks only when the target differs from the current position.
            if (curPos != seekPos) {
                project.getResourceHandle().getPlayer().seek(seekPos, ResourceHandle.Seek.Mode.TIME_LINE);
            }
            // With a saved height, the panel is placed above the keyboard before it opens. Without
            // one, the panel still opens at its current margin.
            if(keyboardHeight>0){
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) moveLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, keyboardHeight);
                moveLayout.setLayoutParams(layoutParams);
                moveLayout.setVisibility(View.VISIBLE);
                themeBottomBar.setVisibility(View.GONE);
            }
            moveLayout.setVisibility(View.VISIBLE);
            themeBottomBar.setVisibility(View.GONE);
            // Makes the input focusable, focuses it and asks the input method to show the
            // keyboard.
            titleInput.setFocusable(true);
            titleInput.setFocusableInTouchMode(true);
            titleInput.requestFocus();
            titleInput.findFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) titleInput.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(titleInput, 0);
            // The text watcher fires here, but since the text equals info.mText, no update runs.
            titleInput.setText(info.mText);
            titleInput.setFocusable(true);
            // Selects the whole text, so typing replaces it.
            titleInput.setSelection(0, titleInput.getText().length());

        });
        subtitleList.setAdapter(adapter);
        // Setting click listeners makes these layouts clickable, so taps on them are consumed and
        // do not reach views underneath.
        mainLayout.setOnClickListener(v -> {

        });
        themeBottomBar.setOnClickListener(v -> {

        });
        moveLayout.setOnClickListener(v -> {

        });

        screenHeight = ScreenUtils.getFullHeight(context);

        panel = new KeyboardHeightWatcher();
        // The listener is attached before watch starts, so the first keyboard callbacks are not
        // lost.
        panel.listener = panelListener;
        panel.watch(moveLayout.getContext(),rootView, screenHeight);
        IapAdPrefs.getInstance();
        // The default of 0 leaves keyboard placement to the watcher's callback until a height has
        // been saved.
        keyboardHeight= IapAdPrefs.getInt("keyboard_height",0);
    }

    /**
     * Runs only when the model has a state whose bubble text differs from text; otherwise nothing
     * changes. It sets the new text, clears the shadow and copies the text into the model. It then
     * refreshes the matching adapter row and gives the project a ModifyTitleOperate with the old
     * text and stream size.
     */
    final void updateSubtitleText(String text, int position, EngineSubtitleInfoModel model) {
        ScaleRotateViewState mScaleRotateViewState = model.state;
        if (mScaleRotateViewState != null && !TextUtils.equals(mScaleRotateViewState.getTextBubbleText(), text)) {
            mScaleRotateViewState.setTextBubbleText(text);
            mScaleRotateViewState.setShadowInfo(null);
            String oldText = model.mText;
            model.mText = mScaleRotateViewState.getTextBubbleText();
            String bubbleText = mScaleRotateViewState.getTextBubbleText();
            // The bounds check skips the row refresh when the list has fewer items than position,
            // for example after setProject replaced it.
            if (position < adapter.items.size()) {
                adapter.items.get(position).mText = bubbleText;
                adapter.notifyItemChanged(position);
            }
            VeMSize streamSize = project.getEffectHandle().getStreamSize();
            project.setEventListener(new ModifyTitleOperate(model, oldText, streamSize));
        }

    }


    /**
     * super runs first so that project is set before the subtitle list is read from the engine
     * data. The whole adapter list is then replaced and refreshed.
     */
    @Override
    public void setProject(ProjectHandle projectHandle) {
        super.setProject(projectHandle);

        List<EngineSubtitleInfoModel> subtitleInfo =
                project.getEffectHandle().getThemeApi().getSubtitleList(project.getResourceHandle().getEngineData());


        adapter.items = subtitleInfo;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new layout of the panel when the component resumes.
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    @Override
    public boolean canGoBack() {
        // Always reports that this component cannot go back.
        return false;
    }

    @Override
    public void onDeactivate(Object data) {
        // Reverses onActivate: theme mode off, player controls and toolbar shown.
        super.onDeactivate(data);
        timelineManager.setThemeMode(false);
        clipManager.setPlayerControlVisible(true);
        timelineManager.setToolbarVisible(true);
    }

    @Override
    public View createView() {
        // Returns the view built in the constructor, the same instance on every call.
        return rootView;
    }

    @Override
    public void onActivate() {
        // Turns theme mode on and hides the player controls and toolbar while the panel is active.
        super.onActivate();
        timelineManager.setThemeMode(true);
        clipManager.setPlayerControlVisible(false);
        timelineManager.setToolbarVisible(false);
    }
}
