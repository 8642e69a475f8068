package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Dialog click handler that starts social login type 48 from the "me" screen.
 */
final class LoginClickListener implements DialogBuilder.DialogClickListener {
    final MineLoginFragment fragment;

    @Override
    public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
        FeedItemLayout loginView = fragment.loginView;
        // Login starts only when the precondition check passes and a user service exists.
        // Otherwise the click does nothing.
        if (LoginPreconditions.check(loginView.getContext(), true) && loginView.userService != null) {
            loginView.snsType = 48;
            // The same timestamp is stored on the view and passed to startSnsLogin as the request
            // time.
            loginView.loginRequestTime = System.currentTimeMillis();
            loginView.getContext();
            AppStateModel.getInstance().isInChina();
            LoginStats.recordLoginClick(LoginStats.snsLabel(48), "me", String.valueOf(48));
            loginView.userService.startSnsLogin((HostActivity) loginView.getContext(), loginView.loginRequestTime, -1L, 48, false, "me", "");
        }
    }

    LoginClickListener(MineLoginFragment fragment) {
        this.fragment = fragment;
    }
}
