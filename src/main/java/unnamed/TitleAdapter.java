/*
 * Feeds the tab strip: one text title per group, in the order of the list shared with the pages,
 * and a single line indicator under the selected title. Each title gets a TitleClickListener
 * holding its index, and colours come from the fragment's constants so setContentVisible can
 * restyle them later.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.List;

final class TitleAdapter extends CommonNavigatorAdapter {
    final EditorThemeFragment fragment;
    final List groups;

    TitleAdapter(EditorThemeFragment editorThemeFragment, List list) {
        this.fragment = editorThemeFragment;
        this.groups = list;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        // The index is also the page index, so each title's listener switches to the page it
        // names.
        TemplateGroupInfo info = (TemplateGroupInfo) groups.get(index);
        SimplePagerTitleView view = new SimplePagerTitleView(context);
        view.setText(info.strGroupDisplayName);
        view.setNormalColor(EditorThemeFragment.NORMAL_COLOR);
        view.setSelectedColor(EditorThemeFragment.SELECTED_COLOR);
        view.setTextSize(14.0f);
        view.setOnClickListener(new TitleClickListener(this, index));
        return view;
    }

    @Override
    public final int getCount() {
        // Counts the appended unknown-group entry as well, so titles and pages match in number.
        return groups.size();
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are given in dp and turned into pixels for the current display density.
        indicator.setRoundRadius(DimenUtils.dpToPx(context, 1.5f));
        indicator.setLineWidth(DimenUtils.dpToPx(context, 12.0f));
        indicator.setYOffset(DimenUtils.dpToPx(context, 3));
        indicator.setColors(EditorThemeFragment.SELECTED_COLOR);
        return indicator;
    }
}
