/*
 * Defines the editor's top bar, a compound view that inflates a fixed layout holding back, draft,
 * publish, edit-lesson, undo and redo controls. The constructor reads three XML flags that decide
 * whether the back, publish and draft controls are shown, then binds a click handler to each of
 * the six controls. Every handler marks the view as clicked and forwards to the single
 * TitleListener, so nothing happens on a click until setTitleListener has been called. The setters
 * after the constructor only change appearance or enabled state and can be called any time after
 * construction.
 */
package com.selvanex.teldedex.editor.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ClickBinder;
import com.selvanex.teldedex.R;
import unnamed.TitleListener;
import unnamed.EditorViewAnimations;

public class EditorTitle extends RelativeLayout {
    private ImageButton backButton;
    private TextView draftView;
    /**
     * Public so callers can reach the publish label directly; its text is set in the constructor
     * and its colour by setPublishHighlighted.
     */
    public TextView publishView;
    public boolean enabled;

    public View getRedoView() {
        return redoButton;
    }

    public View getUndoView() {
        return undoButton;
    }

    public ImageButton redoButton;
    public ImageButton undoButton;
    public ImageView editLessonView;
    private boolean draftEnabled = true;
    private boolean shareEnabled = true;
    private boolean backEnabled = true;
    /**
     * Set only through setTitleListener; while it is null every click is silently dropped after
     * the click mark.
     */
    private TitleListener titleListener;



    public EditorTitle(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    public EditorTitle(Context context) {
        this(context, null);
    }

    /**
     * Every public constructor ends here; XML flags are read before inflation so the visibility
     * calls below see the final values, and each flag defaults to true when absent or when attrs
     * is null.
     */
    private EditorTitle(Context context, AttributeSet attrs, byte unused) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditorTitle);
            draftEnabled = a.getBoolean(R.styleable.EditorTitle_draftEnable, true);
            shareEnabled = a.getBoolean(R.styleable.EditorTitle_shareEnable, true);
            backEnabled = a.getBoolean(R.styleable.EditorTitle_backEnable, true);
            a.recycle();
        }
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.editor_title_layout, this, true);
        backButton = findViewById(R.id.editor_back_btn);
        draftView = findViewById(R.id.editor_draft);
        publishView = findViewById(R.id.editor_publish);
        editLessonView = findViewById(R.id.editor_edit_lesson);

        undoButton = findViewById(R.id.editor_undo_btn);
        redoButton = findViewById(R.id.editor_redo_btn);
        // A disabled control is set to GONE rather than INVISIBLE, so it takes no space in the
        // bar.
        backButton.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
        publishView.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        draftView.setVisibility(draftEnabled ? View.VISIBLE : View.GONE);
        publishView.setText(R.string.xiaoying_str_com_save_title);

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                // Casts the untyped callback argument and delegates to the View overload below,
                // where the real handling lives; the same pattern repeats in each binding.
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onBackClick();
                }
            }
        }, backButton);
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onDraftClick();
                }
            }
        }, draftView);
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onPublishClick();
                }
            }
        }, publishView);
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onEditLessonClick();
                }
            }
        }, editLessonView);

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onUndoClick();
                }

            }
        }, 300L, new View[]{undoButton});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onClick(Object view) {
                onClick((View) view);
            }

            public void onClick(View view) {
                EditorViewAnimations.markClicked(view);
                if (titleListener != null) {
                    titleListener.onRedoClick();
                }
            }
        }, 300L, new View[]{redoButton});

    }

    public final void setPublishHighlighted(boolean heighlighted) {
        // True picks the full colour resource and false its p50 variant, so the label stays
        // visible but dimmed.
        int resId = heighlighted ? R.color.color_ff5e13 : R.color.color_ff5e13_p50;
        publishView.setTextColor(getContext().getResources().getColor(resId));

    }

    public final void setUndoEnabled(boolean enabled) {
        // Alpha gives the visual cue and setEnabled blocks input; both are changed together so a
        // dimmed button never still reacts.
        undoButton.setAlpha(enabled ? 1.0f : 0.5f);
        undoButton.setEnabled(enabled);
    }

    public final void setRedoEnabled(boolean enabled) {
        redoButton.setAlpha(enabled ? 1.0f : 0.5f);
        redoButton.setEnabled(enabled);

    }


    public final void setDraftVisible(boolean visible) {
        // Guards against a layout that has no draft view; the same null check is not made in the
        // undo and redo setters.
        if (draftView != null) {
            draftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleListener(TitleListener listener) {
        titleListener = listener;
    }
}
