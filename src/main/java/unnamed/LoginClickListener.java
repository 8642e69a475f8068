/*
 * The constructor chosen decides what runs. The fragment form works only as a dialog handler. The
 * function and activity forms work only as view click handlers, and the function wins when it is
 * set. The dialog path stores the provider id 48 and a time-based request id on the fragment's
 * login view, then passes that same id to startSnsLogin.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Dialog click handler that starts social login type 48 from the "me" screen; as a view click
 * listener it passes the clicked view to a one-argument function, or logs in on the account login
 * page.
 */
final class LoginClickListener implements DialogBuilder.DialogClickListener, View.OnClickListener {
    final MineLoginFragment fragment;
    private Function1 listener;
    private LoginActivity activity;

    @Override
    public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
        // Requires the fragment constructor; with the other constructors fragment is null.
        FeedItemLayout loginView = fragment.loginView;
        // Login starts only with an available network and a non-null user service; otherwise the
        // click does nothing.
        if (NetworkUtils.isNetworkAvailable(loginView.getContext(), true) && loginView.userService != null) {
            loginView.curSnsId = 48;
            // The current time in milliseconds serves as the request id kept on the view and sent
            // with the login call.
            loginView.uniqueRequestId = System.currentTimeMillis();
            loginView.getContext();
            AppStateModel.getInstance().isInChina();
            LoginTracker.trackLoginStart(LoginTracker.getSnsName(48), "me", String.valueOf(48));
            // The cast requires the login view's context to be a FragmentActivity.
            loginView.userService.startSnsLogin((FragmentActivity) loginView.getContext(), loginView.uniqueRequestId, -1L, 48, false, "me", "");
        }
    }

    LoginClickListener(MineLoginFragment fragment) {
        this.fragment = fragment;
    }

    LoginClickListener(Function1 listener) {
        this.fragment = null;
        this.listener = listener;
    }

    LoginClickListener(LoginActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (listener != null) {
            this.listener.invoke(it);
        } else if (activity != null) {
            LoginActivity.loginVmOf(activity).login();
        }
    }
}
