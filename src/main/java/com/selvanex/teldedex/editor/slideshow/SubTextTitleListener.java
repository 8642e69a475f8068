/*
 * Reacts to title taps in the SlideSubTextView list. Both callbacks ignore null info and report
 * the item's position to the owner's callback as removed. A reselect then opens a text-input
 * dialog prefilled with the item's text, whose result goes to the owner's EditDialogListener for
 * adapter position i.
 */
package com.selvanex.teldedex.editor.slideshow;

import teldedex.engine.base.QTextAnimationInfo;

import unnamed.TextInputDialog;
import com.selvanex.teldedex.R;
import unnamed.SlideSubTextAdapter;

final class SubTextTitleListener implements SlideSubTextAdapter.OnTitleSelectListener {
    final SlideSubTextView owner;

    SubTextTitleListener(SlideSubTextView slideSubTextView) {
        this.owner = slideSubTextView;
    }

    @Override
    public final void onItemSelected(QTextAnimationInfo info) {
        if (info == null) {
            return;
        }
        
        if (owner.textEditCallback != null) {
            owner.textEditCallback.onItemRemoved(info.getPosition());
        }
    }

    @Override
    public final void onItemReselected(int i, QTextAnimationInfo info) {
        if (info == null) {
            return;
        }
        
        if (owner.textEditCallback != null) {
            owner.textEditCallback.onItemRemoved(info.getPosition());
        }
        
        // Show the text edit dialog
        TextInputDialog progressDialog2 = new TextInputDialog(owner.getContext(), info.getText(), owner.new EditDialogListener(i, info));
        // Any exception from configuring or showing the dialog is printed and swallowed, after the
        // removal above has already been reported.
        try {
            progressDialog2.setButtonTexts(R.string.xiaoying_str_com_cancel, R.string.xiaoying_str_com_ok);
            progressDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
