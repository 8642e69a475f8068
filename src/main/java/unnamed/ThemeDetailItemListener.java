/*
 * Callbacks a theme row view uses to report a click or its first display and to ask whether
 * selection applies and whether its template is selected. ThemeListAdapter implements it by
 * forwarding to its ThemeItemCallback.
 */
package unnamed;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;

public interface ThemeDetailItemListener {
    boolean hasContent();

    boolean isItemSelected(ThemeDetailModel effectTemplate);

    void onItemClick(ThemeDetailModel effectTemplate);

    void onItemShown(int position);
}
