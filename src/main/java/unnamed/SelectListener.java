package unnamed;

/**
 * Told when the selected timeline item changes. Either item may be null.
 */
public interface SelectListener {
    void onSelectChanged(TimelineItem oldItem, TimelineItem newItem, boolean fromUser);
}
