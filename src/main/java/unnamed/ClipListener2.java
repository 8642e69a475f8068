package unnamed;

import android.content.Context;

/**
 * Clip strip callbacks of the timeline: selection, clicks, long press, drag sorting, deletion and
 * the ending-clip button.
 */
public interface ClipListener2 {
    void onLongPress(Context context);

    void onClipSelected(ClipBean clipBean);

    void onClipEvent(ClipEvent clipEvent);

    void onDragStart(int fromIndex);

    void onDragEnd(int toIndex);

    void onClickClipEnd();

    void onClipClick();

    void onClipDelete(ClipBean clipBean);

    /**
     * True when the project has reached the duration limit of a user without the privilege.
     */
    boolean isDurationLimited();
}
