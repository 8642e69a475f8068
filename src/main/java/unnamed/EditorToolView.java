/*
 * Contract for the editor's tool view: tab type access, the editable flag, sort selection and its
 * SortHost.
 */
package unnamed;

public interface EditorToolView extends BaseEditorView {
    void canBackKey();

    int getCurrTabType();

    SortHost getInterListener();

    void onSortSelected();

    void setEditable(boolean editable);

    void setTabType(int tabType);
}
