package unnamed;

/** The buttons of the effect edit toolbar (KeyframeToolbar). */
public interface KeyFrameActions {
    void onBack();

    void onAdd();

    void onReplace();

    void onCopy();

    void onKeyframe();

    void onDelete();
}
