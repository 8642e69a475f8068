/*
 * Reports the selected tab by taking the group at the new page position from the list shared with
 * the titles and reporting its display name; null entries are skipped.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.List;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EditorThemeFragment fragment;
    final List groups;

    PageChangeListener(EditorThemeFragment editorThemeFragment, List list) {
        this.fragment = editorThemeFragment;
        this.groups = list;
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions match page indices because the unknown-group entry was appended to the same
        // list.
        TemplateGroupInfo info = (TemplateGroupInfo) groups.get(position);
        if (info != null) {
            fragment.getContext();
            EventLogger.reportTab(info.strGroupDisplayName);
        }
    }
}
