/*
 * Picks the lock badge drawable for a template cell, either from a display item's isLocked flag or
 * by looking up the stored group by its code. Every other case returns null, which means no badge.
 */
package com.selvanex.teldedex.templatex.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.ui.R;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import unnamed.AppContextProvider;

/**
 * The corner badge of a template cell: the lock badge for a locked or VIP group, none otherwise.
 */
public class TemplateBadgeHelper {

    private static Drawable lockBadge() {
        // Loaded from the app context on each call; nothing is cached here.
        return ContextCompat.getDrawable(AppContextProvider.getInstance(), R.drawable.editor_icon_lock_15_n);
    }

    public static Drawable getBadgeDrawable(TemplateDisplayItem item) {
        return item != null && item.isLocked ? lockBadge() : null;
    }

    public static Drawable getBadgeDrawable(String groupCode) {
        QETemplatePackage templatePackage = TemplateDataManager.getInstance().getPackageDao().queryByGroupCode(groupCode);
        // Unlike the item path, any non-zero rightFlag shows the badge, not just the two lock
        // codes. A group code that is not found in the store gives null.
        return templatePackage != null && templatePackage.rightFlag != 0 ? lockBadge() : null;
    }
}
