package unnamed;

/**
 * One row of a PickerAdapter: the id it stands for and the text shown.
 */
public final class PickerItem {
    public final int id;
    public final String content;

    public PickerItem(int id, String content) {
        this.id = id;
        this.content = content;
    }
}
