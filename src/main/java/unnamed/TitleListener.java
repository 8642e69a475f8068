package unnamed;

/**
 * Clicks on the editor title bar's buttons.
 */
public interface TitleListener {
    default void onBackClick() {
    }

    default void onDraftClick() {
    }

    default void onEditLessonClick() {
    }

    default void onPublishClick() {
    }

    default void onUndoClick() {
    }

    default void onRedoClick() {
    }
}
