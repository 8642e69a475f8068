package unnamed;

final class AccountTextSetter extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        String account = (String) it;
        LoginActivity.getEtAccount(this.activity).setText((CharSequence) account);
        // Moves the cursor to the end, because setText would otherwise leave it at the start.
        LoginActivity.getEtAccount(this.activity).setSelection(account.length());
        return sfz.a;
    }

    AccountTextSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
