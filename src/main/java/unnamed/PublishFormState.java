/*
 * Form state for publishing: observable title, share and comment toggles start as "" and false,
 * with a fresh LocationInfo.
 */
package unnamed;

import com.selvanex.teldedex.router.lbs.LocationInfo;

public class PublishFormState {
    public ObservableValue<String> title;
    public ObservableValue<Boolean> allowShare;
    public ObservableValue<Boolean> allowComment;
    public LocationInfo location;

    public PublishFormState() {
        title = new ObservableValue<>("");
        allowShare = new ObservableValue<>(false);
        allowComment = new ObservableValue<>(false);
        location = new LocationInfo();
    }
}
