/*
 * Pairs a publish form state with a flag for whether location is enabled, for MapSelectCallback.
 */
package unnamed;

public final class MapSelectParams {
    public PublishFormState formState;
    public boolean locationEnabled;

    public MapSelectParams(PublishFormState formState, boolean locationEnabled) {
        this.formState = formState;
        this.locationEnabled = locationEnabled;
    }
}
