package unnamed;

final class AccountHintSetter<T> implements riw {
    final LoginActivity activity;

    @Override
    public final void accept(Object it) {
        String hint = (String) it;
        // Sets the placeholder text shown while the account field is empty.
        LoginActivity.getEtAccount(this.activity).setHint((CharSequence) hint);
    }

    AccountHintSetter(LoginActivity activity) {
        this.activity = activity;
    }
}
