/*
 * Supplies the FeedbackConfig that FeedbackCore.getConfig returns when a provider is set.
 */
package unnamed;

public interface ConfigProvider {
    FeedbackConfig getConfig();
}
