/*
 * Callback contract for a clip picker: single clip add and remove, bulk remove, replace and
 * select, picker close and reset, and position changes.
 */
package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.List;

public interface ClipSelectionListener {
    void onClipAdded(TrimedClipItemDataModel trimedClipItemDataModel);

    void onClipRemoved(TrimedClipItemDataModel trimedClipItemDataModel);

    void onClipsRemoved(List<TrimedClipItemDataModel> list);

    void onClipsReplaced(List<TrimedClipItemDataModel> list);

    void onClipsSelected(List<TrimedClipItemDataModel> list);

    void onPickerClosed();

    void onPickerReset();

    void onPositionChanged(int position);
}
