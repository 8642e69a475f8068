package unnamed;

import com.bradalio.mediasourcelib.model.MediaGroupItem;

public final class MediaGroupViewModel extends oe {

    public final nx<MediaGroupItem> groupItems;

    /**
     * Starts empty until a caller sets a group item.
     */
    public MediaGroupViewModel() {
        this.groupItems = new nx<MediaGroupItem>();
    }
}
