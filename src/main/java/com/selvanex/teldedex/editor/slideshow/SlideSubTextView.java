/*
 * Shows an editable list of text items inside a panel that can be hidden. The constructor inflates
 * the layout, makes a tap area hide the panel, and backs the list with a SlideSubTextAdapter.
 * hide() clears the shown flag at once and sets visibility to GONE only when the hide animation
 * ends. EditDialogListener applies a text-input dialog result to the adapter row it was created
 * for, then forwards the changed info to the registered TextAnimationListener.
 */
package com.selvanex.teldedex.editor.slideshow;

import teldedex.engine.base.QTextAnimationInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnimConstants;
import unnamed.TextInputDialog;
import com.selvanex.teldedex.R;
import unnamed.TextAnimationListener;
import unnamed.SlideSubTextAdapter;
import unnamed.EditorViewAnimations;

public class SlideSubTextView extends RelativeLayout {

    RecyclerView titleList;
    SlideSubTextAdapter adapter;
    private View hideLayout;
    List<QTextAnimationInfo> textInfos = new ArrayList<>();
    View emptyTipView;
    boolean shown;
    /**
     * Optional; every use below checks it for null first.
     */
    TextAnimationListener textEditCallback;

    public SlideSubTextView(Context context , AttributeSet attributeSet){
        this(context , attributeSet, 0);
    }

    private SlideSubTextView(Context context , AttributeSet attributeSet, int i){
        super(context, attributeSet , i);

        // Attaching to this layout (true) is what lets the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.editor_subtext_edit_view_layout , this , true);
        emptyTipView = findViewById(R.id.txtview_empty_titles_tip);

        hideLayout = findViewById(R.id.layout_2lev_hide);

        hideLayout.setOnClickListener(v -> hide());
        titleList = findViewById(R.id.rv_editor_theme_title_list);
        Context context2 = getContext();
        Context applicationContext = context2.getApplicationContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(applicationContext);
        titleList.setLayoutManager(linearLayoutManager);
        this.adapter = new SlideSubTextAdapter(getContext());
        this.titleList.setAdapter(adapter);

    }

    public void setTextEditCallback(TextAnimationListener callback){
        this.textEditCallback = callback;
    }

    public final boolean isPanelShown() {
        // Requires both Android visibility of this view and its ancestors and the shown flag;
        // since hide() clears shown before its animation starts, this already returns false while
        // the panel is still animating out.
        return isShown() && shown;
    }

    public final void hide(){

        getContext();

        Map<String , Object> params = new HashMap<>();

        this.shown = false;
        EditorViewAnimations.animateHide(this , AnimConstants.HIDE_ANIMATION , new EditorViewAnimations.EndCallback(){

            @Override
            public final void onAnimationEnd(){
                SlideSubTextView.this.setVisibility(View.GONE);
            }
        });

    }

    final class EditDialogListener implements TextInputDialog.InputListener {

        private int position;
        private QTextAnimationInfo info;

        EditDialogListener(int i, QTextAnimationInfo qTextAnimationInfo) {
            this.position = i;
            this.info = qTextAnimationInfo;
        }

        @Override
        public final void onInputResult(int i, CharSequence charSequence) {
            // Only result code 1 applies the text; any other code leaves the row and the info
            // unchanged.
            if (i != 0 && i == 1) {
                if (charSequence != null) {
                    String text = charSequence.toString();
                    // The bounds check skips the row update if the list shrank while the dialog
                    // was open, but the callback below still runs.
                    if (position < adapter.items.size()) {
                        adapter.items.get(position).setText(text);
                        adapter.notifyItemChanged(position);
                    }
                    if (textEditCallback != null) {
                        // The info object is only given the new text when a callback is
                        // registered.
                        info.setText(charSequence.toString());
                        textEditCallback.onItemAdded(info);
                    }
                }
            }
        }
    }
}
