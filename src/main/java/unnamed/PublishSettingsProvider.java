/*
 * Supplies the current publish form state on demand; PublishOptionsController calls it whenever it
 * opens a helper screen.
 */
package unnamed;

public interface PublishSettingsProvider {
    PublishFormState getPublishSettings();
}
