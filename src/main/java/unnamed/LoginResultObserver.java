package unnamed;

final class LoginResultObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        LoginViewModel.LoadingState state = (LoginViewModel.LoadingState) it;
        // Passes the loading flag and message on to the shared loading dialog.
        LoginActivity.showLoading(this.activity, state.loading, state.message);
        return sfz.a;
    }

    LoginResultObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
