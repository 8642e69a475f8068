package unnamed;

/**
 * The timeline's current selection.
 */
public interface SelectApi {
    TimelineItem getSelectedItem();

    default TimelineItem getSelected() {
        return getSelectedItem();
    }
}
