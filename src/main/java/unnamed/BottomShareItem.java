/*
 * Data holder for one bottom share entry: the publish item to share, whether it is selected, and
 * its share type.
 */
package unnamed;

public final class BottomShareItem {

    public PublishItem request;
    public boolean selected;
    public int shareType;

}
