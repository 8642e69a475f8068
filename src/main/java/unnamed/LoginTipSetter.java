package unnamed;

final class LoginTipSetter<T> implements riw {
    final LoginActivity activity;

    @Override
    public final void accept(Object it) {
        String text = (String) it;
        // Writes the resolved email or account label into tvAccountName.
        LoginActivity.getTvAccountName(this.activity).setText((CharSequence) text);
    }

    LoginTipSetter(LoginActivity activity) {
        this.activity = activity;
    }
}
