package unnamed;

/**
 * Told when the publish button of a publish panel is tapped.
 */
public interface PublishBtnListener {
    void onPublishClick();
}
