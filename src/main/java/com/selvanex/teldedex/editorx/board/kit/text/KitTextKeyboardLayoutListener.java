/*
 * Watches the view tree's layout passes to tell when the soft keyboard opens or closes over the
 * kit text keyboard view. Each pass asks the resolver for a height from the visible window frame
 * and compares it with one sixth of the screen height. A larger value is taken as the keyboard
 * being open: it is stored on the view and in preferences, and the view is marked so a later close
 * is handled. A smaller value, once the view has been marked, runs the same closing steps as the
 * view's finish button.
 */
package com.selvanex.teldedex.editorx.board.kit.text;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.util.TtidUtils;

import java.util.HashMap;

import unnamed.AppContextProvider;
import unnamed.IapAdPrefs;
import unnamed.NavBarHeightResolver;

/**
 * Reads and writes the view's public fields directly, so it only works with a fully constructed
 * KitTextKeyboardView.
 */
public final class KitTextKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KitTextKeyboardView view;

    public KitTextKeyboardLayoutListener(KitTextKeyboardView view) {
        this.view = view;

    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();

        // The visible frame shrinks while the keyboard covers part of the window, which is what
        // lets the resolver report a height here.
        view.getWindowVisibleDisplayFrame(rect);
        int navBarHeight = NavBarHeightResolver.Holder.getInstance().getNavBarHeight(view.getContext(), rect);
        Log.d("kitdev", "needChangeLayout1" + view.needChangeLayout);
        // For example, on a 1920 px tall screen the threshold is 320. A reported 800 counts as
        // open, and 100 counts as closed. Exactly 320 matches neither branch, so that pass does
        // nothing.
        if (navBarHeight > view.screenHeight / 6) {
            view.keyboardHeight = navBarHeight;
            IapAdPrefs.getInstance();
            // Persisted so the view constructor can start with the last known keyboard height
            // instead of 0.
            IapAdPrefs.putInt("keyboard_height", view.keyboardHeight);
            view.needChangeLayout = true;
            Log.d("kitdev", "needChangeLayout2" + view.needChangeLayout);


        } else if (navBarHeight < view.screenHeight / 6) {
            Log.d("kitdev", "needChangeLayout3" + view.needChangeLayout);
            // Without this guard, layout passes before the keyboard has ever opened would hide the
            // view at once.
            if (!view.needChangeLayout) {
                return;
            }
            view.setVisibility(View.GONE);
            view.editorService.getMiniProgress().setPlayVisible(true);
            view.editorService.getMiniProgress().setProgressVisible(true);
            // This also removes this listener from the view tree, so later layout passes no longer
            // reach it.
            view.detachListeners();
            // The change is only logged when an earlier text was recorded and the edited text
            // differs from it; a null or empty lastText skips it.
            if (!TextUtils.isEmpty(view.lastText)) {
                if (!view.lastText.equals(view.editText.getText().toString())) {
                    XytInfo hostInfo = XytManager.getXytInfo(view.effectModel.getEffectPath());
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

    }

}
