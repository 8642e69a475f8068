/*
 * Provides a text editing panel for a kit text effect, with an EditText whose every change is
 * pushed into the effect model and sent to the project engine. A change writes the trimmed text
 * into the model's ScaleRotateViewState, pauses the resource handle and checks the font against
 * the stream size. It then executes a TextBubbleAction, retargets the scale-rotate controller and
 * seeks to targetIndex. The panel closes either through the finish button or when
 * KitTextKeyboardLayoutListener sees the keyboard drop. Both paths hide the panel, restore the
 * mini progress controls, detach listeners and log the edit if the text changed. Callers must set
 * editorService, and effectModel for edits to apply, through the public fields before the user
 * types or closes.
 */
package com.selvanex.teldedex.editorx.board.kit.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.biz.text.FontChecker;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.util.TtidUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;

import java.util.HashMap;

import unnamed.AppContextProvider;
import unnamed.IapAdPrefs;
import unnamed.KeyboardUtils;
import unnamed.KitTextHost;
import com.selvanex.teldedex.R;
import unnamed.TextBubbleAction;

public class KitTextKeyboardView extends FrameLayout {
    public EditText editText;
    /**
     * Host that supplies the project, mini progress, scale-rotate controller and seeking; most
     * methods here call it without a null check.
     */
    public KitTextHost editorService;
    private ImageView finishButton;
    public LinearLayout keyboardLayout;
    /**
     * Whatever listener is stored here is what detachListeners removes from the view tree.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Text from before editing; on close it is compared with the EditText's text to decide whether
     * to log a subtitle change.
     */
    public String lastText;
    /**
     * Position passed to seekTo after each text change and after each successful TextBubbleAction.
     */
    public int targetIndex;

    public KitTextKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IapAdPrefs.getInstance();
        // Defaults to 0 when no height has been saved yet; the layout listener overwrites it once
        // the keyboard is seen.
        keyboardHeight = IapAdPrefs.getInt("keyboard_height", 0);
        LayoutInflater.from(context).inflate(R.layout.editorx_layout_kit_text_keyboard, this, true);
        this.keyboardLayout = findViewById(R.id.layout_keyboard);
        this.editText = findViewById(R.id.et_edit);
        this.finishButton = findViewById(R.id.iv_finish);
        /* 将编辑框的内容和引擎数据同步 */
        this.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void afterTextChanged(Editable editable) {
                // With no effect model, the edit only triggers the seek below and nothing is sent
                // to the engine.
                if (KitTextKeyboardView.this.effectModel != null) {
                    KitTextKeyboardView.this.effectModel.getScaleRotateViewState().setTextBubbleText(editable.toString().trim());
                    String editedText = editable.toString();
                    EffectDataModel effectDataModel = KitTextKeyboardView.this.effectModel;
                    if (effectDataModel != null && effectDataModel.getScaleRotateViewState() != null) {
                        ScaleRotateViewState scaleRotateViewState = KitTextKeyboardView.this.effectModel.getScaleRotateViewState();
                        if (scaleRotateViewState != null) {
                            scaleRotateViewState.setTextBubbleText(editedText.trim());
                            TextBubbleAction.TextAction textAction = TextBubbleAction.TextAction.TEXT_EDITOR;
                            // Paused before the action executes, so playback does not run while
                            // the text effect is rebuilt.
                            KitTextKeyboardView.this.editorService.getProject().getResourceHandle().pause();
                            if (scaleRotateViewState != null) {
                                scaleRotateViewState.setTextBubbleText(scaleRotateViewState.getTextBubbleText());
                                VeMSize streamSize = KitTextKeyboardView.this.editorService.getProject().getEffectHandle().getStreamSize();
                                // Fonts are checked against the current stream size after the new
                                // text is set, before the action captures the state.
                                FontChecker.checkFont(scaleRotateViewState, scaleRotateViewState.mStylePath, streamSize);
                            }
                            KitTextKeyboardView.this.effectModel.setScaleRotateViewState(scaleRotateViewState);
                            // The effect's current index is looked up by the model's unique id, so
                            // the action targets the right effect even if indexes shifted.
                            TextBubbleAction textBubbleAction = new TextBubbleAction(KitTextKeyboardView.this.editorService.getProject().getEffectApi().getEffectIndex(KitTextKeyboardView.this.effectModel.getUniqueId(), 3), textAction, KitTextKeyboardView.this.effectModel, KitTextKeyboardView.this.effectModel.getScaleRotateViewState().mTextBubbleInfo.getDftTextBubble(), null);
                            // The outcome is also delivered to engineCallback, which seeks again
                            // when the action succeeds.
                            KitTextKeyboardView.this.editorService.getProject().execute(textBubbleAction);
                            // Moves the on-screen scale-rotate frame to the updated position info
                            // so it matches the re-rendered text.
                            KitTextKeyboardView.this.editorService.getScaleRotateController().setTarget(scaleRotateViewState.mEffectPosInfo);
                        }
                    }
                }
                // Seeks even when no effect model is set, as long as a host exists.
                if (KitTextKeyboardView.this.editorService != null) {
                    KitTextKeyboardView.this.editorService.seekTo(KitTextKeyboardView.this.targetIndex);
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int afterCount) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int beforeCount, int count) {
            }
        });
        // 拦截回车键
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes only actions that come with an Enter key event. IME actions without a
                // key event return false, so their default handling still runs.
                return keyEvent != null && keyEvent.getKeyCode() == 66;
            }
        });
        // Mirrors the layout listener's close path, and also clears focus and hides the soft input
        // itself.
        this.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                KitTextKeyboardView.this.setVisibility(View.GONE);
                KitTextKeyboardView keyboardView = KitTextKeyboardView.this;
                keyboardView.editText.clearFocus();
                KeyboardUtils.hideSoftInput(keyboardView.editText);
                keyboardView.editorService.getMiniProgress().setPlayVisible(true);
                keyboardView.editorService.getMiniProgress().setProgressVisible(true);
                KitTextKeyboardView.this.detachListeners();
                if (!TextUtils.isEmpty(lastText)) {
                    if (!lastText.equals(editText.getText().toString())) {
                        XytInfo hostInfo = XytManager.getXytInfo(effectModel.getEffectPath());
                        if (hostInfo != null) {
                            String ttid = TtidUtils.formatTtid(hostInfo.ttidLong);
                            String title = hostInfo.title;
                            AppContextProvider.getInstance().getApplicationContext();
                            HashMap map = new HashMap();
                            map.put("ttid", ttid);
                            map.put("name", title);
                            Log.d("kitdev", "recordKitSubtitleChange() called with: ttid = [" + ttid + "], name = [" + title + "]");
                        }
                    }
                }
            }
        });
    }

    /**
     * Both removals happen only when the host has a project. With a null project the layout
     * listener stays attached. editorService must already be set or this throws.
     */
    public final void detachListeners() {
        if (this.editorService.getProject() != null) {
            this.editorService.getProject().removeObserver(this.engineCallback);
            getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    /**
     * Set to true by the layout listener once the keyboard is seen open; until then
     * keyboard-hidden passes are ignored.
     */
    public boolean needChangeLayout;
    public EffectDataModel effectModel;
    public int keyboardHeight;
    /**
     * Field initializers run right after super() and before the constructor body, so the context
     * is already available here.
     */
    int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    /**
     * Project observer that ignores failed results and, for successful TextBubbleAction results,
     * seeks back to targetIndex; detachListeners removes it from the project.
     */
    public ProjectStateListener engineCallback = new ProjectStateListener() {
        @Override
        public final void onOperationResult(ClipModifyResult result) {
            if (!result.success()) {
                return;
            }
            if ((result instanceof TextBubbleAction) && KitTextKeyboardView.this.editorService != null) {
                KitTextKeyboardView.this.editorService.seekTo(KitTextKeyboardView.this.targetIndex);
            }
        }
    };

}
