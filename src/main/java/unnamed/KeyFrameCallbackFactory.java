package unnamed;

/** What the owner of a KeyframeToolbar hands it with the toolbar view (nothing the toolbar calls). */
public interface KeyFrameCallbackFactory {
}
