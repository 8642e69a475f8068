package unnamed;

/**
 * View contract for StoryboardPresenter, which casts its attached view to this type.
 */
public interface ProjectView extends BaseListener {
    HostActivity getActivity();

    String getIntentUrl();

    void refresh();
}
