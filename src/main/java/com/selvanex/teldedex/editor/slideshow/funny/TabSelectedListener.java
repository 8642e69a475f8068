/*
 * Keeps the FunnyTemplateListActivity passed to its constructor and declares no other members.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import com.google.android.material.tabs.TabLayout;

final class TabSelectedListener implements TabLayout.c {
    final FunnyTemplateListActivity activity;

    TabSelectedListener(FunnyTemplateListActivity activity) {
        this.activity = activity;
    }
}
