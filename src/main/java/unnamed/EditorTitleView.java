/*
 * A title bar for an editor screen. It inflates its layout, finds its buttons and binds each one
 * to a small callback class that forwards the click to whichever EditorTitleListener is set at
 * that moment. Visibility has two modes: second-back mode shows only the second-back button, and
 * normal mode shows the editing controls. updateVisibility recomputes all of these from
 * secondBackMode and draftSaveVisible on every change. Undo and redo can be hidden or dimmed on
 * their own, but the next mode update makes them visible again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class EditorTitleView extends RelativeLayout {
    // 标题监听接口
    public interface EditorTitleListener {
        void onBackClick();          // 返回按钮点击
        void onSecondBackClick();    // 二级返回按钮点击
        void onPublishClick();       // 保存按钮点击
        void onDraftClick();         // 草稿按钮点击
        void onUndoClick();          // 撤销按钮点击
        void onRedoClick();          // 重做按钮点击
        void onLessonClick();        // 课程按钮点击
    }

    public boolean titleEnabled;
    /**
     * The click callbacks read this on every click, so it can be set or replaced after
     * construction. While it is null, clicks only reach EditorViewAnimations.onViewClick.
     */
    public EditorTitleListener titleListener;

    // 基础控件
    public ImageButton backButton;
    public ImageButton secondBackButton;
    public AppCompatTextView draftButton;
    public AppCompatTextView publishButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public View lineView;
    public ImageView lessonView;
    /**
     * Both flags start true and are read only in the constructor, so the back and draft buttons
     * start visible.
     */
    private boolean draftVisible = true;
    private boolean backVisible = true;
    private volatile boolean secondBackMode = false;
    public View draftSaveLayout;  // 草稿保存布局
    /**
     * Remembered so that leaving second-back mode restores the draft/save layout to the last
     * requested state.
     */
    private volatile boolean draftSaveVisible = true;

    public EditorTitleView(Context context) {
        super(context, null, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.editorx_title_view_layout, this, true);

        backButton = findViewById(R.id.editor_back_btn);
        secondBackButton = findViewById(R.id.ib_second_back);
        draftButton = findViewById(R.id.editor_draft);
        publishButton = findViewById(R.id.editor_publish);
        undoButton = findViewById(R.id.editor_undo_btn);
        redoButton = findViewById(R.id.editor_redo_btn);
        lineView = findViewById(R.id.v_line);
        lessonView = (ImageView) findViewById(R.id.iv_editor_lesson);
        ClickBinder.bindClick(new LessonClickListener(this), lessonView);

        // 处理可见性
        backButton.setVisibility(backVisible ? VISIBLE : GONE);
        // Until updateVisibility first runs, the second-back button, lesson icon, line and
        // draft/save layout keep the visibility the inflated layout gives them.
        draftButton.setVisibility(draftVisible ? VISIBLE : GONE);
        publishButton.setText(R.string.xiaoying_str_com_save_title);  // 设置保存按钮文本
        draftSaveLayout = findViewById(R.id.llDraftSave);  // 获取草稿保存布局

        // 设置点击事件
        ClickBinder.bindClick(new EditorTitleBackListener(this), backButton);
        ClickBinder.bindClick(new SecondBackClickListener(this), secondBackButton);
        ClickBinder.bindClick(new DraftClickListener(this), draftButton);
        ClickBinder.bindClick(new PublishClickListener(this), publishButton);
        // Undo and redo are bound with a 300 ms interval, while the other buttons use plain
        // bindClick.
        ClickBinder.bindClickWithInterval(new UndoClickListener(this), 300L, undoButton);
        ClickBinder.bindClickWithInterval(new RedoClickListener(this), 300L, redoButton);
    }

    // 更新可见性的核心方法
    private void updateVisibility() {
        // Normal mode makes undo and redo visible without checking setUndoRedoVisible, so any mode
        // change cancels an earlier hide.
        if (secondBackMode) {
            // 二级返回模式：显示二级返回，隐藏所有其他控件
            secondBackButton.setVisibility(VISIBLE);
            backButton.setVisibility(GONE);
            undoButton.setVisibility(GONE);
            redoButton.setVisibility(GONE);
            lessonView.setVisibility(GONE);  // 隐藏课程图标
            lineView.setVisibility(GONE);    // 隐藏分割线
            draftSaveLayout.setVisibility(GONE);  // 隐藏草稿保存布局
        } else {
            // 普通模式：显示编辑控件
            secondBackButton.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
            undoButton.setVisibility(VISIBLE);
            redoButton.setVisibility(VISIBLE);
            lessonView.setVisibility(VISIBLE);  // 显示课程图标
            lineView.setVisibility(VISIBLE);    // 显示分割线
            draftSaveLayout.setVisibility(draftSaveVisible ? VISIBLE : GONE);  // 显示/隐藏草稿保存布局
        }
    }

    // 设置Undo/Redo可见性
    public final void setUndoRedoVisible(boolean visible) {
        undoButton.setVisibility(visible ? VISIBLE : GONE);
        redoButton.setVisibility(visible ? VISIBLE : GONE);
    }

    // 设置Undo可用状态
    public final void setUndoEnabled(boolean enabled) {
        // A disabled button is dimmed to half opacity and also stops taking clicks.
        undoButton.setAlpha(enabled ? 1.0F : 0.5F);
        undoButton.setEnabled(enabled);
    }

    // 设置Redo可用状态
    public final void setRedoEnabled(boolean enabled) {
        redoButton.setAlpha(enabled ? 1.0F : 0.5F);
        redoButton.setEnabled(enabled);
    }

    public final void setSecondBackMode(boolean enabled) {
        // Holds the view's monitor while the flag changes and every dependent control is updated.
        synchronized (this) {
            secondBackMode = enabled;
            updateVisibility();  // 统一处理所有依赖组件
        }
    }

    // 控制草稿保存布局的显示/隐藏
    public final void setDraftAndSaveVisible(boolean visible) {
        draftSaveVisible = visible;
        // In second-back mode the layout stays hidden, and the new value only shows once that mode
        // is switched off. In normal mode this call also resets undo and redo to visible.
        updateVisibility();
    }

    public final void setTitleListener(EditorTitleListener listener) {
        titleListener = listener;
    }
}
