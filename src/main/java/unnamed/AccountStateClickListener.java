/*
 * Sends a tap on the account-state tip to the account-state screen, but only while the fragment is
 * attached and the network is connected.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.router.user.UserRouter;

final class AccountStateClickListener implements View.OnClickListener {
    private final StudioFragment fragment;

    public AccountStateClickListener(StudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, and then the tap does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isConnected(fragment.getActivity(), true)) {
            return;
        }
        UserRouter.launchAccountStateAct(fragment.getActivity());
    }
}
