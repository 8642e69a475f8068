package unnamed;

final class LoginStepObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        LoginViewModel.Step step = (LoginViewModel.Step) it;
        // Both sections are hidden first so that at most one is visible afterwards. A null step or
        // any other value leaves both hidden.
        LoginActivity.getLlEnterAccount(this.activity).setVisibility(8);
        LoginActivity.getLlEnterCheckCode(this.activity).setVisibility(8);
        if (step != null) {
            switch (step) {
                case Enter_Account:
                    LoginActivity.getLlEnterAccount(this.activity).setVisibility(0);
                    break;
                case Enter_CheckCode:
                    LoginActivity.getLlEnterCheckCode(this.activity).setVisibility(0);
                    break;
                default:
                    break;
            }
        }

        return sfz.a;
    }

    LoginStepObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
