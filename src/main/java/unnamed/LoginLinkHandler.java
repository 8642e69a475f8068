package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the documents linked from the account login page; supplied by the host app through the
 * SDK config.
 */
public interface LoginLinkHandler {
    void openUserAgreement(FragmentActivity activity);

    void openPrivacyPolicy(FragmentActivity activity);
}
