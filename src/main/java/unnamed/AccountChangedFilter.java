package unnamed;

final class AccountChangedFilter<T> implements riz {
    final LoginActivity activity;

    @Override
    public final boolean test(Object it) {
        String account = (String) it;
        sda.d(account, "it");
        // True only when the value differs from the field, so identical text is never written
        // back.
        return !sda.a((Object) LoginActivity.getEtAccount(this.activity).getText().toString(), (Object) account);
    }

    AccountChangedFilter(LoginActivity activity) {
        this.activity = activity;
    }
}
