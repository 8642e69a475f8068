/*
 * Supplies the EditorIntentInfo parsed from the host activity's intent to other modules through
 * EditorIntentProvider.
 */
package com.selvanex.teldedex.editorx.controller;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.editorx.controller.base.BaseEditorController;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.HashMap;

import unnamed.BoardOverlay;
import unnamed.EditorIntentProvider;
import unnamed.ModuleId;

public class GbModelController extends BaseEditorController<BoardOverlay, EditorIntentProvider> implements EditorIntentProvider {

    public EditorIntentInfo intentInfo;


    /**
     * The intent is read once, at construction. Without a host or an intent, intentInfo stays
     * null. If the intent has no info, a default is built with baseMode 0, THEME as first tab, an
     * empty param map and an empty from.
     */
    public GbModelController(Context mContext, ModuleId mModuleId, BoardOverlay mUIContainer) {
        super(mContext, mModuleId, mUIContainer);
        this.controllerView = this;
        if (getHost() != null) {
            getHost();
            Activity activity = getHost().getActivity();
            if (activity.getIntent() != null) {
                this.intentInfo = PassThoughUrlGenerator.getInfoFromIntent(activity.getIntent(), EditorIntentInfo.class);
                if (this.intentInfo == null) {
                    this.intentInfo = new EditorIntentInfo();
                    this.intentInfo.baseMode = 0;
                    this.intentInfo.firstTab = BoardType.THEME;
                    this.intentInfo.paramMap = new HashMap<>();
                    this.intentInfo.from = "";
                }
            }
        }
    }


    /**
     * Returns the stored object as it is, which is null when the constructor found no host or
     * intent.
     */
    @Override
    public final EditorIntentInfo getEditorIntentInfo() {
        return intentInfo;
    }

    /**
     * No views or subscriptions are held, so there is nothing to release.
     */
    @Override
    public final void cleanupViews() {
    }
}
